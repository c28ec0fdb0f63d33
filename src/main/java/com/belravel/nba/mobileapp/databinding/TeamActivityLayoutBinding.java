/*
 * Binds the team_activity_layout resource to typed view fields so callers need no findViewById
 * calls. inflate expands the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each of the 19 required child views by id in a fixed order and builds the instance
 * through the private constructor. An instance therefore exists only when every view was found,
 * which is why each field can be marked non-null. The first absent id ends the lookup and is
 * reported by resource name in a NullPointerException.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class TeamActivityLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose override narrows the return type from View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field here, set once in the constructor and never reassigned, so a binding
   * always points at the views of the hierarchy it was built from.
   */
  @NonNull
  public final FontButton buttonTeamActivityRoster;

  @NonNull
  public final FontButton buttonTeamActivitySchedule;

  @NonNull
  public final FontButton buttonTeamActivityStat;

  @NonNull
  public final FontButton buttonTeamActivityTickets;

  @NonNull
  public final WebView playerActivityBioCardText;

  @NonNull
  public final LinearLayout playerActivityMediaItemsMobile;

  @NonNull
  public final TextView playerActivityRelatedMediaButton;

  @NonNull
  public final FrameLayout playerActivityRelatedMediaButtonFrame;

  @NonNull
  public final LinearLayout rosterButton;

  @NonNull
  public final LinearLayout scheduleButton;

  @NonNull
  public final LinearLayout statisticsButton;

  @NonNull
  public final TextView teamDivision;

  @NonNull
  public final ImageView teamLogo;

  @NonNull
  public final ImageView teamLogoAffiliate;

  @NonNull
  public final FontTextView teamName;

  @NonNull
  public final TextView teamNameAffiliate;

  @NonNull
  public final FrameLayout teamPageCardsFrame;

  @NonNull
  public final GridLayout teamStatsGridLayout;

  @NonNull
  public final LinearLayout ticketsButton;

  /**
   * Private so that bind is the only way to build an instance. The parameter order must match the
   * argument list at the end of bind exactly: several neighbouring parameters share a type, so a
   * swap would still compile.
   */
  private TeamActivityLayoutBinding(@NonNull ScrollView rootView,
      @NonNull FontButton buttonTeamActivityRoster, @NonNull FontButton buttonTeamActivitySchedule,
      @NonNull FontButton buttonTeamActivityStat, @NonNull FontButton buttonTeamActivityTickets,
      @NonNull WebView playerActivityBioCardText,
      @NonNull LinearLayout playerActivityMediaItemsMobile,
      @NonNull TextView playerActivityRelatedMediaButton,
      @NonNull FrameLayout playerActivityRelatedMediaButtonFrame,
      @NonNull LinearLayout rosterButton, @NonNull LinearLayout scheduleButton,
      @NonNull LinearLayout statisticsButton, @NonNull TextView teamDivision,
      @NonNull ImageView teamLogo, @NonNull ImageView teamLogoAffiliate,
      @NonNull FontTextView teamName, @NonNull TextView teamNameAffiliate,
      @NonNull FrameLayout teamPageCardsFrame, @NonNull GridLayout teamStatsGridLayout,
      @NonNull LinearLayout ticketsButton) {
    this.rootView = rootView;
    this.buttonTeamActivityRoster = buttonTeamActivityRoster;
    this.buttonTeamActivitySchedule = buttonTeamActivitySchedule;
    this.buttonTeamActivityStat = buttonTeamActivityStat;
    this.buttonTeamActivityTickets = buttonTeamActivityTickets;
    this.playerActivityBioCardText = playerActivityBioCardText;
    this.playerActivityMediaItemsMobile = playerActivityMediaItemsMobile;
    this.playerActivityRelatedMediaButton = playerActivityRelatedMediaButton;
    this.playerActivityRelatedMediaButtonFrame = playerActivityRelatedMediaButtonFrame;
    this.rosterButton = rosterButton;
    this.scheduleButton = scheduleButton;
    this.statisticsButton = statisticsButton;
    this.teamDivision = teamDivision;
    this.teamLogo = teamLogo;
    this.teamLogoAffiliate = teamLogoAffiliate;
    this.teamName = teamName;
    this.teamNameAffiliate = teamNameAffiliate;
    this.teamPageCardsFrame = teamPageCardsFrame;
    this.teamStatsGridLayout = teamStatsGridLayout;
    this.ticketsButton = ticketsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent and the caller must
    // attach it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because LayoutInflater would otherwise return the parent
    // instead of the layout root, and bind needs the root. When a parent is given, it still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.team_activity_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so the root is added as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so after a break id names exactly the view that
    // was not found. Example: if the first twelve views are present and team_logo is absent, the
    // block ends at that check with id equal to R.id.team_logo, and no later ids are searched.
    missingId: {
      id = R.id.button_team_activity_roster;
      // findChildViewById searches the root's descendants and returns null when none has the id,
      // which is what the check below relies on.
      FontButton buttonTeamActivityRoster = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeamActivityRoster == null) {
        break missingId;
      }

      id = R.id.button_team_activity_schedule;
      FontButton buttonTeamActivitySchedule = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeamActivitySchedule == null) {
        break missingId;
      }

      id = R.id.button_team_activity_stat;
      FontButton buttonTeamActivityStat = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeamActivityStat == null) {
        break missingId;
      }

      id = R.id.button_team_activity_tickets;
      FontButton buttonTeamActivityTickets = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeamActivityTickets == null) {
        break missingId;
      }

      id = R.id.player_activity_bio_card_text;
      // The generic finder infers the target type from the assignment. If a view of another class
      // has this id, it fails with a ClassCastException here rather than with the missing-view
      // exception.
      WebView playerActivityBioCardText = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityBioCardText == null) {
        break missingId;
      }

      id = R.id.player_activity_media_items_mobile;
      LinearLayout playerActivityMediaItemsMobile = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityMediaItemsMobile == null) {
        break missingId;
      }

      id = R.id.player_activity_related_media_button;
      TextView playerActivityRelatedMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityRelatedMediaButton == null) {
        break missingId;
      }

      id = R.id.player_activity_related_media_button_frame;
      FrameLayout playerActivityRelatedMediaButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityRelatedMediaButtonFrame == null) {
        break missingId;
      }

      id = R.id.roster_button;
      LinearLayout rosterButton = ViewBindings.findChildViewById(rootView, id);
      if (rosterButton == null) {
        break missingId;
      }

      id = R.id.schedule_button;
      LinearLayout scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.statistics_button;
      LinearLayout statisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (statisticsButton == null) {
        break missingId;
      }

      id = R.id.team_division;
      TextView teamDivision = ViewBindings.findChildViewById(rootView, id);
      if (teamDivision == null) {
        break missingId;
      }

      id = R.id.team_logo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      id = R.id.team_logo_affiliate;
      ImageView teamLogoAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (teamLogoAffiliate == null) {
        break missingId;
      }

      id = R.id.team_name;
      FontTextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_name_affiliate;
      TextView teamNameAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (teamNameAffiliate == null) {
        break missingId;
      }

      id = R.id.team_page_cards_frame;
      FrameLayout teamPageCardsFrame = ViewBindings.findChildViewById(rootView, id);
      if (teamPageCardsFrame == null) {
        break missingId;
      }

      id = R.id.team_stats_grid_layout;
      GridLayout teamStatsGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamStatsGridLayout == null) {
        break missingId;
      }

      id = R.id.tickets_button;
      LinearLayout ticketsButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketsButton == null) {
        break missingId;
      }

      // Reached only after all 19 lookups succeeded. The cast assumes the bound view is a
      // ScrollView; any other root fails here with a ClassCastException.
      return new TeamActivityLayoutBinding((ScrollView) rootView, buttonTeamActivityRoster,
          buttonTeamActivitySchedule, buttonTeamActivityStat, buttonTeamActivityTickets,
          playerActivityBioCardText, playerActivityMediaItemsMobile,
          playerActivityRelatedMediaButton, playerActivityRelatedMediaButtonFrame, rosterButton,
          scheduleButton, statisticsButton, teamDivision, teamLogo, teamLogoAffiliate, teamName,
          teamNameAffiliate, teamPageCardsFrame, teamStatsGridLayout, ticketsButton);
    }
    // getResourceName turns the stored id into its full package:type/entry name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; callers get the exception instead of a partly filled
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
