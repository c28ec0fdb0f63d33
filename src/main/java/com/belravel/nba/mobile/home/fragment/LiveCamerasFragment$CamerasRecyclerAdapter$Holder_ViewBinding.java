/*
 * Wires a camera grid cell's label and thumbnail views into its holder, and clears them again. The
 * constructor looks up both views by id in the inflated row. unbind drops the holder reference
 * first, so a second unbind call throws instead of quietly repeating.
 */
package com.belravel.nba.mobile.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class LiveCamerasFragment$CamerasRecyclerAdapter$Holder_ViewBinding implements Unbinder {
  private LiveCamerasFragment.CamerasRecyclerAdapter.Holder target;

  @UiThread
  public LiveCamerasFragment$CamerasRecyclerAdapter$Holder_ViewBinding(
      LiveCamerasFragment.CamerasRecyclerAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView, and the
    // error names the field.
    target.label = Utils.findRequiredViewAsType(source, R.id.camera_selection_item_label, "field 'label'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.camera_selection_item_thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCamerasFragment.CamerasRecyclerAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.thumb = null;
  }
}
