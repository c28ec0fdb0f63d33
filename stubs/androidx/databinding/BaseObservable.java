// Stand-in for the data-binding runtime (androidx.databinding, not served here): an Observable that tells its
// callbacks which property changed.
package androidx.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.library.baseAdapters.BR;

public class BaseObservable implements Observable {
  private transient PropertyChangeRegistry mCallbacks;

  @Override
  public void addOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        mCallbacks = new PropertyChangeRegistry();
      }
    }
    mCallbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.remove(callback);
  }

  /** Every property of this object changed. */
  public void notifyChange() {
    notifyPropertyChanged(BR._all);
  }

  public void notifyPropertyChanged(int fieldId) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.notifyCallbacks(this, fieldId, null);
  }
}
