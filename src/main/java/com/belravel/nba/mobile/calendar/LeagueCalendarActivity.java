/*
 * Shows a league schedule as a month calendar, marks the days that have games, and lists the
 * chosen day's games as swipeable cards with page dots below them. Network data arrives as a node
 * and is wrapped in LeagueCalendarData, which is keyed by EventDate. getDay reads it for each
 * calendar cell, and selectDay reads it for the chosen day. Tapping a card opens a box score or
 * game-stats screen, the ticket button opens a web page, and headline buttons hand their link to
 * YCUrlResolver. The flinger reports page and count changes back so the dots stay in step with the
 * cards.
 */
package com.belravel.nba.mobile.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.LeagueCalendarData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.depth.PageControl;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Assembles the data from the network into a calendar
 */
public class LeagueCalendarActivity extends CalendarActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, FlingerListener
{
    /**
     * Dots under the detail strip; their count and selected index are set by the flinger
     * callbacks, and selectDay resets the selection to 0.
     */
    private PageControl page_control;
    /**
     * Holds one detail card per game of the selected day; selectDay clears it before each rebuild.
     */
    private HorizontalFlingerLayout detail_frame;
    /**
     * Display width in pixels, used as each card's minimum width so that one card fills a page of
     * the strip.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The width is read before super.onCreate is called, so screenWidth is already set for any
        // work the parent's onCreate starts.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLoadingPath() {
        // NBA D-League and NBL builds load the league calendar path, and every other build loads
        // the default calendar path; the result is a string resource id, not the path itself.
        if(Config.isNBADLeagueApp() || Config.isNBLApp())
        {
            return R.string.LOADING_PATH_LEAGUE_CALENDAR;
        }
        else {
            DLog.v("Returning /Game/Calendar");

            return R.string.LOADING_PATH_CALENDAR;
        }
    }

    @Override
    protected void loadWithNode(Node node)
    {
        DLog.v("Received data");
        // Each load replaces the whole data set; getDay and selectDay do nothing while data is
        // still null.
        data = new LeagueCalendarData(node);
    }

    @Override
    protected void populateViews() {
        // The calendar and flinger views must be found and wired here before selectDay or the
        // flinger callbacks can use them. This activity acts as the calendar's adapter and as its
        // change and click listener.
        setContentView(R.layout.event_calendar_activity);
        calendar = (CalendarView) findViewById(R.id.calendar_calendar);
        calendar.setOnCalendarChangeListener(this);
        calendar.setOnCalendarClickListener(this);
        calendar.setCalendarAdapter(this);
        page_control = (PageControl)findViewById(R.id.detail_dots);
        detail_frame = (HorizontalFlingerLayout)findViewById(R.id.detail_flinger);
        detail_frame.setFlingerListener(this);
    }

    @Override
    public View getDay(GregorianCalendar date, boolean in_month, boolean selected, boolean today) {
        // Builds one square cell for a date, or returns null before data has loaded.
        if (data == null) return null;

        View v = inflate.inflate(R.layout.calendar_day, null);
        v.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH));

        LeagueCalendarData calendar_data = (LeagueCalendarData)data;

        Event.EventDate event_date = new Event.EventDate(date);
        boolean day_has_event = calendar_data.containsKey(event_date);
        // The list is cast through a raw List to ScoresGame; the lookup uses the same EventDate
        // key that containsKey checked.
        List<ScoresGame> events = (List<ScoresGame>) (List) calendar_data.get(event_date);

        // The base cell shows the day number in either the in-month or the out-of-month slot and
        // hides every event label. The event branch below may switch these.
        if (in_month) {
            v.setBackgroundResource(R.drawable.cal_cell_in_mob);
            format.formatTextView(v, R.id.calendar_day_date_in, "" + date.get(GregorianCalendar.DAY_OF_MONTH));
            format.setViewVisibility(v, R.id.calendar_day_date_in, View.VISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_date_out, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_away, View.GONE);
        }
        else {
            v.setBackgroundResource(R.drawable.cal_cell_out_mob);
            format.formatTextView(v, R.id.calendar_day_date_out, "" + date.get(GregorianCalendar.DAY_OF_MONTH));
            format.setViewVisibility(v, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_out, View.VISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_away, View.GONE);
        }
        format.setViewVisibility(v, R.id.calendar_day_selected, selected ? View.VISIBLE : View.INVISIBLE);

        format.setViewVisibility(v, R.id.calendar_day_today, today ? View.VISIBLE : View.INVISIBLE);

        // All result and opponent labels start INVISIBLE, which keeps their layout space, before
        // the event branch decides which ones to show.
        format.setViewVisibility(v, R.id.calendar_day_result_home, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_opponent_home, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_result_away, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_opponent_away, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_result_out, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_opponent_out, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_date_away, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_date_home, View.INVISIBLE);

        // Background priority: out-of-month cells always get the out background, and in-month days
        // without games get the plain one. In-month game days use cal_cell_event_mob only when a
        // drawable of that name exists (id > 0); otherwise they keep the in-month background set
        // above.
        if (!in_month) v.setBackgroundResource(R.drawable.cal_cell_out_mob);
        else if (!day_has_event) v.setBackgroundResource(R.drawable.cal_cell_in_mob);
        else if (ResourceCache.retrieveDrawableResourceId(this, "cal_cell_event_mob") > 0) v.setBackgroundResource(ResourceCache.retrieveDrawableResourceId(this, "cal_cell_event_mob"));

        // A game day is tagged with its first game, and the label shows the game count; for
        // example, three games give "3 GMS". In-month cells write into the home slots and
        // out-of-month cells into the out slots.
        if (day_has_event) {
            v.setTag(events.get(0));

            if (!in_month) {
                format.formatTextView(v, R.id.calendar_day_opponent_out, events.size() + " GMS");
                format.formatTextView(v, R.id.calendar_day_date_out, "" + date.get(GregorianCalendar.DAY_OF_MONTH));
            }
            else {
                format.formatTextView(v, R.id.calendar_day_opponent_home, events.size() + " GMS");
                format.formatTextView(v, R.id.calendar_day_date_home, "" + date.get(GregorianCalendar.DAY_OF_MONTH));
            }

            // In-month game days end up showing date_home and opponent_home. Out-of-month game
            // days show date_out, date_away and opponent_out.
            format.setViewVisibility(v, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_out, in_month == true ? View.GONE : View.VISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_date_home, in_month == true ? View.VISIBLE : View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_away, in_month == true ? View.GONE : View.VISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_date_out, in_month == true ? View.GONE : View.VISIBLE);

            format.setViewVisibility(v, R.id.calendar_day_result_home, View.INVISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_opponent_home, in_month == true ? View.VISIBLE : View.INVISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_result_away, View.INVISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_opponent_away, View.INVISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_result_out, View.INVISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_opponent_out, in_month == true ? View.INVISIBLE : View.VISIBLE);
        }
        else {
            // Days without games get the string tag "BYE", so a cell returned from this method
            // always carries a tag.
            v.setTag("BYE");
        }

        return v;
    }

    /* Display chosen day in select day area */
    @Override
    public void selectDay(GregorianCalendar date) {
        // Rebuilds the detail strip for the given date; it does nothing before data has loaded.
        if (data == null) return;
        detail_frame.removeAllViews();

        LeagueCalendarData calendar_data = (LeagueCalendarData)data;
        Event.EventDate event_date = new Event.EventDate(date);

        // A day without games hides both the strip and the dots.
        if (!calendar_data.containsKey(event_date)) {
                detail_frame.setVisibility(View.GONE);
            page_control.setVisibility(View.GONE);

        }
        else {
            detail_frame.setVisibility(View.VISIBLE);
            page_control.setVisibility(View.VISIBLE);
            detail_frame.removeAllViews();
            List<ScoresGame> events = (List<ScoresGame>) (List) calendar_data.get(event_date);

            // One card is built per game, in list order, so the index of each card matches the
            // index of its page dot.
            for (final ScoresGame game : events) {
                DLog.v("Calendar", "display game " + game.home_team.fullName + " vs " + game.away_team.fullName);
                View calendar_detail_view = inflate.inflate(R.layout.calendar_detail_view, null);
                View final_view = calendar_detail_view.findViewById(R.id.calendar_item_view_final);
                View schedule_view = calendar_detail_view.findViewById(R.id.calendar_item_view);
                View detail_view = null;

                // FINAL games fill the final layout. Every other state fills the schedule layout,
                // which has an optional ticket button. detail_view points at whichever layout is
                // filled below.
                if (game.state == ScoresGame.GameState.FINAL) {
                    final_view.setVisibility(View.VISIBLE);
                    schedule_view.setVisibility(View.GONE);
                    detail_view = final_view;

                    format.setViewVisibility(calendar_detail_view, R.id.schedule_item_left_team_score, View.VISIBLE);
                    format.setViewVisibility(calendar_detail_view, R.id.schedule_item_right_team_score, View.VISIBLE);
                    format.setViewVisibility(calendar_detail_view, R.id.schedule_item_left_team_record, View.GONE);
                    format.setViewVisibility(calendar_detail_view, R.id.schedule_item_right_team_record, View.GONE);
                }
                else {
                    final_view.setVisibility(View.GONE);
                    schedule_view.setVisibility(View.VISIBLE);
                    detail_view = schedule_view;

                    /* Create button for ticketing */
                    TextView ticketButton = (TextView)calendar_detail_view.findViewById(R.id.tickets_button);
                    // The button appears only when the game has a tickets link. The listener
                    // captures this loop's game, so each button opens its own game's tickets.
                    if(game.hasTicketsLink())
                    {
                        ticketButton.setText(game.getTicketsLabel());
                        ticketButton.setVisibility(View.VISIBLE);
                        ticketButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickTicket(game);
                            }
                        });
                    }
                    else
                    {
                        ticketButton.setVisibility(View.GONE);
                    }

                    // Non-final cards default to showing scores and hiding records; the PREVIEW
                    // branch below reverses this.
                    detail_view.findViewById(R.id.schedule_item_left_team_score).setVisibility(View.VISIBLE);
                    detail_view.findViewById(R.id.schedule_item_right_team_score).setVisibility(View.VISIBLE);
                    detail_view.findViewById(R.id.schedule_item_left_team_record).setVisibility(View.GONE);
                    detail_view.findViewById(R.id.schedule_item_right_team_record).setVisibility(View.GONE);
                    detail_view.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
                }

                // The away team goes on the left and the home team on the right, with names in
                // upper case.
                format.formatTextView(detail_view, R.id.schedule_item_left_team, game.away_team.name.toUpperCase());
                format.formatTextView(detail_view, R.id.schedule_item_right_team, game.home_team.name.toUpperCase());
                format.formatTextView(detail_view, R.id.schedule_item_left_time, game.date_formatted);
                // NRL and NBL builds show "v" between the two logos.
                if (Config.isNRLApp()|| Config.isNBLApp()) {
                    format.formatTextView(detail_view, R.id.schedule_item_logo_divider, "v");
                }

                //preview games show records and start time instead of scores
                if (game.state == ScoresGame.GameState.PREVIEW) {
                    format.formatTextView(detail_view, R.id.schedule_item_right_team_record, game.home_team.record, true);
                    format.formatTextView(detail_view, R.id.schedule_item_left_team_record, game.away_team.record, true);
                    format.formatTextView(detail_view, R.id.schedule_item_right_time, game.time_formatted);

                    detail_view.findViewById(R.id.schedule_item_left_team_score).setVisibility(View.GONE);
                    detail_view.findViewById(R.id.schedule_item_right_team_score).setVisibility(View.GONE);
                }
                else {
                    // Any state other than PREVIEW shows both scores, puts state_string in the
                    // right time slot and hides the records.
                    format.formatTextView(detail_view, R.id.schedule_item_left_team_score, game.away_team.score, true);
                    format.formatTextView(detail_view, R.id.schedule_item_right_team_score, game.home_team.score, true);
                    format.formatTextView(detail_view, R.id.schedule_item_right_time, game.state_string);

                    detail_view.findViewById(R.id.schedule_item_left_team_record).setVisibility(View.GONE);
                    detail_view.findViewById(R.id.schedule_item_right_team_record).setVisibility(View.GONE);
                }

                // Both logos are requested for a LIGHT background. A null or empty URL leaves that
                // ImageView without a load, because TextUtils.isEmpty is true for null.
                String awayLogoURL = LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);
                String homeLogoURL = LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT);

                if(!TextUtils.isEmpty(awayLogoURL))
                {
                    Picasso.get().load(awayLogoURL).into((ImageView)detail_view.findViewById(R.id.schedule_item_logo_left));
                }

                if(!TextUtils.isEmpty(homeLogoURL))
                {
                    Picasso.get().load(homeLogoURL).into((ImageView)detail_view.findViewById(R.id.schedule_item_logo_right));
                }

                // The game tag is what lets onClick recognise this card and open the game's stats.
                detail_view.setTag(game);
                detail_view.setOnClickListener(this);

                LinearLayout buttons = (LinearLayout)calendar_detail_view.findViewById(R.id.game_buttons_frame);
                // Each headline button is inflated into the card's button frame. A missing
                // ImageURL hides the icon, and a tap passes the button's ycUrl to YCUrlResolver
                // with this activity.
                if(game.buttons.size() > 0)
                {
                   for(final BoxScoreData.HeadlineButton button : game.buttons)
                   {
                       View buttonView = LayoutInflater.from(this).inflate(R.layout.game_button, buttons, false);

                       if(!TextUtils.isEmpty(button.ImageURL))
                           Picasso.get().load(button.ImageURL).into((ImageView)buttonView.findViewById(R.id.game_button_icon));
                       else
                           buttonView.findViewById(R.id.game_button_icon).setVisibility(View.GONE);

                       ((TextView)buttonView.findViewById(R.id.game_button_text)).setText(button.title);

                       buttonView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               YCUrlResolver.get().resolveUrl(button.ycUrl, LeagueCalendarActivity.this);
                           }
                       });

                       buttons.addView(buttonView);
                   }
                }

                // A minimum width equal to the screen width makes each card take a full flinger
                // page.
                calendar_detail_view.setMinimumWidth(screenWidth);
                detail_frame.addView(calendar_detail_view);
            }

            detail_frame.setVisibility(View.VISIBLE);
            // The selection returns to the first card after each rebuild; the number of dots is
            // set through onChildCountChanged.
            page_control.setSelected(0);
        }
    }

    /**
     * Opens the tickets URL in WebActivity. The title is upper-cased with Locale.US so that the
     * device locale's case rules cannot change letters. The game id is passed as the minor
     * analytics value.
     */
    private void onClickTicket(ScoresGame game)
    {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("YinzMenuActivity url param", game.getTicketsUrl());
        intent.putExtra("YinzMenuActivity title param", game.getTicketsLabel().toUpperCase(Locale.US));
        intent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_tickets));
        intent.putExtra("YinzMenuActivity minor res param", game.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a ScoresGame, which are the detail cards, are handled here; every
        // other click goes to the parent class.
        if (v.getTag() instanceof ScoresGame) {
            ScoresGame g = (ScoresGame)v.getTag();
            Intent intent;
            // Builds that are not an NBA feature, WNBA or NBL build open BoxScoreActivity. Those
            // three open GameStatsTabActivity on tab 0. Both routes pass the game id.
            if (!Config.isNBAFeature() && !Config.isWNBAApp() && !Config.isNBLApp()) {
                intent = new Intent(this, BoxScoreActivity.class);
                intent.putExtra("YinzMenuActivity id param", g.game_id);
            } else {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra("YinzMenuActivity id param", g.game_id);
            }
            super.startActivity(intent);
        }
        else super.onClick(v);
    }

    @Override
    public void onChildCountChanged(int newCount, int newSelectedIndex)
    {
        // Resizes the dots to the new card count, then marks the new index through the same path
        // as a page change.
        page_control.setNumberOfDots(newCount);
        onSelectedChildChanged(newSelectedIndex);
    }

    @Override
    public void onSelectedChildChanged(int newIndex)
    {
        // Moves the highlighted dot to match the page the flinger now shows.
        page_control.setSelected(newIndex);
    }

    /**
     * Taps on the strip itself take no action; taps on cards and buttons are handled by the
     * listeners set in selectDay.
     */
    @Override
    public void onFlingerClicked()
    {

    }
}
