/*
 * Wraps the inflated scores table layout, whose root must be a LinearLayout. The inflate overloads
 * funnel into bind, which only casts the root and stores it.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for game_stats_scores_table, the table that the box score fills with score rows. It looks up no
 * views of its own.
 */
public final class GameStatsScoresTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GameStatsScoresTableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameStatsScoresTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent, since the view is inflated unattached and then added
   * with parent.addView.
   */
  @NonNull
  public static GameStatsScoresTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_stats_scores_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameStatsScoresTableBinding bind(@NonNull View rootView) {
    // Checks for null explicitly, as @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new GameStatsScoresTableBinding((LinearLayout) rootView);
  }
}
