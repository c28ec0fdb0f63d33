/*
 * Binds the item_team layout, whose root is itself the only view: a single ImageView. bind takes
 * the root as that image view, so both the root and imageViewItemTeam point to the same object.
 * inflate creates the layout and delegates to bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class ItemTeamBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageViewItemTeam;

  private ItemTeamBinding(@NonNull ImageView rootView, @NonNull ImageView imageViewItemTeam) {
    this.rootView = rootView;
    this.imageViewItemTeam = imageViewItemTeam;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, the addView below throws.
    View root = inflater.inflate(R.layout.item_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no id lookup, because the layout has no children to find.
   */
  @NonNull
  public static ItemTeamBinding bind(@NonNull View rootView) {
    // Explicit guard: unlike the other bind methods, nothing here would dereference a null root
    // before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the team image, so no search is needed; a root of another type throws
    // ClassCastException.
    ImageView imageViewItemTeam = (ImageView) rootView;

    return new ItemTeamBinding((ImageView) rootView, imageViewItemTeam);
  }
}
