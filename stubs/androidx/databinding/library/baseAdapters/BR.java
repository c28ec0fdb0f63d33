// Stand-in for the data-binding runtime (androidx.databinding:databinding-adapters, not served here): the
// variable ids of the adapters library; 0 means "every property".
package androidx.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;
}
