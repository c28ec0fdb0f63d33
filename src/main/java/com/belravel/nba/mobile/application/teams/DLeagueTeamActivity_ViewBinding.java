/*
 * Connects DLeagueTeamActivity's annotated fields to views looked up by id in a root view and
 * sends clicks on the tickets, roster, schedule and stats buttons to the matching activity
 * methods. Clicks go through debouncing listeners. The clicked views are kept in fields so that
 * unbind can detach their listeners and null every bound field. unbind may run only once.
 */
package com.belravel.nba.mobile.application.teams;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.xfl.league.R;

public class DLeagueTeamActivity_ViewBinding implements Unbinder {
  private DLeagueTeamActivity target;

  private View ticketsButtonView;
  private View rosterButtonView;
  private View scheduleButtonView;
  private View statButtonView;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's window can be
   * found.
   */
  public DLeagueTeamActivity_ViewBinding(DLeagueTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DLeagueTeamActivity_ViewBinding(final DLeagueTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws at bind time
    // instead of leaving a null field.
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);
    target.teamLogoAffiliate = Utils.findRequiredViewAsType(source, R.id.team_logo_affiliate, "field 'teamLogoAffiliate'", ImageView.class);
    target.teamNameAffiliate = Utils.findRequiredViewAsType(source, R.id.team_name_affiliate, "field 'teamNameAffiliate'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamDivision = Utils.findRequiredViewAsType(source, R.id.team_division, "field 'teamDivision'", TextView.class);
    target.mTeamInfoWebView = Utils.findRequiredViewAsType(source, R.id.player_activity_bio_card_text, "field 'mTeamInfoWebView'", WebView.class);
    target.mTeamStatsGridLayout = Utils.findRequiredViewAsType(source, R.id.team_stats_grid_layout, "field 'mTeamStatsGridLayout'", GridLayout.class);
    target.ticketsButton = Utils.findRequiredViewAsType(source, R.id.tickets_button, "field 'ticketsButton'", LinearLayout.class);
    // The tickets button is both a bound field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.button_team_activity_tickets, "field 'ticketsFontButton' and method 'ticketClick'");
    target.ticketsFontButton = Utils.castView(view, R.id.button_team_activity_tickets, "field 'ticketsFontButton'", FontButton.class);
    ticketsButtonView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ticketClick();
      }
    });
    target.cardsFrame = Utils.findRequiredViewAsType(source, R.id.team_page_cards_frame, "field 'cardsFrame'", FrameLayout.class);
    // The roster, schedule and stats buttons are bound only for their clicks; the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.button_team_activity_roster, "method 'rosterClick'");
    rosterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rosterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_team_activity_schedule, "method 'scheduleClick'");
    scheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_team_activity_stat, "method 'statClick'");
    statButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statClick();
      }
    });
  }

  @Override
  public void unbind() {
    DLeagueTeamActivity target = this.target;
    // A second unbind fails at once instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamLogo = null;
    target.teamLogoAffiliate = null;
    target.teamNameAffiliate = null;
    target.teamName = null;
    target.teamDivision = null;
    target.mTeamInfoWebView = null;
    target.mTeamStatsGridLayout = null;
    target.ticketsButton = null;
    target.ticketsFontButton = null;
    target.cardsFrame = null;

    // Listeners are detached so the views no longer call into the released activity.
    ticketsButtonView.setOnClickListener(null);
    ticketsButtonView = null;
    rosterButtonView.setOnClickListener(null);
    rosterButtonView = null;
    scheduleButtonView.setOnClickListener(null);
    scheduleButtonView = null;
    statButtonView.setOnClickListener(null);
    statButtonView = null;
  }
}
