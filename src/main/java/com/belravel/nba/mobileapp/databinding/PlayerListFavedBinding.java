/*
 * Binds a small row layout of a star image and a player name text under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which finds both children by id and throws on the
 * first absent one; otherwise it wraps the root and the two views.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class PlayerListFavedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playerListStar;

  @NonNull
  public final TextView playerName;

  private PlayerListFavedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playerListStar, @NonNull TextView playerName) {
    this.rootView = rootView;
    this.playerListStar = playerListStar;
    this.playerName = playerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerListFavedBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must attach getRoot, for example when returning it as a list
    // row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerListFavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; attaching, if asked, is done
    // separately so the inflated root is the returned view.
    View root = inflater.inflate(R.layout.player_list_faved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerListFavedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The star is checked before the name, so when both are missing the message names
    // player_list_star.
    missingId: {
      id = R.id.player_list_star;
      ImageView playerListStar = ViewBindings.findChildViewById(rootView, id);
      if (playerListStar == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root of another type throws ClassCastException
      // here, not the missing-view error.
      return new PlayerListFavedBinding((LinearLayout) rootView, playerListStar, playerName);
    }
    // Builds the message from the resource name of whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
