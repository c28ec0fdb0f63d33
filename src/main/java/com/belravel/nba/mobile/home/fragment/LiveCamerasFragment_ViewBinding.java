/*
 * Binds the fragment's nine view fields from the inflated camera screen layout, then clears them
 * on unbind. Every lookup is required, so a layout missing any of these ids fails during binding
 * instead of leaving a null field. unbind can run only once for each binding.
 */
package com.belravel.nba.mobile.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class LiveCamerasFragment_ViewBinding implements Unbinder {
  private LiveCamerasFragment target;

  @UiThread
  public LiveCamerasFragment_ViewBinding(LiveCamerasFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.camera_selection_fragment_list, "field 'recycler'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerText'", TextView.class);
    target.cameraText = Utils.findRequiredViewAsType(source, R.id.camera_selection_fragment_text, "field 'cameraText'", TextView.class);
    // headerView and overlayView are declared as plain View, so findRequiredView is used here
    // without a type check.
    target.headerView = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.overlayView = Utils.findRequiredView(source, R.id.yinz_menu_activity_overlay, "field 'overlayView'");
    target.overlayLabel = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_label, "field 'overlayLabel'", TextView.class);
    target.overlayHeader = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_header, "field 'overlayHeader'", TextView.class);
    target.overlayLogo = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_background, "field 'overlayLogo'", ImageView.class);
    target.overlaySponsor = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_sponsor, "field 'overlaySponsor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is taken into a local and the field is cleared before the views are nulled. A
    // repeated unbind sees null and throws.
    LiveCamerasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    target.recycler = null;
    target.headerText = null;
    target.cameraText = null;
    target.headerView = null;
    target.overlayView = null;
    target.overlayLabel = null;
    target.overlayHeader = null;
    target.overlayLogo = null;
    target.overlaySponsor = null;
  }
}
