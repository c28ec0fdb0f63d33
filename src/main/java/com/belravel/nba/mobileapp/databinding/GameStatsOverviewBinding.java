/*
 * Holds typed references to the views of the game-stats overview screen, whose root is a
 * RelativeLayout. The screen includes ad frames, a video player and its container,
 * down-and-distance, game-flow, injury, scoring, shot-tracker and related-media sections, a
 * spinner frame and two overview buttons. Callers either inflate the game_stats_overview layout
 * through inflate, or hand an already inflated view to bind. Both paths end in bind, which looks
 * up every view by id in a fixed order. It either returns a binding whose fields are all non-null
 * or throws at the first id it cannot find. Once built, the binding only exposes the views; it
 * keeps no other state.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobileapp.R;

public final class GameStatsOverviewBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; the other fields are descendants of this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final FrameLayout adImageFrame;

  @NonNull
  public final ImageView adView;

  @NonNull
  public final LinearLayout columnOne;

  @NonNull
  public final ImageView dmPlayerImageView;

  @NonNull
  public final PlayerWebView dmPlayerWebView;

  @NonNull
  public final ConstraintLayout dmPlayerWebViewContainer;

  @NonNull
  public final CardView downDistanceGrid;

  @NonNull
  public final ImageView downDistanceIcon;

  @NonNull
  public final TextView downDistanceLabel;

  @NonNull
  public final FrameLayout gameFlow;

  @NonNull
  public final CardView gameFlowCard;

  @NonNull
  public final ImageView gameflowIcon;

  @NonNull
  public final FrameLayout headToHead;

  @NonNull
  public final CardView injuryCard;

  @NonNull
  public final FrameLayout injuryFrame;

  @NonNull
  public final TextView overviewLeadersBtn;

  @NonNull
  public final TextView overviewPlyerstatsBtn;

  @NonNull
  public final CardView overviewPlyerstatsBtnLayout;

  @NonNull
  public final FrameLayout relatedMediaFrame;

  @NonNull
  public final FrameLayout scoreGrid;

  @NonNull
  public final FrameLayout scoringFrame;

  @NonNull
  public final FrameLayout shotTracker;

  @NonNull
  public final Button yinzMenuActivityAdButtonClose;

  @NonNull
  public final ProgressSpinner yinzMenuActivitySpinner;

  @NonNull
  public final RelativeLayout yinzMenuActivitySpinnerFrame;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private GameStatsOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adFrame, @NonNull FrameLayout adImageFrame,
      @NonNull ImageView adView, @NonNull LinearLayout columnOne,
      @NonNull ImageView dmPlayerImageView, @NonNull PlayerWebView dmPlayerWebView,
      @NonNull ConstraintLayout dmPlayerWebViewContainer, @NonNull CardView downDistanceGrid,
      @NonNull ImageView downDistanceIcon, @NonNull TextView downDistanceLabel,
      @NonNull FrameLayout gameFlow, @NonNull CardView gameFlowCard, @NonNull ImageView gameflowIcon,
      @NonNull FrameLayout headToHead, @NonNull CardView injuryCard,
      @NonNull FrameLayout injuryFrame, @NonNull TextView overviewLeadersBtn,
      @NonNull TextView overviewPlyerstatsBtn, @NonNull CardView overviewPlyerstatsBtnLayout,
      @NonNull FrameLayout relatedMediaFrame, @NonNull FrameLayout scoreGrid,
      @NonNull FrameLayout scoringFrame, @NonNull FrameLayout shotTracker,
      @NonNull Button yinzMenuActivityAdButtonClose,
      @NonNull ProgressSpinner yinzMenuActivitySpinner,
      @NonNull RelativeLayout yinzMenuActivitySpinnerFrame) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adImageFrame = adImageFrame;
    this.adView = adView;
    this.columnOne = columnOne;
    this.dmPlayerImageView = dmPlayerImageView;
    this.dmPlayerWebView = dmPlayerWebView;
    this.dmPlayerWebViewContainer = dmPlayerWebViewContainer;
    this.downDistanceGrid = downDistanceGrid;
    this.downDistanceIcon = downDistanceIcon;
    this.downDistanceLabel = downDistanceLabel;
    this.gameFlow = gameFlow;
    this.gameFlowCard = gameFlowCard;
    this.gameflowIcon = gameflowIcon;
    this.headToHead = headToHead;
    this.injuryCard = injuryCard;
    this.injuryFrame = injuryFrame;
    this.overviewLeadersBtn = overviewLeadersBtn;
    this.overviewPlyerstatsBtn = overviewPlyerstatsBtn;
    this.overviewPlyerstatsBtnLayout = overviewPlyerstatsBtnLayout;
    this.relatedMediaFrame = relatedMediaFrame;
    this.scoreGrid = scoreGrid;
    this.scoringFrame = scoringFrame;
    this.shotTracker = shotTracker;
    this.yinzMenuActivityAdButtonClose = yinzMenuActivityAdButtonClose;
    this.yinzMenuActivitySpinner = yinzMenuActivitySpinner;
    this.yinzMenuActivitySpinnerFrame = yinzMenuActivitySpinnerFrame;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout; bind's cast guarantees the root really
   * is one.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static GameStatsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; the caller decides whether the root joins the parent's
   * hierarchy.
   */
  @NonNull
  public static GameStatsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params suited to that parent, while false
    // keeps it from adding the view. The optional add then happens explicitly below, so the same
    // root reaches bind in both cases.
    View root = inflater.inflate(R.layout.game_stats_overview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite @Nullable, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root built from game_stats_overview or a layout with the same ids and a RelativeLayout
   * root. Any other root fails in one of two ways: a missing id throws NullPointerException, and a
   * root of another type throws ClassCastException at the final cast.
   */
  @NonNull
  public static GameStatsOverviewBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Any break jumps past the return to the error code below; falling through the whole block
    // means every view was found.
    missingId: {
      // findChildViewById searches only below rootView, not rootView itself. Lookups run in this
      // order and stop at the first failure. For example, if ad_view is absent, adFrame and
      // adImageFrame succeed and id is left as R.id.ad_view.
      id = R.id.ad_frame;
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.ad_image_frame;
      FrameLayout adImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (adImageFrame == null) {
        break missingId;
      }

      id = R.id.ad_view;
      ImageView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.column_one;
      LinearLayout columnOne = ViewBindings.findChildViewById(rootView, id);
      if (columnOne == null) {
        break missingId;
      }

      id = R.id.dm_player_image_view;
      ImageView dmPlayerImageView = ViewBindings.findChildViewById(rootView, id);
      if (dmPlayerImageView == null) {
        break missingId;
      }

      id = R.id.dm_player_web_view;
      PlayerWebView dmPlayerWebView = ViewBindings.findChildViewById(rootView, id);
      if (dmPlayerWebView == null) {
        break missingId;
      }

      id = R.id.dm_player_web_view_container;
      ConstraintLayout dmPlayerWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dmPlayerWebViewContainer == null) {
        break missingId;
      }

      id = R.id.down_distance_grid;
      CardView downDistanceGrid = ViewBindings.findChildViewById(rootView, id);
      if (downDistanceGrid == null) {
        break missingId;
      }

      id = R.id.down_distance_icon;
      ImageView downDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (downDistanceIcon == null) {
        break missingId;
      }

      id = R.id.down_distance_label;
      TextView downDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (downDistanceLabel == null) {
        break missingId;
      }

      id = R.id.game_flow;
      FrameLayout gameFlow = ViewBindings.findChildViewById(rootView, id);
      if (gameFlow == null) {
        break missingId;
      }

      id = R.id.game_flow_card;
      CardView gameFlowCard = ViewBindings.findChildViewById(rootView, id);
      if (gameFlowCard == null) {
        break missingId;
      }

      id = R.id.gameflow_icon;
      ImageView gameflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameflowIcon == null) {
        break missingId;
      }

      id = R.id.head_to_head;
      FrameLayout headToHead = ViewBindings.findChildViewById(rootView, id);
      if (headToHead == null) {
        break missingId;
      }

      id = R.id.injury_card;
      CardView injuryCard = ViewBindings.findChildViewById(rootView, id);
      if (injuryCard == null) {
        break missingId;
      }

      id = R.id.injury_frame;
      FrameLayout injuryFrame = ViewBindings.findChildViewById(rootView, id);
      if (injuryFrame == null) {
        break missingId;
      }

      id = R.id.overview_leaders_btn;
      TextView overviewLeadersBtn = ViewBindings.findChildViewById(rootView, id);
      if (overviewLeadersBtn == null) {
        break missingId;
      }

      id = R.id.overview_plyerstats_btn;
      TextView overviewPlyerstatsBtn = ViewBindings.findChildViewById(rootView, id);
      if (overviewPlyerstatsBtn == null) {
        break missingId;
      }

      id = R.id.overview_plyerstats_btn_layout;
      CardView overviewPlyerstatsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (overviewPlyerstatsBtnLayout == null) {
        break missingId;
      }

      id = R.id.related_media_frame;
      FrameLayout relatedMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (relatedMediaFrame == null) {
        break missingId;
      }

      id = R.id.score_grid;
      FrameLayout scoreGrid = ViewBindings.findChildViewById(rootView, id);
      if (scoreGrid == null) {
        break missingId;
      }

      id = R.id.scoring_frame;
      FrameLayout scoringFrame = ViewBindings.findChildViewById(rootView, id);
      if (scoringFrame == null) {
        break missingId;
      }

      id = R.id.shot_tracker;
      FrameLayout shotTracker = ViewBindings.findChildViewById(rootView, id);
      if (shotTracker == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_ad_button_close;
      Button yinzMenuActivityAdButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityAdButtonClose == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner;
      ProgressSpinner yinzMenuActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinner == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner_frame;
      RelativeLayout yinzMenuActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinnerFrame == null) {
        break missingId;
      }

      // Reached only with every local non-null. The cast to RelativeLayout is the only type check
      // on the root itself.
      return new GameStatsOverviewBinding((RelativeLayout) rootView, adFrame, adImageFrame, adView,
          columnOne, dmPlayerImageView, dmPlayerWebView, dmPlayerWebViewContainer, downDistanceGrid,
          downDistanceIcon, downDistanceLabel, gameFlow, gameFlowCard, gameflowIcon, headToHead,
          injuryCard, injuryFrame, overviewLeadersBtn, overviewPlyerstatsBtn,
          overviewPlyerstatsBtnLayout, relatedMediaFrame, scoreGrid, scoringFrame, shotTracker,
          yinzMenuActivityAdButtonClose, yinzMenuActivitySpinner, yinzMenuActivitySpinnerFrame);
    }
    // Turns the failing numeric id into its resource name, such as package:id/ad_view, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null field, so callers
    // never see a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
