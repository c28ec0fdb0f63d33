/*
 * Holds typed references to the twelve child views of one schedule row, so callers can fill them
 * without looking up ids. bind looks up each id below the row's root in a fixed order and builds
 * the binding only when every lookup succeeds. inflate creates the row from schedule_item_view and
 * then passes it to bind. The root must be a LinearLayout, because bind casts it.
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

/**
 * View binding for schedule_item_view: one game, the left team and the right team with logo, name, record and
 * score, and between them the date, time and TV line.
 */
public final class ScheduleItemViewBinding implements ViewBinding {
  /**
   * Kept private, unlike the children; callers reach the row itself through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scheduleItemLeftTeam;

  @NonNull
  public final TextView scheduleItemLeftTeamRecord;

  @NonNull
  public final TextView scheduleItemLeftTeamScore;

  @NonNull
  public final TextView scheduleItemLeftTime;

  @NonNull
  public final TextView scheduleItemLeftTv;

  @NonNull
  public final TextView scheduleItemLogoDivider;

  @NonNull
  public final ImageView scheduleItemLogoLeft;

  @NonNull
  public final ImageView scheduleItemLogoRight;

  @NonNull
  public final TextView scheduleItemRightTeam;

  @NonNull
  public final TextView scheduleItemRightTeamRecord;

  @NonNull
  public final TextView scheduleItemRightTeamScore;

  @NonNull
  public final TextView scheduleItemRightTime;

  /**
   * Private, so a binding exists only after bind has found every view. The arguments arrive in the
   * same order in which bind looked them up.
   */
  private ScheduleItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView scheduleItemLeftTeam, @NonNull TextView scheduleItemLeftTeamRecord, @NonNull TextView scheduleItemLeftTeamScore, @NonNull TextView scheduleItemLeftTime, @NonNull TextView scheduleItemLeftTv, @NonNull TextView scheduleItemLogoDivider, @NonNull ImageView scheduleItemLogoLeft, @NonNull ImageView scheduleItemLogoRight, @NonNull TextView scheduleItemRightTeam, @NonNull TextView scheduleItemRightTeamRecord, @NonNull TextView scheduleItemRightTeamScore, @NonNull TextView scheduleItemRightTime) {
    this.rootView = rootView;
    this.scheduleItemLeftTeam = scheduleItemLeftTeam;
    this.scheduleItemLeftTeamRecord = scheduleItemLeftTeamRecord;
    this.scheduleItemLeftTeamScore = scheduleItemLeftTeamScore;
    this.scheduleItemLeftTime = scheduleItemLeftTime;
    this.scheduleItemLeftTv = scheduleItemLeftTv;
    this.scheduleItemLogoDivider = scheduleItemLogoDivider;
    this.scheduleItemLogoLeft = scheduleItemLogoLeft;
    this.scheduleItemLogoRight = scheduleItemLogoRight;
    this.scheduleItemRightTeam = scheduleItemRightTeam;
    this.scheduleItemRightTeamRecord = scheduleItemRightTeamRecord;
    this.scheduleItemRightTeamScore = scheduleItemRightTeamScore;
    this.scheduleItemRightTime = scheduleItemRightTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is not attached, and the XML root's layout_ attributes have no
    // parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so that the inflater returns the row
    // itself rather than the parent, and the row is added afterwards. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.schedule_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated row goes through the same id checks as an externally supplied view, so a
    // layout lacking any id fails here.
    return bind(root);
  }

  @NonNull
  public static ScheduleItemViewBinding bind(@NonNull View rootView) {
    // The first view that is missing, in this order, is named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the constructor while id still holds the
    // id that was not found.
    missingId: {
      id = R.id.schedule_item_left_team;
      // findChildViewById searches below the root, not the root itself, so these views may sit at
      // any depth inside the row.
      TextView scheduleItemLeftTeam = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLeftTeam == null) {
        break missingId;
      }

      id = R.id.schedule_item_left_team_record;
      TextView scheduleItemLeftTeamRecord = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLeftTeamRecord == null) {
        break missingId;
      }

      id = R.id.schedule_item_left_team_score;
      TextView scheduleItemLeftTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLeftTeamScore == null) {
        break missingId;
      }

      id = R.id.schedule_item_left_time;
      TextView scheduleItemLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLeftTime == null) {
        break missingId;
      }

      id = R.id.schedule_item_left_tv;
      TextView scheduleItemLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLeftTv == null) {
        break missingId;
      }

      id = R.id.schedule_item_logo_divider;
      TextView scheduleItemLogoDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLogoDivider == null) {
        break missingId;
      }

      id = R.id.schedule_item_logo_left;
      ImageView scheduleItemLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLogoLeft == null) {
        break missingId;
      }

      id = R.id.schedule_item_logo_right;
      ImageView scheduleItemLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemLogoRight == null) {
        break missingId;
      }

      id = R.id.schedule_item_right_team;
      TextView scheduleItemRightTeam = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemRightTeam == null) {
        break missingId;
      }

      id = R.id.schedule_item_right_team_record;
      TextView scheduleItemRightTeamRecord = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemRightTeamRecord == null) {
        break missingId;
      }

      id = R.id.schedule_item_right_team_score;
      TextView scheduleItemRightTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemRightTeamScore == null) {
        break missingId;
      }

      id = R.id.schedule_item_right_time;
      TextView scheduleItemRightTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemRightTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ScheduleItemViewBinding((LinearLayout) rootView, scheduleItemLeftTeam, scheduleItemLeftTeamRecord, scheduleItemLeftTeamScore, scheduleItemLeftTime, scheduleItemLeftTv, scheduleItemLogoDivider, scheduleItemLogoLeft, scheduleItemLogoRight, scheduleItemRightTeam, scheduleItemRightTeamRecord, scheduleItemRightTeamScore, scheduleItemRightTime);
    }
    // getResourceName gives the full package:type/name form. For example, if the TV line is
    // absent, the message ends in id/schedule_item_left_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; a row layout missing a view fails on its first
    // bind, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
