/*
 * Holds typed references to the views of the league score item layout, so callers need no repeated
 * id lookups. Instances come only from bind, reached directly or through either inflate overload;
 * inflate builds the view tree and hands its root to bind. bind resolves seventeen child views by
 * resource id and stops at the first one that is absent, so a built binding has every field set.
 * The root is kept private and exposed through getRoot.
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

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class LeagueScoreItemViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout, so a root of any other
   * type fails there with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leagueScoreButtonContainer;

  /**
   * The away group here, of caret, logo, record, score and team, is mirrored by the
   * scheduleItemHome fields below; each is filled from its own id in bind.
   */
  @NonNull
  public final ImageView scheduleItemAwayCaret;

  @NonNull
  public final ImageView scheduleItemAwayLogo;

  @NonNull
  public final FontTextView scheduleItemAwayRecord;

  @NonNull
  public final FontTextView scheduleItemAwayScore;

  @NonNull
  public final FontTextView scheduleItemAwayTeam;

  @NonNull
  public final FontTextView scheduleItemDate;

  @NonNull
  public final ImageView scheduleItemHomeCaret;

  @NonNull
  public final ImageView scheduleItemHomeLogo;

  @NonNull
  public final FontTextView scheduleItemHomeRecord;

  @NonNull
  public final FontTextView scheduleItemHomeScore;

  @NonNull
  public final FontTextView scheduleItemHomeTeam;

  @NonNull
  public final FontTextView scheduleItemLiveStateText;

  @NonNull
  public final FontTextView scheduleItemLocation;

  @NonNull
  public final FontTextView scheduleItemState;

  @NonNull
  public final FontTextView scheduleItemTime;

  @NonNull
  public final FontTextView scheduleItemWeek;

  private LeagueScoreItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leagueScoreButtonContainer, @NonNull ImageView scheduleItemAwayCaret,
      @NonNull ImageView scheduleItemAwayLogo, @NonNull FontTextView scheduleItemAwayRecord,
      @NonNull FontTextView scheduleItemAwayScore, @NonNull FontTextView scheduleItemAwayTeam,
      @NonNull FontTextView scheduleItemDate, @NonNull ImageView scheduleItemHomeCaret,
      @NonNull ImageView scheduleItemHomeLogo, @NonNull FontTextView scheduleItemHomeRecord,
      @NonNull FontTextView scheduleItemHomeScore, @NonNull FontTextView scheduleItemHomeTeam,
      @NonNull FontTextView scheduleItemLiveStateText, @NonNull FontTextView scheduleItemLocation,
      @NonNull FontTextView scheduleItemState, @NonNull FontTextView scheduleItemTime,
      @NonNull FontTextView scheduleItemWeek) {
    this.rootView = rootView;
    this.leagueScoreButtonContainer = leagueScoreButtonContainer;
    this.scheduleItemAwayCaret = scheduleItemAwayCaret;
    this.scheduleItemAwayLogo = scheduleItemAwayLogo;
    this.scheduleItemAwayRecord = scheduleItemAwayRecord;
    this.scheduleItemAwayScore = scheduleItemAwayScore;
    this.scheduleItemAwayTeam = scheduleItemAwayTeam;
    this.scheduleItemDate = scheduleItemDate;
    this.scheduleItemHomeCaret = scheduleItemHomeCaret;
    this.scheduleItemHomeLogo = scheduleItemHomeLogo;
    this.scheduleItemHomeRecord = scheduleItemHomeRecord;
    this.scheduleItemHomeScore = scheduleItemHomeScore;
    this.scheduleItemHomeTeam = scheduleItemHomeTeam;
    this.scheduleItemLiveStateText = scheduleItemLiveStateText;
    this.scheduleItemLocation = scheduleItemLocation;
    this.scheduleItemState = scheduleItemState;
    this.scheduleItemTime = scheduleItemTime;
    this.scheduleItemWeek = scheduleItemWeek;
  }

  /**
   * Returns the same LinearLayout that bind received, so adding it to a parent or reading its
   * params acts on the live tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached; the caller
   * must add getRoot to a parent itself.
   */
  @NonNull
  public static LeagueScoreItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced for addView
   * below.
   */
  @NonNull
  public static LeagueScoreItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: the inflater still uses parent to build layout params, and it
    // returns the inflated root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.league_score_item_view, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as attaching inside inflate, while
      // still keeping a reference to the root.
      parent.addView(root);
    }
    // The tree is checked by bind here too, so a layout that lacks a required id fails at
    // inflation, not at first use of a field.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, such as a recycled list item, as long as its tree holds
   * every required id.
   */
  @NonNull
  public static LeagueScoreItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this block, skipping the return, with id still holding the
    // id that failed. For example, if schedule_item_date is absent, the six lookups before it
    // succeed, id is set to R.id.schedule_item_date, and the break leads to an exception naming
    // that entry.
    missingId: {
      id = R.id.league_score_button_container;
      LinearLayout leagueScoreButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leagueScoreButtonContainer == null) {
        break missingId;
      }

      id = R.id.schedule_item_away_caret;
      ImageView scheduleItemAwayCaret = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemAwayCaret == null) {
        break missingId;
      }

      id = R.id.schedule_item_away_logo;
      ImageView scheduleItemAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemAwayLogo == null) {
        break missingId;
      }

      id = R.id.schedule_item_away_record;
      FontTextView scheduleItemAwayRecord = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemAwayRecord == null) {
        break missingId;
      }

      id = R.id.schedule_item_away_score;
      FontTextView scheduleItemAwayScore = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemAwayScore == null) {
        break missingId;
      }

      id = R.id.schedule_item_away_team;
      FontTextView scheduleItemAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemAwayTeam == null) {
        break missingId;
      }

      id = R.id.schedule_item_date;
      FontTextView scheduleItemDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemDate == null) {
        break missingId;
      }

      id = R.id.schedule_item_home_caret;
      ImageView scheduleItemHomeCaret = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemHomeCaret == null) {
        break missingId;
      }

      id = R.id.schedule_item_home_logo;
      ImageView scheduleItemHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemHomeLogo == null) {
        break missingId;
      }

      id = R.id.schedule_item_home_record;
      FontTextView scheduleItemHomeRecord = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemHomeRecord == null) {
        break missingId;
      }

      id = R.id.schedule_item_home_score;
      FontTextView scheduleItemHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemHomeScore == null) {
        break missingId;
      }

      id = R.id.schedule_item_home_team;
      FontTextView scheduleItemHomeTeam = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemHomeTeam == null) {
        break missingId;
      }

      id = R.id.schedule_item_live_state_text;
      FontTextView scheduleItemLiveStateText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLiveStateText == null) {
        break missingId;
      }

      id = R.id.schedule_item_location;
      FontTextView scheduleItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLocation == null) {
        break missingId;
      }

      id = R.id.schedule_item_state;
      FontTextView scheduleItemState = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemState == null) {
        break missingId;
      }

      id = R.id.schedule_item_time;
      FontTextView scheduleItemTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemTime == null) {
        break missingId;
      }

      id = R.id.schedule_item_week;
      FontTextView scheduleItemWeek = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemWeek == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast of the root is the last
      // check.
      return new LeagueScoreItemViewBinding((LinearLayout) rootView, leagueScoreButtonContainer,
          scheduleItemAwayCaret, scheduleItemAwayLogo, scheduleItemAwayRecord, scheduleItemAwayScore,
          scheduleItemAwayTeam, scheduleItemDate, scheduleItemHomeCaret, scheduleItemHomeLogo,
          scheduleItemHomeRecord, scheduleItemHomeScore, scheduleItemHomeTeam,
          scheduleItemLiveStateText, scheduleItemLocation, scheduleItemState, scheduleItemTime,
          scheduleItemWeek);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message is
    // readable; only runs after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the signal for a missing required view, with the resource name
    // appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
