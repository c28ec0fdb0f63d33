/*
 * Shows a month calendar of venue events, with details for the selected day below it. loadWithNode
 * builds a VenueCalendarData from a loaded node, and populate redraws the calendar and, on the
 * first load only, selects the next future event. The activity is its own calendar adapter and
 * listener: getDay builds each day cell from data, and selectDay fills either a single frame or a
 * paged view with dot indicator. The title bar arrows move the month only when data reports events
 * beyond the displayed one. data is null until the first load, and getDay and selectDay return
 * early in that state.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.events.db.EventDataHelper;
import com.belravel.nba.mobile.depth.PageControl;
import com.belravel.nba.mobile.ui.SimpleViewPagerAdapter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.widget.DateWidget;
import com.belravel.xfl.league.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * populateViews registers this one instance as the calendar's adapter, change listener and click
 * listener.
 */
public class VenueCalendarActivity extends LoadingActivity
        implements CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener {
    private TitleBarButtons mTitleBarButtonsHolder = new TitleBarButtons();
    /**
     * Holds the title bar arrows, which live in a separately inflated view and are bound in
     * populateTitlebar rather than by ButterKnife.bind(this). Its handlers read the outer data and
     * calendar fields, so they expect data to have been loaded.
     */
    class TitleBarButtons {
        @BindView(R.id.titlebar_arrows_left)
        View buttonDecrementMonth;
        @BindView(R.id.titlebar_arrows_right)
        View buttonIncrementMonth;

        @OnClick(R.id.titlebar_arrows_left)
        void onClickDecrementMonth() {
            // The month moves back only when data.hasEventBeforeMonth is true for the displayed
            // month; otherwise the tap does nothing.
            if (data.hasEventBeforeMonth(calendar.getCurrentMonth())) {
                calendar.decrementMonth();
            }
        }

        @OnClick(R.id.titlebar_arrows_right)
        void onClickIncrementMonth() {
            // Same rule forward: the month advances only when data.hasEventAfterMonth is true for
            // the displayed month.
            if (data.hasEventAfterMonth(calendar.getCurrentMonth())) {
                calendar.incrementMonth();
            }
        }

        /**
         * Runs from populate after every load; nothing in this class ever sets the arrows
         * disabled.
         */
        public void enableButtons() {
            buttonIncrementMonth.setEnabled(true);
            buttonDecrementMonth.setEnabled(true);
        }
    }

    /**
     * Holds the detail view when the selected day has zero or one event.
     */
    @BindView(R.id.single_event_frame)
    ViewGroup singleEventFrame;
    /**
     * Pages through detail views when the selected day has two or more events, with page_control
     * showing one dot per event.
     */
    @BindView(R.id.venue_calendar_detail_flinger)
    ViewPager detailPager;
    @BindView(R.id.event_detail_dots)
    PageControl page_control;
    @BindView(R.id.calendar_calendar) CalendarView calendar;

    private SimpleDateFormat monthNameFormat;
    /**
     * Side length in pixels of each square day cell: one seventh of the display width, truncated.
     * A 1080-pixel display gives 1080 / 7 = 154.28, so 154.
     */
    private int CAL_CELL_WIDTH = 0;
    /**
     * Replaced on each load; null before the first one.
     */
    private VenueCalendarData data;

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_event_calendar;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VENUE_CALENDAR;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Pattern gives the full month name followed by a four-digit year, in the default locale;
        // used for the title bar in onMonthChanged.
        monthNameFormat = new SimpleDateFormat("MMMM yyyy");
        CAL_CELL_WIDTH = (int) ((float) Config.DISPLAY_WIDTH / 7f);
        // Both fields are set before super.onCreate, so they already hold values if the base class
        // builds views or loads data during that call.
        super.onCreate(savedInstanceState);
    }

    protected void populateViews() {
    	setContentView(R.layout.calendar_of_events_activity);
        // Must follow setContentView, because the bound fields are looked up in the content
        // layout, and must precede the calendar calls below, which need calendar bound.
        ButterKnife.bind(this);

        calendar.setOnCalendarChangeListener(this);
        calendar.setOnCalendarClickListener(this);
        // From here on the calendar gets its day cells from getDay.
        calendar.setCalendarAdapter(this);
    }

    protected void populateTitlebar() {
        super.populateTitlebar();
        // Inflated with the title bar as parent only for layout params (attachToRoot false);
        // setRightView then places it.
        View rightButtons = inflate.inflate(R.layout.titlebar_split_arrows, titlebar, false);
        titlebar.setRightView(rightButtons);
        // Binds the arrow holder against the inflated arrows view, not the activity's content.
        ButterKnife.bind(mTitleBarButtonsHolder, rightButtons);
    }

    protected void loadWithNode(Node node) {
        data = new VenueCalendarData(node);
    }

    private boolean firstLoad = true;
    @SuppressWarnings("unchecked")
	protected void populate() {
        // Redraws the cells so getDay runs again against the freshly loaded data.
        calendar.invalidateDays();
        mTitleBarButtonsHolder.enableButtons();
        if (firstLoad) {
            // With no future event nothing is selected, but firstLoad is still cleared, so later
            // reloads never move the selection.
            if (data.getNextFutureEvent() != null) {
                calendar.selectDay(data.getNextFutureEvent().date_cal);
            }
            firstLoad = false;
        }
    }

    /**
     * Builds a new cell view on every call; nothing is recycled. Until data is loaded it returns
     * null. isCurrent picks the in or out background and day-number view. Only current days with a
     * non-empty event list get event styling, based on the first event's type.
     */
    @SuppressWarnings("unchecked")
	public View getDay(GregorianCalendar day, boolean isCurrent, boolean isSelected, boolean isToday) {
        // Create a view for the date.
        // Make modifications based on model objects in the data set.
        if (data == null) {
            return null;
        }

        // Base cell view
        View v = inflate.inflate(R.layout.calendar_venue_day, null);
        // Each cell is square, CAL_CELL_WIDTH on both sides, so seven cells fill the display
        // width.
        v.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH));

        // Retrieve event information
        Event.EventDate date = new Event.EventDate(day);
        // The calendar day is wrapped in an Event.EventDate, which is the key type used to look
        // entries up in data.
        boolean isEvent = data.containsKey(date);
        ArrayList<VenueEvent> events = (ArrayList<VenueEvent>) data.get(date);

        // Update the stored data of this day's events in the background
        EventDataHelper.getUpdateEventListObservable(this, events).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Boolean>() {
                    // Runs on the main thread once the background update of this day's events,
                    // started on the io scheduler, completes. The Boolean result is only logged,
                    // and the subscription is not kept, so every call of getDay starts a new
                    // update for that day.
                    @Override
                    public void call(Boolean later) {
                        DLog.v("EventData", "even data updated");
                    }
                });


        // Home opponents get this empty prefix and away opponents get "@ ". An away opponent with
        // tricode ABC shows "@ ABC"; at home it shows "ABC".
        String prefix = "";
        // Set in / out
        if (isCurrent) {
            // Current days show their number in the in view on the in background. The event, home
            // and away number views are hidden in both branches.
            v.setBackgroundResource(R.drawable.cal_cell_in_mob);
            format.formatTextView(v, R.id.calendar_day_date_in, "" + day.get(Calendar.DAY_OF_MONTH));
            format.setViewVisibility(v, R.id.calendar_day_date_in, View.VISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_date_out, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_away, View.GONE);
        } else {
            v.setBackgroundResource(R.drawable.cal_cell_out_mob);
            format.formatTextView(v, R.id.calendar_day_date_out, "" + day.get(Calendar.DAY_OF_MONTH));
            format.setViewVisibility(v, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_out, View.VISIBLE);
            format.setViewVisibility(v, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(v, R.id.calendar_day_date_away, View.GONE);
        }

        // Selected
        format.setViewVisibility(v, R.id.calendar_day_selected, isSelected ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE, unlike GONE, keeps the marker's layout space, so the rest of the cell does
        // not shift when selection or today changes.
        format.setViewVisibility(v, R.id.calendar_day_today, isToday ? View.VISIBLE : View.INVISIBLE);

        // Turn off all possible event modes
        format.setViewVisibility(v, R.id.venue_calendar_day_event_icon, View.INVISIBLE);
        // All event overlays start hidden here; the switch below reveals only the views for the
        // first event's type.
        format.setViewVisibility(v, R.id.calendar_day_result_home, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_opponent_home, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_result_away, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_opponent_away, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_date_away, View.INVISIBLE);
        format.setViewVisibility(v, R.id.calendar_day_date_home, View.INVISIBLE);

        // Days that are not current keep the plain out style even when they have events. An empty
        // event list also leaves the plain style.
        if (isEvent && isCurrent) {
            if (events.size() > 0) {
                VenueEvent event = events.get(0);

                // Only the first event of the day is shown in the cell
                format.setViewVisibility(v, R.id.calendar_day_date_in, View.GONE);
                format.setViewVisibility(v, R.id.calendar_day_date_out, View.GONE);

                switch (event.type) {
                    case EVENT:
                        // The drawable is looked up by name; a result of 0 is treated as no
                        // drawable and leaves the background set above.
                        int drawableId = ResourceCache.retrieveDrawableResourceId(VenueCalendarActivity.this, "cal_cell_home_mob");
                        if (drawableId != 0) {
                            v.setBackgroundResource(drawableId);
                        }
                        ImageView iconView = (ImageView) v.findViewById(R.id.venue_calendar_day_event_icon);
                        // Picasso loads the icon asynchronously into the view. With an empty or
                        // null URL, no load is started and the icon view keeps its layout default.
                        if (!TextUtils.isEmpty(event.icon_url)) {
                            Picasso.get()
                                    .load(event.icon_url)
                                    .into(iconView);
                        }
                        format.formatTextView(v, R.id.calendar_day_date_event, "" + day.get(Calendar.DAY_OF_MONTH));
                        format.setViewVisibility(v, R.id.calendar_day_date_event, View.VISIBLE);
                        format.setViewVisibility(v, R.id.venue_calendar_day_event_icon, View.VISIBLE);
                        break;
                    case SCHEDULED_GAME:
                        // is_home picks the home or away background and the side whose number and
                        // opponent views are filled and shown; the other side stays invisible.
                        v.setBackgroundResource(!event.is_home ? R.drawable.cal_cell_away_mob : R.drawable.cal_cell_home_mob);
                        format.formatTextView(v, event.is_home ? R.id.calendar_day_date_home : R.id.calendar_day_date_away, "" + day.get(Calendar.DAY_OF_MONTH));
                        format.formatTextView(v, event.is_home ? R.id.calendar_day_opponent_home : R.id.calendar_day_opponent_away, (!event.is_home ? "@ " : prefix) + event.opponent.tricode);

                        format.setViewVisibility(v, R.id.calendar_day_date_home, event.is_home ? View.VISIBLE : View.INVISIBLE);
                        format.setViewVisibility(v, R.id.calendar_day_date_away, event.is_home ? View.INVISIBLE : View.VISIBLE);

                        format.setViewVisibility(v, R.id.calendar_day_opponent_home, event.is_home ? View.VISIBLE : View.INVISIBLE);
                        format.setViewVisibility(v, R.id.calendar_day_opponent_away, event.is_home ? View.INVISIBLE : View.VISIBLE);
                        break;
                    case FINAL_GAME:
                        // Same layout as a scheduled game, plus short_result written into the
                        // result view on the same home or away side.
                        v.setBackgroundResource(!event.is_home ? R.drawable.cal_cell_away_mob : R.drawable.cal_cell_home_mob);
                        format.formatTextView(v, event.is_home ? R.id.calendar_day_date_home : R.id.calendar_day_date_away, "" + day.get(Calendar.DAY_OF_MONTH));
                        format.formatTextView(v, event.is_home ? R.id.calendar_day_result_home : R.id.calendar_day_result_away, event.short_result);
                        format.formatTextView(v, event.is_home ? R.id.calendar_day_opponent_home : R.id.calendar_day_opponent_away, (!event.is_home ? "@ " : prefix) + event.opponent.tricode);

                        format.setViewVisibility(v, R.id.calendar_day_date_home, event.is_home ? View.VISIBLE : View.INVISIBLE);
                        format.setViewVisibility(v, R.id.calendar_day_date_away, event.is_home ? View.INVISIBLE : View.VISIBLE);

                        format.setViewVisibility(v, R.id.calendar_day_result_home, event.is_home ? View.VISIBLE : View.INVISIBLE);
                        format.setViewVisibility(v, R.id.calendar_day_opponent_home, event.is_home ? View.VISIBLE : View.INVISIBLE);

                        format.setViewVisibility(v, R.id.calendar_day_result_away, event.is_home ? View.INVISIBLE : View.VISIBLE);
                        format.setViewVisibility(v, R.id.calendar_day_opponent_away, event.is_home ? View.INVISIBLE : View.VISIBLE);
                        break;
                }
            }
        }

        // The caller owns the returned cell.
        return v;
    }

    /**
     * This is called when a new day is selected
     * @param day The date that was selected
     */
    public void selectDay(GregorianCalendar day) {
        // Before the first load, a selection changes nothing, and any detail views already shown
        // stay in place.
        if (data == null) {
            return;
        }
        DLog.v("In selectDay for " + day.toString());

        // Both containers are emptied first so no view from the previously selected day remains,
        // whichever container the new day uses.
        detailPager.removeAllViews();
        singleEventFrame.removeAllViews();

        // Retrieve event information
        Event.EventDate date = new Event.EventDate(day);
        boolean isEvent = data.containsKey(date);
        ArrayList<VenueEvent> events = (ArrayList<VenueEvent>) data.get(date);
        // A day with no entry in data hides the pager, the dots and the single frame.
        if (!isEvent) {
            DLog.v("Setting visibility of detail_frame to gone");
            detailPager.setVisibility(View.GONE);
            page_control.setVisibility(View.GONE);
            singleEventFrame.setVisibility(View.GONE);
        } else {
            //Events exists for the date
            ViewGroupWrapper viewGroupWrapper;
            ViewGroup vg;

            // Zero or one event uses the single frame; more use the pager. For example, 3 events
            // give a pager with 3 pages and 3 dots, with the first dot selected at the end.
            if (events.size() <= 1){
                detailPager.setVisibility(View.GONE);
                page_control.setVisibility(View.GONE);
                singleEventFrame.setVisibility(View.VISIBLE);
                viewGroupWrapper = new ViewGroupWrapper(singleEventFrame);
                vg = singleEventFrame;
            } else {
                detailPager.setVisibility(View.VISIBLE);
                page_control.setVisibility(View.VISIBLE);
                page_control.setNumberOfDots(events.size());
                singleEventFrame.setVisibility(View.GONE);
                // A fresh adapter is made for each selection; the wrapper adds pages to it and
                // notifies it after each one.
                SimpleViewPagerAdapter viewPagerAdapter = new SimpleViewPagerAdapter();
                viewGroupWrapper = new ViewGroupWrapper(viewPagerAdapter);
                detailPager.setAdapter(viewPagerAdapter);
                // Old listeners are cleared first so repeated selections do not pile up listeners;
                // the one added keeps the selected dot in step with the visible page.
                detailPager.clearOnPageChangeListeners();
                detailPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                    @Override
                    public void onPageSelected(int position) {
                        page_control.setSelected(position);
                    }
                });
                // vg is only the parent passed to the inflaters for layout params; the wrapper
                // does the actual adding.
                vg = detailPager;
            }
            // Each event becomes one view in list order, built according to its type.
            for (VenueEvent event : events){
                switch (event.type) {
                    case EVENT:
                        viewGroupWrapper.add(createEventDetailView(vg, event));
                        break;
                    case SCHEDULED_GAME:
                        viewGroupWrapper.add(createScheduledGameDetailView(vg, event));
                        break;
                    case FINAL_GAME:
                        viewGroupWrapper.add(createFinalGameDetailView(vg, event));
                        break;
                }
            }
            // Also runs in the single-frame case, where the dots are hidden.
            page_control.setSelected(0);
        }
    }

    /**
     * Inflates an event detail view and binds a new EventDetailHolder to it, so every view has its
     * own holder. A tap opens either a native detail screen or a web page for the event.
     */
    public View createEventDetailView(ViewGroup vg, final VenueEvent event) {
        View view = inflate.inflate(R.layout.event_calendar_detail_view, vg, false);
        final EventDetailHolder holder = new EventDetailHolder();
        ButterKnife.bind(holder, view);
        holder.mEventDescription.setText(event.title);
        holder.mEventDateTime.setText(event.time_formatted);
        holder.mDateWidget.setDate(event.date);
        // The venue view is optional in the layout, so the holder field may be null.
        if (holder.mEventVenue != null) {
            holder.mEventVenue.setText(event.subVenue);
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.detail_image);
        if (!TextUtils.isEmpty(event.image_url)) {
            Picasso.get()
                    .load(event.image_url)
                    .into(iconView);
        }

        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent;
                // A NATIVE detail type opens EventDetailActivity with the event id; any other type
                // opens the web activity with the event's URL and title. The receiving activities
                // read these extras by the same key strings.
                if (event.detail_type == VenueEvent.DetailType.NATIVE){
                    intent = EventDetailActivity.createIntent(VenueCalendarActivity.this);
                    intent.putExtra("YinzMenuActivity id param", event.id);
                } else {
                    intent = new Intent(VenueCalendarActivity.this, com.belravel.nba.mobile.web.WebActivity.class);
                    intent.putExtra("YinzMenuActivity url param", event.url);
                    intent.putExtra("YinzMenuActivity title param", event.title);
                }
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Fills the shared game detail layout for an upcoming game: "vs." at home, "@" away, with the
     * opponent name and time shown and the result hidden.
     */
    public View createScheduledGameDetailView(ViewGroup vg, final VenueEvent event) {
        View view = inflate.inflate(R.layout.calendar_of_events_detail_view, vg, false);

        // Set text
        format.formatTextView(view, R.id.calendar_detail_vs, event.is_home ? "vs." : "@");
        format.formatTextView(view, R.id.calendar_detail_line1, event.opponent.name);
        format.formatTextView(view, R.id.calendar_detail_time, event.time_formatted);

        // Show the correct sections
        format.setViewVisibility(view, R.id.calendar_detail_vs, View.VISIBLE);
        format.setViewVisibility(view, R.id.calendar_detail_extra, View.VISIBLE);
        format.setViewVisibility(view, R.id.calendar_detail_result, View.GONE);
        format.setViewVisibility(view, R.id.calendar_detail_time, View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent;
                // When any of the three Config checks is true, the game stats tabs open on tab 0;
                // otherwise the box score opens. Both receive the event id.
                if (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp()) {
                    intent = new Intent(VenueCalendarActivity.this, com.belravel.nba.mobile.gamestats.GameStatsTabActivity.class);
                    intent.putExtra("YinzMenuActivity id param", event.id);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                } else {
                    intent = new Intent(VenueCalendarActivity.this, com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity.class);
                    intent.putExtra("YinzMenuActivity id param", event.id);
                }
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Uses the same layout as a scheduled game, but shows the result and hides the time and extra
     * sections.
     */
    public View createFinalGameDetailView(ViewGroup vg, final VenueEvent event) {
        View view = inflate.inflate(R.layout.calendar_of_events_detail_view, vg, false);

        // Set text
        format.formatTextView(view, R.id.calendar_detail_vs, event.is_home ? "vs." : "@");
        format.formatTextView(view, R.id.calendar_detail_line1, event.opponent.name);
        format.formatTextView(view, R.id.calendar_detail_result, event.result);

        // Show the correct sections
        format.setViewVisibility(view, R.id.calendar_detail_vs, View.VISIBLE);
        format.setViewVisibility(view, R.id.calendar_detail_extra, View.GONE);
        format.setViewVisibility(view, R.id.calendar_detail_result, View.VISIBLE);
        format.setViewVisibility(view, R.id.calendar_detail_time, View.GONE);

        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent;
                // Each of the first two branches opens the game stats tabs on tab 0 with the event
                // id. When no Config check matches, the box score opens instead.
                if (Config.isNHLApp()) {
                    intent = new Intent(VenueCalendarActivity.this, com.belravel.nba.mobile.gamestats.GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra("YinzMenuActivity id param", event.id);
                } else  if (Config.isNBAFeature() || Config.isWNBAApp()) {
                    intent = new Intent(VenueCalendarActivity.this, com.belravel.nba.mobile.gamestats.GameStatsTabActivity.class);
                    intent.putExtra("YinzMenuActivity id param", event.id);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                } else {
                    intent = new Intent(VenueCalendarActivity.this, com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity.class);
                    intent.putExtra("YinzMenuActivity id param", event.id);
                }
                startActivity(intent);
            }
        });

        return view;
    }
    
    @Override
    public void onMonthChanged(CalendarView sender, GregorianCalendar new_month) {
    	// The title is the new month formatted with monthNameFormat, meaning the full month name
    	// and then the year.
    	String title = monthNameFormat.format(new_month.getTime());
    	titlebar.setCenterTitle(title);
    }

	@Override
	public void onCalendarClick(CalendarView sender, GregorianCalendar day) {
		
	}

	public void onClick(View v) {
		super.onClick(v);
	}

    /**
     * Gives selectDay one add method for either a plain ViewGroup or a pager adapter. Each
     * constructor sets exactly one of the two fields, and add picks the target by which one is
     * null.
     */
    private static final class ViewGroupWrapper{
        private final ViewGroup mViewGroup;
        private final SimpleViewPagerAdapter mSimpleViewPagerAdapter;

        public ViewGroupWrapper(ViewGroup viewGroup) {
            mViewGroup = viewGroup;
            mSimpleViewPagerAdapter = null;
        }

        public ViewGroupWrapper(SimpleViewPagerAdapter simpleViewPagerAdapter) {
            mSimpleViewPagerAdapter = simpleViewPagerAdapter;
            mViewGroup = null;
        }

        public void add(View view) {
            if (mViewGroup == null) {
                // The adapter is notified after each add, so the pager's page count follows the
                // views added so far.
                mSimpleViewPagerAdapter.addView(view);
                mSimpleViewPagerAdapter.notifyDataSetChanged();
            } else {
                mViewGroup.addView(view);
            }

        }
    }

    /**
     * Resets the dot count and then selects the given position, in that order, so the selected dot
     * lies within the new count.
     */
    public void onChildCountChanged(int count, int selected) {
        page_control.setNumberOfDots(count);
        onSelectedChildChanged(selected);
    }

    public void onSelectedChildChanged(int pos) {
        page_control.setSelected(pos);
    }

    /**
     * Holder bound once per event detail view in createEventDetailView; mEventVenue is null when
     * the layout lacks the venue view.
     */
    static class EventDetailHolder {
        @BindView(R.id.event_date_time)
        TextView mEventDateTime;
        @BindView(R.id.event_title)
        TextView mEventDescription;
        @BindView(R.id.date_widget)
        DateWidget mDateWidget;
        @BindView(R.id.event_item_venue)
        @Nullable
        TextView mEventVenue;
    }

    private boolean selectNextMonthWithGame() {
        if (!data.hasEventInCurrentMonth() && data.getNextFutureEvent() != null) {
            calendar.setMonth(data.getNextFutureEvent().date_cal);
            return true;
        }

        return false;
    }
}
