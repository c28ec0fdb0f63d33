/*
 * Assigns the recycler view and the empty-list label of WallpaperActivity from the inflated
 * layout, and nulls them on unbind.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
  private WallpaperActivity target;

  public WallpaperActivity_ViewBinding(WallpaperActivity target) {
    // Without an explicit root, lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails with an error naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallpaper_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoWallpapers = Utils.findRequiredViewAsType(source, R.id.no_wallpapers, "field 'mNoWallpapers'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpaperActivity target = this.target;
    // Unbinding twice throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoWallpapers = null;
  }
}
