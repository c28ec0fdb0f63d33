/*
 * Gives typed access to the icon and auto-resizing label of the league_score_button layout.
 * inflate inflates the layout unattached, adds it to a parent when asked, and passes the root to
 * bind. bind looks up the icon and then the label. The first one missing causes a
 * NullPointerException naming its id, so both fields are non-null on any binding that is returned.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

public final class LeagueScoreButtonBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leagueScoreButtonIcon;

  @NonNull
  public final AutoResizeFontTextView leagueScoreButtonText;

  private LeagueScoreButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leagueScoreButtonIcon,
      @NonNull AutoResizeFontTextView leagueScoreButtonText) {
    this.rootView = rootView;
    this.leagueScoreButtonIcon = leagueScoreButtonIcon;
    this.leagueScoreButtonText = leagueScoreButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueScoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueScoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's own root; the parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.league_score_button, parent, false);
    if (attachToParent) {
      // Added here rather than by the inflater, so the returned root is the layout's top view in
      // both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueScoreButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets either failed lookup jump straight to the throw below, with id set
    // to the missing view.
    missingId: {
      id = R.id.league_score_button_icon;
      ImageView leagueScoreButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (leagueScoreButtonIcon == null) {
        break missingId;
      }

      id = R.id.league_score_button_text;
      // The found view must be an AutoResizeFontTextView; the assignment casts it to the declared
      // type.
      AutoResizeFontTextView leagueScoreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leagueScoreButtonText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws a ClassCastException
      // here.
      return new LeagueScoreButtonBinding((LinearLayout) rootView, leagueScoreButtonIcon,
          leagueScoreButtonText);
    }
    // Reports the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
