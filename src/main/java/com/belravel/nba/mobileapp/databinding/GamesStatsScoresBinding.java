/*
 * Binds the scores section, a LinearLayout root that holds a watch-live row, an info card and two
 * included sub-layouts. Each included sub-layout is wrapped in its own binding. inflate builds the
 * games_stats_scores layout and passes the root to bind. bind looks up each child by id in order,
 * binds the two included layouts through ScheduleItemViewBinding.bind and
 * GameStatsScoresTableBinding.bind, and either returns a fully populated binding or throws at the
 * first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class GamesStatsScoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included schedule item, built by ScheduleItemViewBinding.bind from the view
   * found under box_score_schedule_item_view.
   */
  @NonNull
  public final ScheduleItemViewBinding boxScoreScheduleItemView;

  @NonNull
  public final ImageView boxScoreWatchLive;

  /**
   * Typed as plain View because only its presence and visibility-related properties are reachable
   * through the field.
   */
  @NonNull
  public final View boxScoreWatchLiveSeparator;

  @NonNull
  public final TextView boxScoreWatchLiveText;

  @NonNull
  public final TextView gameStatsNflInfo;

  @NonNull
  public final CardView gameStatsNflInfoCard;

  /**
   * Binding for the included scores table, built from the view found under
   * game_stats_scores_table.
   */
  @NonNull
  public final GameStatsScoresTableBinding gameStatsScoresTable;

  private GamesStatsScoresBinding(@NonNull LinearLayout rootView,
      @NonNull ScheduleItemViewBinding boxScoreScheduleItemView,
      @NonNull ImageView boxScoreWatchLive, @NonNull View boxScoreWatchLiveSeparator,
      @NonNull TextView boxScoreWatchLiveText, @NonNull TextView gameStatsNflInfo,
      @NonNull CardView gameStatsNflInfoCard,
      @NonNull GameStatsScoresTableBinding gameStatsScoresTable) {
    this.rootView = rootView;
    this.boxScoreScheduleItemView = boxScoreScheduleItemView;
    this.boxScoreWatchLive = boxScoreWatchLive;
    this.boxScoreWatchLiveSeparator = boxScoreWatchLiveSeparator;
    this.boxScoreWatchLiveText = boxScoreWatchLiveText;
    this.gameStatsNflInfo = gameStatsNflInfo;
    this.gameStatsNflInfoCard = gameStatsNflInfoCard;
    this.gameStatsScoresTable = gameStatsScoresTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesStatsScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesStatsScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but false defers attaching until the explicit addView
    // below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.games_stats_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout containing every listed id. Otherwise it throws
   * NullPointerException naming the first missing id, or ClassCastException at the final cast.
   */
  @NonNull
  public static GamesStatsScoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box_score_schedule_item_view;
      // Only the root of the included layout is looked up here, so it is held as View; its own
      // children are resolved by the nested bind call.
      View boxScoreScheduleItemView = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreScheduleItemView == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views. A view missing there throws from
      // inside that call, before this method's remaining lookups run.
      ScheduleItemViewBinding binding_boxScoreScheduleItemView = ScheduleItemViewBinding.bind(boxScoreScheduleItemView);

      id = R.id.box_score_watch_live;
      ImageView boxScoreWatchLive = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreWatchLive == null) {
        break missingId;
      }

      id = R.id.box_score_watch_live_separator;
      View boxScoreWatchLiveSeparator = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreWatchLiveSeparator == null) {
        break missingId;
      }

      id = R.id.box_score_watch_live_text;
      TextView boxScoreWatchLiveText = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreWatchLiveText == null) {
        break missingId;
      }

      id = R.id.game_stats_nfl_info;
      TextView gameStatsNflInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameStatsNflInfo == null) {
        break missingId;
      }

      id = R.id.game_stats_nfl_info_card;
      CardView gameStatsNflInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (gameStatsNflInfoCard == null) {
        break missingId;
      }

      id = R.id.game_stats_scores_table;
      View gameStatsScoresTable = ViewBindings.findChildViewById(rootView, id);
      if (gameStatsScoresTable == null) {
        break missingId;
      }
      // The same nested pattern as the schedule item: a failure inside the table layout surfaces
      // from GameStatsScoresTableBinding.bind rather than from the message below.
      GameStatsScoresTableBinding binding_gameStatsScoresTable = GameStatsScoresTableBinding.bind(gameStatsScoresTable);

      return new GamesStatsScoresBinding((LinearLayout) rootView, binding_boxScoreScheduleItemView,
          boxScoreWatchLive, boxScoreWatchLiveSeparator, boxScoreWatchLiveText, gameStatsNflInfo,
          gameStatsNflInfoCard, binding_gameStatsScoresTable);
    }
    // id still holds the last attempted lookup, so the message names the view that was absent, for
    // example box_score_watch_live_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
