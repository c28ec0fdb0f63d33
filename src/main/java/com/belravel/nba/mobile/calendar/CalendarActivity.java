/*
 * Shows a team's game schedule as a month calendar, with a detail panel for the selected day, and
 * can subscribe the schedule into the device calendar. Loaded schedule data feeds the calendar as
 * a GameCalendarData. The calendar view calls back into getDay to draw each cell, into selectDay
 * to fill the detail panel and into onMonthChanged to set the title. Clicks on the title arrows,
 * the detail item, its buttons and the download button all go through onClick. Calendar
 * subscription first secures a sync account and calendar permissions, re-entering addToCalendar
 * after each grant, then runs a sync and turns on periodic updates.
 */
package com.belravel.nba.mobile.calendar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Serves as its own CalendarAdapter and listener, so every cell, selection and month change is
 * rendered from the shared data field. Logo downloads come back through onImageRetreived, and
 * permission answers come back through onRequestPermissionsResult.
 */
public class CalendarActivity extends LoadingActivity
        implements OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request codes for the three runtime permission prompts. onRequestPermissionsResult treats
     * all three the same way, so their values only need to differ from other request codes this
     * activity uses.
     */
    private static final int REQUEST_GET_ACCOUNTS = 1;
    private static final int REQUEST_WRITE_CALENDAR = 2;
    private static final int REQUEST_READ_CALENDAR = 3;

    /**
     * Intent extra keys. EXTRA_TEAM carries a serialized Team. The two colour extras override the
     * cal_primary and cal_secondary resources when they are present.
     */
    public static final String EXTRA_TEAM = "CalendarActivity team data";
    public static final String PRIMARY_OPTIONAL = "CalendarActivity optional primary color";
    public static final String SECONDARY_OPTIONAL = "CalendarActivity optional secondary color";

    /**
     * Pixel size of one day cell, computed once in onCreate from the display size and used by
     * getDay for every cell's layout params.
     */
    protected int CAL_CELL_WIDTH = 0;
    protected int CAL_CELL_HEIGHT = 0;

    protected CalendarView calendar;
    protected FrameLayout detail_frame;
    protected View buttonDecrementMonth;
    protected View buttonIncrementMonth;
    protected View watchButton;
    protected FontButton button;
    protected SimpleDateFormat monthNameFormat;
    protected SimpleDateFormat detailDateFormat;
    protected ImageView imageButton;

    protected View calDownloadButton;

    /**
     * Background colours for in-month game days: primaryColor for home games, secondaryColor for
     * away games.
     */
    int primaryColor;
    int secondaryColor;

    /**
     * Schedule model set by loadWithNode. Most methods cast it to GameCalendarData. getDay and
     * selectDay return early while it is still null.
     */
    protected CalendarData data;

    /**
     * Stays true until populate has selected a starting day once, so later populates do not move
     * the user's selection.
     */
    protected boolean firstLoad = true;
    /**
     * May be null when the intent had no team extra; getLoadingId and getAnalyticsMinorString both
     * check for that.
     */
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each colour extra is read only when present. Otherwise the colour resource is used, so
        // the Color.BLACK and Color.WHITE defaults are never actually returned.
        team = (Team) getIntent().getSerializableExtra(EXTRA_TEAM);
        if (getIntent().hasExtra(PRIMARY_OPTIONAL))
            primaryColor = getIntent().getIntExtra(PRIMARY_OPTIONAL, Color.BLACK);
        else
            primaryColor = ContextCompat.getColor(this, R.color.cal_primary);

        if (getIntent().hasExtra(SECONDARY_OPTIONAL))
            secondaryColor = getIntent().getIntExtra(SECONDARY_OPTIONAL, Color.WHITE);
        else
            secondaryColor = ContextCompat.getColor(this, R.color.cal_secondary);

        // Both formats follow the device locale. monthNameFormat builds the title bar text in
        // onMonthChanged, and detailDateFormat is not read anywhere in this class.
        monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        detailDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

        // portrait tablets are sized like phones; landscape tablets size cells by display height
        if (Config.isTABLET && !isLandscapeOrientation()) {
            // Portrait tablets and phones divide each screen axis into sevenths. For example, a
            // 1080 by 1920 display gives cells 154 wide by 274 high after the int truncation.
            CAL_CELL_WIDTH = (int) (Config.DISPLAY_WIDTH / 7f);
            CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 7f);
        } else if (Config.isTABLET) {
            // Landscape tablets size both axes from the display height, so cells stay roughly
            // square and fit the shorter dimension. For example, a height of 1200 gives cells 171
            // wide by 150 high (1200/7 and 1200/8, truncated).
            CAL_CELL_WIDTH = (int) (Config.DISPLAY_HEIGHT / 7f);
            CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 8f);
        } else {
            CAL_CELL_WIDTH = (int) (Config.DISPLAY_WIDTH / 7f);
            CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 7f);
        }

        // Colours, formats and cell sizes are assigned before super.onCreate, so they are already
        // set for anything the base class does during its own onCreate.
        super.onCreate(savedInstanceState);

        // The application object may implement YinzLifecycleCallbacks. If so, it is told about
        // creation after the base setup; other application types are simply skipped.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
        }

    }

    @Override
    protected void populateViews() {
        // Inflates the calendar layout and registers this activity as the calendar's change, click
        // and cell adapter. detail_frame is the container that selectDay refills for each selected
        // day.
        setContentView(R.layout.calendar_activity);
        calendar = findViewById(R.id.calendar_calendar);
        // The null check lets a layout variant without the calendar view still inflate without
        // crashing here.
        if (calendar != null) {
            calendar.setOnCalendarChangeListener(this);
            calendar.setOnCalendarClickListener(this);
            calendar.setCalendarAdapter(this);
        }

        detail_frame = findViewById(R.id.calendar_detail_frame);
    }

    @Override
    protected void populateTitlebar() {
        // Puts the month arrows and the schedule download button into the right side of the title
        // bar. All three report to this activity's onClick.
        super.populateTitlebar();

        View arrowsView = inflate.inflate(R.layout.titlebar_split_arrows, null);
        titlebar.setRightView(arrowsView);

        buttonDecrementMonth = arrowsView.findViewById(R.id.titlebar_arrows_left);
        buttonDecrementMonth.setOnClickListener(this);
        // disabled until first loaded
        buttonDecrementMonth.setEnabled(false);

        buttonIncrementMonth = arrowsView.findViewById(R.id.titlebar_arrows_right);
        buttonIncrementMonth.setOnClickListener(this);
        // disabled until first loaded
        buttonIncrementMonth.setEnabled(false);

        // Kept hidden until populate confirms the app customization asks for the download button.
        calDownloadButton = arrowsView.findViewById(R.id.titlebar_download_button);
        calDownloadButton.setOnClickListener(this);
        calDownloadButton.setVisibility(View.GONE);
    }


    @Override
    protected String getLoadingId() {
        // The team id keys the load; when no team was passed, an empty string is used instead.
        return team == null ? "" : team.id;
    }

    @Override
    protected void loadWithNode(Node loadingNode) {
        // Every load replaces the model with a fresh GameCalendarData parsed from the loaded node;
        // nothing from the previous data is merged in.
        data = new GameCalendarData(loadingNode);
    }


    @Override
    protected void populate() {
        // Runs once data is set, which it dereferences directly. It first moves to a month with a
        // game when the current one has none, then redraws all cells against the new data.
        selectNextMonthWithGame();
        calendar.invalidateDays();

        // The arrows were disabled in populateTitlebar; they are enabled only now, because onClick
        // calls data methods that need loaded data.
        buttonIncrementMonth.setEnabled(true);
        buttonDecrementMonth.setEnabled(true);

        DLog.v("In populate of CalendarActivity");

        // On the first populate only, this selects the next upcoming game. When none exists, it
        // falls back to the latest event. If neither exists, firstLoad stays true so a later
        // populate can try again.
        if (firstLoad && data.getNextFutureEvent() != null) {
            calendar.selectDay(data.getNextFutureEvent().date_cal);
            firstLoad = false;
        } else if (firstLoad && data.getLatestEvent() != null) {
            calendar.selectDay(data.getLatestEvent().date_cal);
            firstLoad = false;
        }

        // The download button is shown only when the app customization flag allows it; it is never
        // hidden again here once shown.
        if (calDownloadButton != null && getAppCustomizations().includeScheduleDownloadOnCalendarActivity()) {
            calDownloadButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public View getDay(GregorianCalendar date, boolean in_month, boolean selected, boolean today) {
        // Returning null before data loads lets the calendar draw without cells; populate later
        // calls invalidateDays to redraw them.
        if (data == null)
            return null;

        View result = inflate.inflate(R.layout.calendar_day, null);
        // Tablets use the separately computed height. Phones reuse the width for both sides,
        // giving square cells.
        if (Config.isTABLET) {
            result.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_HEIGHT));
        } else {
            // Force width and height to be the same to keep things looking nice
            result.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH));
        }

        GameCalendarData calendarData = (GameCalendarData) data;
        Event.EventDate eventDate = new Event.EventDate(date);
        // Event.EventDate wraps the cell's GregorianCalendar so it can be used as the lookup key.
        // containsKey decides whether this is a game day, and get supplies the game used below.
        boolean hasGame = calendarData.containsKey(eventDate);
        ScheduleGame game = calendarData.get(eventDate);

        // First pass: show only the plain date number, in the in-month or out-of-month style. The
        // game branch below replaces this when the day has a game.
        if (in_month) {
            result.setBackgroundResource(R.drawable.cal_cell_in_mob);
            format.formatTextView(result, R.id.calendar_day_date_in, date.get(Calendar.DATE) + "");
            format.setViewVisibility(result, R.id.calendar_day_date_in, View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_away, View.GONE);
        } else {
            result.setBackgroundResource(R.drawable.cal_cell_out_mob);
            format.formatTextView(result, R.id.calendar_day_date_out, date.get(Calendar.DATE) + "");
            format.setViewVisibility(result, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_away, View.GONE);
        }

        // The selection and today markers use INVISIBLE rather than GONE, so they keep their
        // space. All result and opponent labels start hidden and are shown again only on game
        // days.
        format.setViewVisibility(result, R.id.calendar_day_selected, selected ? View.VISIBLE : View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_today, today ? View.VISIBLE : View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_result_home, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_opponent_home, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_result_away, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_opponent_away, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_result_out, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_opponent_out, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_date_away, View.INVISIBLE);
        format.setViewVisibility(result, R.id.calendar_day_date_home, View.INVISIBLE);

        // Background priority: out-of-month cells always use the out style, even on game days.
        // In-month cells without a game use the in style. In-month game days are painted with the
        // home or away colour.
        if (!in_month) {
            result.setBackgroundResource(R.drawable.cal_cell_out_mob);
        } else if (!hasGame) {
            result.setBackgroundResource(R.drawable.cal_cell_in_mob);
        } else if (game.home) {
            result.setBackgroundColor(primaryColor);
        } else {
            result.setBackgroundColor(secondaryColor);
        }

        if (hasGame) {
            // Tagging the cell with its game lets code that reads the cell recover the game
            // without another lookup. Days without a game are tagged "BYE".
            result.setTag(game);

            // Each of the three slots (out of month, home, away) has its own opponent and date
            // views. Away opponents get an "@" prefix, so a tri-code ABC shows as "@ABC".
            if (!in_month) {
                format.formatTextView(result, R.id.calendar_day_opponent_out, game.opponentTriCode);
                format.formatTextView(result, R.id.calendar_day_date_out, date.get(Calendar.DATE) + "");
            } else if (game.home) {
                format.formatTextView(result, R.id.calendar_day_opponent_home, game.opponentTriCode);
                format.formatTextView(result, R.id.calendar_day_date_home, date.get(Calendar.DATE) + "");
            } else {
                format.formatTextView(result, R.id.calendar_day_opponent_away, "@" + game.opponentTriCode);
                format.formatTextView(result, R.id.calendar_day_date_away, date.get(Calendar.DATE) + "");
            }

            // Finished games show the score from game.result with an overtime suffix removed. For
            // example, "102-98/OT" loses its last three characters and shows as "102-98", while
            // "102-98" is shown as is.
            if (game.type == ScheduleGame.Type.FINAL) {
                String scoreStr = game.result;
                if (game.result.endsWith("/OT"))
                    scoreStr = game.result.substring(0, game.result.length() - 3);
                if (!in_month)
                    format.formatTextView(result, R.id.calendar_day_result_out, scoreStr);
                else if (game.home)
                    format.formatTextView(result, R.id.calendar_day_result_home, scoreStr);
                else
                    format.formatTextView(result, R.id.calendar_day_result_away, scoreStr);

            } else {
                // Games that are not final show their formatted start time in the same slot a
                // score would use.
                String gameTimeStr = game.time_formatted;
                if (!in_month)
                    format.formatTextView(result, R.id.calendar_day_result_out, gameTimeStr);
                else if (game.home)
                    format.formatTextView(result, R.id.calendar_day_result_home, gameTimeStr);
                else
                    format.formatTextView(result, R.id.calendar_day_result_away, gameTimeStr);

            }

            // Final visibility for game days: the plain date view is hidden, and the date appears
            // in the out, home or away view that matches the cell. The home and away result and
            // opponent labels follow game.home, and the out labels follow in_month.
            format.setViewVisibility(result, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, in_month ? View.GONE : View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_date_home, in_month && game.home ? View.VISIBLE : View.GONE);
            format.setViewVisibility(result, R.id.calendar_day_date_away, in_month && game.home ? View.GONE : View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_date_out, in_month ? View.GONE : View.VISIBLE);

            format.setViewVisibility(result, R.id.calendar_day_result_home, game.home ? View.VISIBLE : View.INVISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_opponent_home, game.home ? View.VISIBLE : View.INVISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_result_away, game.home ? View.INVISIBLE : View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_opponent_away, game.home ? View.INVISIBLE : View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_result_out, in_month ? View.INVISIBLE : View.VISIBLE);
            format.setViewVisibility(result, R.id.calendar_day_opponent_out, in_month ? View.INVISIBLE : View.VISIBLE);
        } else
            result.setTag("BYE");

        return result;
    }

    @Override
    public void onCalendarClick(CalendarView sender, GregorianCalendar day) {

    }

    @Override
    public void selectDay(GregorianCalendar date) {
        if (data == null)
            return;

        // Old content is cleared first, so the frame only ever holds the current day's group;
        // onImageRetreived relies on finding a single calendar_item_view inside it.
        detail_frame.removeAllViews();

        GameCalendarData calendarData = (GameCalendarData) data;

        Event.EventDate eventDate = new Event.EventDate(date);
        boolean hasEvent = calendarData.containsKey(eventDate);
        ScheduleGame game = calendarData.get(eventDate);
        View item;


        // A day without a game gets an empty, hidden panel rather than a placeholder.
        if (!hasEvent) {
            detail_frame.setVisibility(View.GONE);
        } else {

            View group;
            // Final games use the result layout. The left score shows awayScore and the right
            // score homeScore, swapped in NBL apps. Team names and logos follow the app-specific
            // ordering below.
            if (game.type == ScheduleGame.Type.FINAL) {
                group = inflate.inflate(R.layout.calendar_detail_view_final, null);
                item = group.findViewById(R.id.calendar_item_view);
                parseGameResults(game.result);
                String leftTeam, rightTeam;
                String leftUrl, rightUrl;
                // Home game: by default the opponent is on the left and this team on the right.
                // With Config.isNCAAApp, the right side uses the team_name string and the game's
                // home logo URL. With Config.isNBLApp, this team moves to the left and the
                // opponent to the right.
                if (game.home) {
                    leftTeam = game.opponent.toUpperCase();
                    if (Config.isNCAAApp()) {
                        leftUrl = game.opponentLogoUrl;
                    } else if (Config.isNBLApp()) {
                        leftUrl = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        leftTeam = calendarData.team.name.toUpperCase();
                    } else {
                        leftUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    }
                    if (Config.isNCAAApp()) {
                        rightTeam = getResources().getString(R.string.team_name);
                        rightUrl = game.homeLogoUrl;
                    } else if (Config.isNBLApp()) {
                        rightTeam = game.opponent.toUpperCase();
                        rightUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    } else {
                        rightTeam = calendarData.team.name.toUpperCase();
                        rightUrl = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
                    }
                } else {
                    rightTeam = game.opponent.toUpperCase();
                    if (Config.isNCAAApp()) {
                        leftTeam = getResources().getString(R.string.team_name);
                        leftUrl = game.homeLogoUrl;
                        rightUrl = game.opponentLogoUrl;
                    } else if (Config.isNBLApp()) {
                        rightTeam = calendarData.team.name.toUpperCase();
                        rightUrl = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        leftUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                        leftTeam = game.opponent.toUpperCase();
                    } else {
                        leftTeam = calendarData.team.name.toUpperCase();
                        leftUrl = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        rightUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    }
                }
                format.formatTextView(item, R.id.schedule_item_left_team, leftTeam);
                format.formatTextView(item, R.id.schedule_item_right_team, rightTeam);
                // Score columns: awayScore is on the left and homeScore on the right, except under
                // Config.isNBLApp, where they are swapped as described above.
                format.formatTextView(item, R.id.schedule_item_left_team_record, Config.isNBLApp() ? game.homeScore : game.awayScore);
                format.formatTextView(item, R.id.schedule_item_right_team_record, Config.isNBLApp() ? game.awayScore : game.homeScore);
                format.formatTextView(item, R.id.schedule_item_left_time, game.date_formatted);
                format.formatTextView(item, R.id.schedule_item_right_time, game.gameStateString);
                // A cached logo is drawn at once. Otherwise the view is hidden and a fetch is
                // started with the game as its tag, and onImageRetreived later picks the left or
                // right view by matching the URL.
                if (ThumbnailCache.containsImageForUrl(leftUrl)) {
                    format.formatImageView(item, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftUrl));
                } else {
                    format.setViewVisibility(item, R.id.schedule_item_logo_left, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, leftUrl, this, game);
                }
                if (ThumbnailCache.containsImageForUrl(rightUrl)) {
                    format.formatImageView(item, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightUrl));
                } else {
                    format.setViewVisibility(item, R.id.schedule_item_logo_right, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, rightUrl, this, game);
                }

                // The result layout's button is given box score text but is hidden; the item
                // itself still opens stats through onClick.
                button = group.findViewById(R.id.calendar_detail_button);
                button.setText(getResources().getString(R.string.calendar_box_score_button));
                button.setVisibility(View.GONE);
            } else {
                // Upcoming game layout: teams, season records, date, start time and broadcasts,
                // plus a ticket or custom action button.
                group = inflate.inflate(R.layout.calendar_detail_view, null);
                item = group.findViewById(R.id.calendar_item_view);
                String recordLeft, recordRight;
                String teamLeft, teamRight;
                String logoLeft, logoRight;

                // Home games put the opponent and its record on the left and this team on the
                // right; away games mirror that. The NCAA variant swaps in the team_name string
                // and the game's own logo URLs.
                if (game.home) {
                    teamLeft = game.opponent.toUpperCase();
                    recordLeft = game.opponentRecord;
                    recordRight = calendarData.team.record;
                    if (Config.isNCAAApp()) {
                        logoLeft = game.opponentLogoUrl;
                        teamRight = getResources().getString(R.string.team_name);
                        logoRight = game.homeLogoUrl;
                    } else {
                        logoLeft = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                        teamRight = calendarData.team.name.toUpperCase();
                        logoRight = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
                    }
                } else {
                    teamRight = game.opponent.toUpperCase();
                    recordRight = game.opponentRecord;
                    recordLeft = calendarData.team.record;
                    if (Config.isNCAAApp()) {
                        logoRight = game.opponentLogoUrl;
                        teamLeft = getResources().getString(R.string.team_name);
                        logoLeft = game.homeLogoUrl;
                    } else {
                        logoRight = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                        teamLeft = calendarData.team.name.toUpperCase();
                        logoLeft = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
                    }
                }

                // Under Config.isNBLApp, the two record labels get each other's values. The other
                // apps pass true to the four-argument formatTextView overload.
                if (Config.isNBLApp()) {
                    format.formatTextView(item, R.id.schedule_item_left_team_record, recordRight);
                    format.formatTextView(item, R.id.schedule_item_right_team_record, recordLeft);
                } else {
                    format.formatTextView(item, R.id.schedule_item_right_team_record, recordRight, true);
                    format.formatTextView(item, R.id.schedule_item_left_team_record, recordLeft, true);
                }

                format.formatTextView(item, R.id.schedule_item_left_team, teamLeft);
                format.formatTextView(item, R.id.schedule_item_left_team_record, recordLeft);

                format.formatTextView(item, R.id.schedule_item_left_time, game.date_formatted);

                format.formatTextView(item, R.id.schedule_item_left_tv, game.broadcasts, true);

                format.formatTextView(item, R.id.schedule_item_right_team, teamRight);
                format.formatTextView(item, R.id.schedule_item_right_team_record, recordRight);

                format.formatTextView(item, R.id.schedule_item_right_time, game.time_formatted);

                // Some apps show a "v" between the logos in place of the layout's default divider.
                if (Config.isNRLApp() || Config.isNBLApp()) {
                    format.formatTextView(item, R.id.schedule_item_logo_divider, "v");
                }

                if (ThumbnailCache.containsImageForUrl(logoLeft)) {
                    format.formatImageView(item, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(logoLeft));
                } else {
                    format.setViewVisibility(item, R.id.schedule_item_logo_left, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, logoLeft, this, game);
                }
                if (ThumbnailCache.containsImageForUrl(logoRight)) {
                    format.formatImageView(item, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(logoRight));
                } else {
                    format.setViewVisibility(item, R.id.schedule_item_logo_right, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, logoRight, this, game);
                }

                // The ticket slot has a text button and an optional image button. game.itemButton,
                // when present, decides which one is shown; otherwise the plain ticket link
                // settings apply.
                button = group.findViewById(R.id.tickets_button);
                imageButton = group.findViewById(R.id.tickets_img_button);
                // Any itemButton type other than IMAGE falls to the default branch and shows the
                // text button with its title. IMAGE loads the image into the image button through
                // Picasso and wires a click handler that resolves the item's URL.
                if (game.itemButton != null) {
                    switch (game.itemButton.type) {
                        default:
                            if (imageButton != null)
                                imageButton.setVisibility(View.GONE);
                            button.setVisibility(View.VISIBLE);
                            button.setText(game.itemButton.title);
                            button.setTag(game);
                            button.setOnClickListener(this);
                            break;
                        case IMAGE:
                            button.setVisibility(View.GONE);
                            imageButton.setVisibility(View.VISIBLE);
                            Picasso.get().load(game.itemButton.ImageURL).into(imageButton);
                            imageButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tickets analytics are sent only when the image button links
                                    // to tickets. The URL is resolved with DO_NOT_LAUNCH, and the
                                    // returned Intent is started directly.
                                    if (game.itemButton.linkType.equals(BoxScoreData.LinkType.TICKET)) {
                                        YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(getAnalyticsMajorString(), getAnalyticsMinorString(), "TICKETS");
                                    }
                                    startActivity(YCUrlResolver.get().resolveUrl(game.itemButton.ycUrl, CalendarActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH));
                                }
                            });
                            break;
                    }
                } else {
                    // Without an itemButton, the text button shows only when the game has a
                    // tickets link, labelled with tickets_label. onClick then routes it to the
                    // tickets URL.
                    if (imageButton != null)
                        imageButton.setVisibility(View.GONE);
                    button.setVisibility(game.has_tickets_link ? View.VISIBLE : View.GONE);
                    button.setText(game.tickets_label);
                    button.setTag(game);
                    button.setOnClickListener(this);
                }
            }

            // Only under Config.isNBADLeagueApp, and only when the game has an itemButton, is the
            // watch button shown. It gets the item's title, an optional right-hand logo, and a
            // click that resolves the item's URL.
            if (Config.isNBADLeagueApp()) {
                watchButton = group.findViewById(R.id.watch_button);
                if (game.itemButton != null) {
                    watchButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            YCUrlResolver.get().resolveUrl(game.itemButton.ycUrl, view.getContext());
                        }
                    });
                    watchButton.setTag(game);
                    watchButton.setVisibility(View.VISIBLE);
                    format.formatTextView(group, R.id.watch_button_label, game.itemButton.title);

                    ImageView watchButtonRightLogo = group.findViewById(R.id.watch_button_logo_right);
                    if (watchButtonRightLogo != null) {
                        if (!TextUtils.isEmpty(game.itemButton.ImageURL)) {
                            watchButtonRightLogo.setVisibility(View.VISIBLE);
                            Picasso.get().load(game.itemButton.ImageURL).into(watchButtonRightLogo);
                        } else {
                            watchButtonRightLogo.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Whichever layout was used, the button and item carry the game and report to onClick,
            // which reads the tag to know which game was tapped.
            button.setTag(game);
            button.setOnClickListener(this);

            item.setTag(game);
            item.setOnClickListener(this);
            item.setVisibility(View.VISIBLE);

            // The group is added only after all content is set, and the frame is then made visible
            // in case a no-game day had hidden it.
            detail_frame.addView(group);
            detail_frame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits a result string into two score strings. The first space-separated word is split on
     * "-", so "102-98 W" gives {"102", "98"}. Null input, or a first word without exactly one
     * dash, leaves both entries empty.
     */
    private String[] parseGameResults(String result) {
        String[] scores = {"", ""};
        if (result != null) {
            String[] parts = result.split(" ");
            parts = parts[0].split("-");
            if (parts.length == 2) {
                scores[0] = parts[0];
                scores[1] = parts[1];
            }
        }
        return scores;
    }

    @Override
    public void onMonthChanged(CalendarView sender, GregorianCalendar date) {
        // Whenever the calendar changes month, the title shows that month's full name and
        // four-digit year.
        String title = monthNameFormat.format(date.getTime());
        titlebar.setCenterTitle(title);
    }

    @Override
    public void onClick(View v) {

        // An arrow moves the month only when data has an event before or after the current month.
        // Otherwise the click falls through the remaining checks without acting.
        if (v.equals(buttonDecrementMonth) && data.hasEventBeforeMonth(calendar.getCurrentMonth()))
            calendar.decrementMonth();
        else if (v.equals(buttonIncrementMonth) && data.hasEventAfterMonth(calendar.getCurrentMonth()))
            calendar.incrementMonth();
        else if (calDownloadButton != null && v.equals(calDownloadButton)) {
            // A schedule download URL in the data takes priority and is resolved directly; only
            // without one does the button start the device calendar subscription.
            if (data instanceof GameCalendarData) {
                GameCalendarData gameCalendarData = (GameCalendarData) data;
                if (!TextUtils.isEmpty(gameCalendarData.scheduleDownloadUrl)) {
                    YCUrlResolver.get().resolveUrl(gameCalendarData.scheduleDownloadUrl, v.getContext());
                    return;
                }
            }
            addToCalendar();
        } else if (watchButton != null && v.equals(watchButton)) {
            // currently this only exists in NBADL app
            ScheduleGame game = (ScheduleGame) watchButton.getTag();
            if (game.mediaList != null && !game.mediaList.isEmpty()) {
                MediaActivity.playMediaItem(this, game.mediaList.get(0), getResources().getString(R.string.analytics_res_major_video_vod));
            }
        } else if (button != null && v.equals(button)) {
            ScheduleGame game = (ScheduleGame) button.getTag();
            Intent i;

            // The destination depends on the app flavour and is checked in order. NHL or AHL opens
            // the stats tab. NCAA opens the NCAA box score unless disable_boxscore is set, in
            // which case it falls through to the next checks. The listed flavours open the stats
            // tab, and anything else opens BoxScoreActivity.
            if (game.type == ScheduleGame.Type.FINAL) {
                if (Config.isNHLApp() || Config.isAHLApp()) {
                    i = new Intent(this, GameStatsTabActivity.class);
                    i.putExtra("Game stats tab activity extra selected type", 0);
                    i.putExtra("YinzMenuActivity id param", game.id);
                } else if (Config.isNCAAApp() && !game.disable_boxscore) {
                    i = new Intent(this, NCAABoxScoreActivity.class);
                    i.putExtra("YinzMenuActivity id param", game.id);
                } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                    i = new Intent(this, GameStatsTabActivity.class);
                    i.putExtra("Game stats tab activity extra selected type", 0);
                    i.putExtra("YinzMenuActivity id param", game.id);
                } else {
                    i = new Intent(this, BoxScoreActivity.class);
                    i.putExtra("YinzMenuActivity id param", game.id);
                }

                super.startActivity(i);
            } else if (game.itemButton != null) {
                if (game.itemButton.title.equalsIgnoreCase("Watch")) {
                    new YCUrl(game.itemButton.ycUrl.getAuthority() + game.itemButton.ycUrl.getPath());
                    YCUrlResolver.get().resolveUrl(game.itemButton.ycUrl, this);
                }
            } else {
                // A ticket URL that is a YC link is resolved in-app. Any other URL opens in
                // WebActivity, with the upper-cased label as the title and the game id for
                // analytics.
                YCUrl url = new YCUrl(game.tickets_url);
                if (url.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(url, this);
                } else {
                    i = new Intent(this, WebActivity.class);
                    i.putExtra("YinzMenuActivity url param", game.tickets_url);
                    i.putExtra("YinzMenuActivity title param", game.tickets_label.toUpperCase(Locale.US));
                    i.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_tickets));
                    i.putExtra("YinzMenuActivity minor res param", game.id);
                    super.startActivity(i);
                }
            }

        } else {
            // Taps on the detail item or a tagged cell land here. A card clickthrough URL is used
            // first when it is not empty; otherwise the same flavour order as for final games
            // picks the stats screen.
            if (v.getTag() instanceof ScheduleGame) {

                ScheduleGame game = (ScheduleGame) v.getTag();
                if (!TextUtils.isEmpty(game.getCardData().getClickthroughURL())) {
                    YCUrlResolver.get().resolveUrl(game.getCardData().getClickthroughURL(), this);
                    return;
                } else {

                    Intent i;

                    if (Config.isNHLApp() || Config.isAHLApp()) {
                        i = new Intent(this, GameStatsTabActivity.class);
                        i.putExtra("Game stats tab activity extra selected type", 0);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    } else if (Config.isNCAAApp()) {
                        i = new Intent(this, NCAABoxScoreActivity.class);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                        i = new Intent(this, GameStatsTabActivity.class);
                        i.putExtra("Game stats tab activity extra selected type", 0);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    } else {
                        i = new Intent(this, BoxScoreActivity.class);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    }

                    super.startActivity(i);
                }
            } else {
                Object tag = v.getTag();
                if (tag instanceof ScheduleGame) {
                    ScheduleGame game = (ScheduleGame) tag;
                    Intent i;

                    if (Config.isNHLApp() || Config.isAHLApp()) {
                        i = new Intent(this, GameStatsTabActivity.class);
                        i.putExtra("Game stats tab activity extra selected type", 0);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    } else if (Config.isNCAAApp()) {
                        i = new Intent(this, NCAABoxScoreActivity.class);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                        i = new Intent(this, GameStatsTabActivity.class);
                        i.putExtra("Game stats tab activity extra selected type", 0);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    } else {
                        i = new Intent(this, BoxScoreActivity.class);
                        i.putExtra("YinzMenuActivity id param", game.id);
                    }

                    super.startActivity(i);
                }
            }
        }

        // Runs after every branch above except the two early returns, so the base class also sees
        // each click.
        super.onClick(v);
    }

    /**
     * Subscribes the team schedule into the device calendar. It needs a sync account, data and
     * both calendar permissions. Each missing permission triggers a request and a return, and
     * onRequestPermissionsResult calls this method again after each grant. Once all are in place,
     * the user confirms, a sync runs with a spinner, and success enables periodic updates.
     */
    private void addToCalendar() {
        try {

            // getSyncAccount may return null while it asks for GET_ACCOUNTS; the retry after that
            // grant comes through onRequestPermissionsResult.
            final Account syncAccount = getSyncAccount();
            if (syncAccount == null || data == null || !(data instanceof GameCalendarData)) {
                DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? " + (syncAccount == null) + ", DATA IS NULL " + (data == null));
                return;
            }

            GameCalendarData cal = (GameCalendarData) data;

            // The calendar name is the team's full name plus " Schedule". It is inserted into both
            // the confirmation message and the success message.
            final String name = cal.team.fullName + " Schedule";

            // Despite its name, this is the current time when the subscription starts. The "view
            // events" action later opens the calendar at this moment.
            final long nextEventTime = System.currentTimeMillis();

            // READ_CALENDAR is asked for before WRITE_CALENDAR, one at a time, so a fully new user
            // sees up to three prompts, each followed by a fresh call to this method.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_READ_CALENDAR);
                return;
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
                return;
            }

            final String message = getResources().getString(R.string.calendar_sub_message, name);
            Popup.actionPopup(this, "", message, new Runnable() {
                @Override
                public void run() {
                    // On confirmation, the spinner is shown and the download button is disabled,
                    // so a second subscription cannot start while this sync runs.
                    postShowSpinner();
                    calDownloadButton.setEnabled(false);

                    // The listener hides the spinner and re-enables the button on both success and
                    // failure; only the follow-up differs.
                    CalendarUpdateSyncAdapter.updateCalendar(CalendarActivity.this, syncAccount, new CalendarSyncListener() {
                        @Override
                        public void onCalendarSyncComplete(boolean success) {
                            postHideSpinner();

                            // The button is re-enabled through runOnUiThread, so the view is
                            // touched on the main thread whichever thread delivers the sync
                            // result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    calDownloadButton.setEnabled(true);
                                }
                            });

                            if (success) {
                                final String successMessage = getResources().getString(R.string.calendar_sub_success_message, name);
                                Popup.actionPopup(CalendarActivity.this, "", successMessage, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Builds the calendar provider's time URI, CONTENT_URI
                                        // with "time" and the milliseconds appended, and opens it
                                        // with ACTION_VIEW to show the device calendar at that
                                        // moment.
                                        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                                        builder.appendPath("time");
                                        ContentUris.appendId(builder, nextEventTime);
                                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                                .setData(builder.build());
                                        startActivity(intent);
                                    }
                                }, getResources().getString(R.string.calendar_view_events_button), new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, getResources().getString(com.belravel.nbamoji.R.string.ok));

                                // After a successful sync, the update receiver component is
                                // enabled without killing the app. Automatic sync is turned on for
                                // the package's ".provider" authority, and recurring updates are
                                // scheduled.
                                ComponentName receiver = new ComponentName(CalendarActivity.this, CalendarUpdateSyncReceiver.class);
                                PackageManager pm = getPackageManager();

                                pm.setComponentEnabledSetting(receiver,
                                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                                ContentResolver.setSyncAutomatically(syncAccount, getPackageName() + ".provider", true);

                                CalendarUpdateSyncReceiver.scheduleCalendarUpdates(CalendarActivity.this);
                            } else {
                                Popup.popup(CalendarActivity.this, getResources().getString(R.string.generic_error_title), getResources().getString(R.string.calendar_sub_failure_message));
                            }
                        }
                    }, 0L, true);
                }
            }, getResources().getString(R.string.calendar_subscribe_button), new Runnable() {
                @Override
                public void run() {

                }
            }, getResources().getString(R.string.cancel));

        } catch (Exception e){
            // Any exception during the whole flow is logged and shown to the user as the same
            // subscription failure popup used for a failed sync.
            DLog.e("Error adding games to calendar", e);
            Popup.popup(this, getResources().getString(R.string.generic_error_title), getResources().getString(R.string.calendar_sub_failure_message));
        }


    }

    /**
     * Returns the app's calendar sync account. When addAccountExplicitly succeeds, the new account
     * is returned. Otherwise the account type is looked up (after GET_ACCOUNTS is granted) and the
     * first match is returned. It returns null while that permission is pending or when no account
     * of the type exists.
     */
    public Account getSyncAccount() {
        Account newAccount = new Account(getString(R.string.CALENDAR_SYNC_ACCOUNT), getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        AccountManager accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account cannot be added, for example when it
        // already exists, which leads to the lookup below.
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            return newAccount;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);
            return null;
        }

        Account[] accounts = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        if (accounts.length > 0) {
            return accounts[0];
        } else {
            return null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only these three request codes are handled. Only the first grant result is checked,
        // since each request asks for a single permission; a denial simply ends the flow with
        // nothing further shown.
        if (requestCode == REQUEST_GET_ACCOUNTS || requestCode == REQUEST_WRITE_CALENDAR || requestCode == REQUEST_READ_CALENDAR) {
            // Invoke addToCalendar() once we have the proper permissions
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                addToCalendar();
        }
    }

    /**
     * These hooks return the same WebActivity class and extra keys that the ticket fallback in
     * onClick writes inline.
     */
    protected Intent getIntentForWebActivity() {
        return new Intent(this, WebActivity.class);
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return "YinzMenuActivity url param";
    }
    protected String getIntentExtraTitleKeyForWebActivity() {
        return "YinzMenuActivity title param";
    }
    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return "YinzMenuActivity major res param";
    }
    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return "YinzMenuActivity minor res param";
    }

    /**
     * Moves the calendar to the month of the next future event, but only when the current month
     * has no events. Returns whether it moved; populate ignores the result.
     */
    protected boolean selectNextMonthWithGame() {
        boolean result = false;
        if (!data.hasEventInCurrentMonth()) {

            if (data.getNextFutureEvent() != null) {
                calendar.setMonth(data.getNextFutureEvent().date_cal);
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onImageRetreived(String url, Bitmap img, Object tag) {
        if (!(tag instanceof ScheduleGame))
            return;
        ScheduleGame game = (ScheduleGame) tag;
        View parent = findViewById(R.id.calendar_detail_frame);
        if (parent != null) {
            View scheduleItem = parent.findViewById(R.id.calendar_item_view);
            if (scheduleItem != null && img != null) {
                int view_id;
                // The side is game.home XOR (Config.isNBLApp and final), which matches selectDay's
                // layout. A home game in another app puts the opponent on the left (true !=
                // false). An NBL home final puts it on the right (true != true).
                if (url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)) ||
                        url.equals(game.opponentLogoUrl)) {
                    view_id = game.home != (Config.isNBLApp() && game.type == ScheduleGame.Type.FINAL) ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
                } else {
                    view_id = game.home != (Config.isNBLApp() && game.type == ScheduleGame.Type.FINAL) ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;
                }
                format.formatImageView(scheduleItem, view_id, img);
                format.setViewVisibility(scheduleItem, view_id, View.VISIBLE);
            } else
                DLog.v("row or image is null!");
        } else
            DLog.v("detailGroup is null!");
    }

    @Override
    public String getAnalyticsMinorString(){
        // For the D-League app with a known team id, analytics use that id; otherwise the base
        // class value is kept.
        if(Config.isNBADLeagueApp() && team != null && team.id != null){
            return team.id;
        } else {
            return super.getAnalyticsMinorString();
        }
    }

    @Override
    public void onBackPressed() {
        // An application implementing YinzLifecycleCallbacks gets the back press first. Its return
        // value decides whether the default back handling still runs: false lets it run.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            if (!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this)) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base class handles the configuration change first, and then the application
        // callback, when present, is told about it.
        super.onConfigurationChanged(newConfig);

        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the base class first and are then forwarded to the application callback,
        // when present, along with this activity.
        super.onActivityResult(requestCode, resultCode, data);

        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }

    }


    /**
     * Resource id of the loading path the base loader uses for the calendar feed.
     */
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CALENDAR;
    }

    /**
     * Resource id of the major analytics string reported for this screen.
     */
    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_calendar;
    }
}
