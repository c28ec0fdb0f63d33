/*
 * Fills the three view fields of a DownloadableViewHolder by looking up their ids under the row
 * view, and clears them again on unbind.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.xfl.league.R;

public class DownloadableViewHolder_ViewBinding implements Unbinder {
  private DownloadableViewHolder target;

  public DownloadableViewHolder_ViewBinding(DownloadableViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an error that names the field.
    target.mWallpaperImage = Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'mWallpaperImage'", ImageView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'mSpinner'", ProgressSpinner.class);
    target.mSpinnerFrame = Utils.findRequiredView(source, R.id.spinner_frame, "field 'mSpinnerFrame'");
  }

  @Override
  public void unbind() {
    DownloadableViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWallpaperImage = null;
    target.mSpinner = null;
    target.mSpinnerFrame = null;
  }
}
