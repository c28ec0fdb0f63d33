/*
 * Binds a card layout for a ranked prospect: name, bio, position, rank and team texts, two images,
 * and two text views used as buttons. Either inflate overload builds the tree and passes its
 * CardView root to bind. bind looks up nine children by their camelCase ids in field order and
 * stops at the first absent one. The field playerPageHighlights is not looked up; it is the root
 * card itself, so it and getRoot return the same object.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class ProspectWatchItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView highlightsButton;

  @NonNull
  public final TextView playerBio;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView playerPageButton;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by looking up an id.
   */
  @NonNull
  public final CardView playerPageHighlights;

  @NonNull
  public final ImageView playerPicture;

  @NonNull
  public final TextView playerPosition;

  @NonNull
  public final TextView playerRank;

  @NonNull
  public final TextView playerTeam;

  @NonNull
  public final ImageView teamLogo;

  private ProspectWatchItemBinding(@NonNull CardView rootView, @NonNull TextView highlightsButton,
      @NonNull TextView playerBio, @NonNull TextView playerName,
      @NonNull TextView playerPageButton, @NonNull CardView playerPageHighlights,
      @NonNull ImageView playerPicture, @NonNull TextView playerPosition,
      @NonNull TextView playerRank, @NonNull TextView playerTeam, @NonNull ImageView teamLogo) {
    this.rootView = rootView;
    this.highlightsButton = highlightsButton;
    this.playerBio = playerBio;
    this.playerName = playerName;
    this.playerPageButton = playerPageButton;
    this.playerPageHighlights = playerPageHighlights;
    this.playerPicture = playerPicture;
    this.playerPosition = playerPosition;
    this.playerRank = playerRank;
    this.playerTeam = playerTeam;
    this.teamLogo = teamLogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProspectWatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProspectWatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated CardView, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.prospect_watch_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProspectWatchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Ids here are camelCase, unlike the underscore ids in the other bindings, and each lookup
    // must use the exact name from the layout. If the fifth lookup, playerPicture, fails, id holds
    // R.id.playerPicture at the break and the message names it.
    missingId: {
      id = R.id.highlightsButton;
      TextView highlightsButton = ViewBindings.findChildViewById(rootView, id);
      if (highlightsButton == null) {
        break missingId;
      }

      id = R.id.playerBio;
      TextView playerBio = ViewBindings.findChildViewById(rootView, id);
      if (playerBio == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.playerPageButton;
      TextView playerPageButton = ViewBindings.findChildViewById(rootView, id);
      if (playerPageButton == null) {
        break missingId;
      }

      // Placed between lookups to keep field order; it can fail only with ClassCastException,
      // which skips the missing-view message entirely, after the four text lookups above have
      // already run.
      CardView playerPageHighlights = (CardView) rootView;

      id = R.id.playerPicture;
      ImageView playerPicture = ViewBindings.findChildViewById(rootView, id);
      if (playerPicture == null) {
        break missingId;
      }

      id = R.id.playerPosition;
      TextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      id = R.id.playerRank;
      TextView playerRank = ViewBindings.findChildViewById(rootView, id);
      if (playerRank == null) {
        break missingId;
      }

      id = R.id.playerTeam;
      TextView playerTeam = ViewBindings.findChildViewById(rootView, id);
      if (playerTeam == null) {
        break missingId;
      }

      id = R.id.teamLogo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      // The root is cast a second time here; by this point the cast at playerPageHighlights has
      // already proved it is a CardView.
      return new ProspectWatchItemBinding((CardView) rootView, highlightsButton, playerBio,
          playerName, playerPageButton, playerPageHighlights, playerPicture, playerPosition,
          playerRank, playerTeam, teamLogo);
    }
    // Names the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
