/*
 * Shows a team's schedule as a list of section header rows and game rows built from a parsed feed
 * node, scrolls once to the feed's default game, and opens a box score or game stats screen when a
 * game row is tapped. loadWithNode stores the parsed ScheduleData and populate turns it into rows.
 * populateTitlebar creates a hidden calendar button that populate may reveal. Tapping it runs
 * addToCalendar, which needs a sync account plus calendar read and write permissions; each missing
 * permission is requested in turn, and onRequestPermissionsResult re-enters addToCalendar after a
 * grant. Logo bitmaps arrive through onImageRetreived and are matched to row views by game id tag.
 */
package com.belravel.nba.mobile.gamestats.schedule;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Calendar;

public class GamestatsScheduleActivity extends ListLoadingActivity<ScheduleRow> implements ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback
{
	
	/**
	 * Intent extra holding the team id, read in onCreate; the same id is returned as the loading
	 * id.
	 */
	public static final String EXTRA_TEAMID = "gametracker teamid";
	
	/**
	 * Permission request codes; onRequestPermissionsResult handles all three alike by retrying
	 * addToCalendar when the first result is granted.
	 */
	private static final int REQUEST_GET_ACCOUNTS = 1;
	private static final int REQUEST_WRITE_CALENDAR = 2;
	private static final int REQUEST_READ_CALENDAR = 3;
	
	private String teamId;
	private ScheduleData data;
	private boolean hasScrolledPreviously = false; //we only want to scroll to the "Today" list item once
	
	/**
	 * Created hidden in populateTitlebar, so it is null until the titlebar exists; onClick checks
	 * for null before comparing.
	 */
	private View calDownloadButton;

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Read before super.onCreate so getLoadingId already has the team id if the base class
		// asks for it during creation.
		teamId = getIntent().getStringExtra(EXTRA_TEAMID);

        super.onCreate(savedInstanceState);
	}
        
    @Override
	protected String getLoadingId()
    {
    	return teamId;
    }

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_sched;
	}
    
	@Override
	protected void loadWithNode(Node node) 
	{
		data = new ScheduleData(node);
	}

	@Override
	protected void populate() 
	{	
		ArrayList<ScheduleRow> rows = new ArrayList<ScheduleRow>();
		// today_pos tracks the row index of the current game. Example: section A with g1, g2 then
		// section B with default game g3 gives rows A=0, g1=1, g2=2, B=3, g3=4; today_pos goes 1,
		// 2, 3, then 4 at B's header, so listIndex becomes 4.
		int today_pos = 1, listIndex = -1;
		for(GameSection section : data)
		{
			// The first header does not advance the counter, because today_pos starts at 1 to
			// point past it.
			if (!rows.isEmpty()) {
				today_pos++;
			}
			rows.add(new ScheduleRow(section));
			for(ScheduleGame game : section)
			{
                // Matching ignores case; the matched game does not advance the counter, and only
                // the scroll target matters after the match.
                if(game.id != null && data.defaultGameId.equalsIgnoreCase(game.id) ){
                    listIndex = today_pos;
                } else {
                    today_pos++;
                }
				rows.add(new ScheduleRow(game, data.client));
			}
		}

        Log.d("defaultgameid", data.defaultGameId);

        // invalidateViews forces visible rows to redraw with the new items.
        listAdapter.setItems(rows);
        list.invalidateViews();
        // Scrolls only once per activity instance, so later repopulations do not pull the list
        // back to the default game.
        if (listIndex > -1 && !hasScrolledPreviously) {
            list.smoothScrollToPosition(listIndex);
            hasScrolledPreviously = true;
        }
		//If the feed provided a message for schedules that are no longer available, populate a text view with it
		if (!"".equals(data.unavailableText))
		{
			format.formatTextView((TextView) findViewById(R.id.list_view_unavailable_text), data.unavailableText, true);
		}
		// The button stays hidden, as set in populateTitlebar, unless this customization is on;
		// even then NRL builds hide it.
		if(getAppCustomizations().includeScheduelDownloadOnScheduleActivity()) {
			if(!Config.isNRLApp()) {
				calDownloadButton.setVisibility(View.VISIBLE);
			}
			else {
				calDownloadButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected ArrayListAdapter<ScheduleRow> getAdapter()
	{
		return new ScheduleListAdapter(this, new ArrayList<ScheduleRow>(), mainHandler, this);
	}
	
	@Override
	protected void populateTitlebar() 
	{
		// A title already set is kept; only an empty one gets the default, with AFL using its own
		// string.
		if (Config.isAFLApp())
		{
			if (TextUtils.isEmpty(mTitle)) {
				mTitle = getResources().getString(R.string.game_stats_afl_activity);
			}
		} else {
			if (TextUtils.isEmpty(mTitle)) {
				mTitle = getResources().getString(R.string.game_stats_activity);
			}
		}

		super.populateTitlebar();
		
		// Created after super.populateTitlebar has set up the titlebar; this activity is the click
		// listener, so taps reach onClick.
		calDownloadButton = titlebar.setRightIconButton(R.drawable.icon_cal_subscribe, this, BaseConfig.RESOURCE_VERSION);
		calDownloadButton.setVisibility(View.GONE);
		View calDownloadIcon = calDownloadButton.findViewById(R.id.view_button_titlebar_icon);
		calDownloadIcon.setContentDescription(getString(R.string.acc_titlebar_button_subscribe));
	}
	
	@Override
	public void onItemClick(AdapterView<?> list, View view, int pos, long id) 
	{
		// Only game rows open another screen; other row types, such as section headers, fall to
		// the default branch.
		ScheduleRow row = listAdapter.itemAtIndex(pos);
		
		switch(row.type)
		{
		case GAME_FINAL:
		case GAME_SCHEDULED:
			Intent intent;
			// NCAA builds open the box score directly; others open the tabbed game stats screen
			// with tab index 0 selected.
			if (Config.isNCAAApp()) {
				intent = new Intent(this, NCAABoxScoreActivity.class);
				intent.putExtra("YinzMenuActivity id param", row.game.id);
			} else {
				intent = new Intent(this, GameStatsTabActivity.class);
				intent.putExtra("YinzMenuActivity id param", row.game.id);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			}

			super.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Intent and extra keys for opening WebActivity, with no call site in this class.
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

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAME_LIST;
	}

	@Override
	public synchronized void onImageRetreived(String url, Bitmap bmp, Object tag) 
	{
		if (tag instanceof ScheduleGame)
		{
			ScheduleGame game = (ScheduleGame) tag;
			// Row views are tagged with the game id; if the row is not currently shown, the view
			// is null and the bitmap is dropped.
			View view = list.findViewWithTag(game.id);
			if (view != null && bmp != null && Config.isNCAAApp()) {
				format.formatImageView(view, R.id.ncaa_schedule_item_logo, bmp);
				format.setViewVisibility(view, R.id.ncaa_schedule_item_logo, View.VISIBLE);
			} else if (view != null && bmp != null) 
			{
				int view_id;

				// The opponent's light logo goes left when the team is at home and right when
				// away; any other URL, the team's own logo, takes the other side.
				if (url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)))
					view_id = game.home ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
				else
					view_id = game.home ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;

				format.formatImageView(view, view_id, bmp);
				format.setViewVisibility(view, view_id, View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) 
	{
		// check for the calendar download button
		if (calDownloadButton != null && v.equals(calDownloadButton))
		{
			addToCalendar();
		
		} else {

			super.onClick(v); 
		}
	}
	
	/**
	 * Flow: get the sync account, check READ then WRITE calendar permission, confirm by popup,
	 * then run the calendar sync and report the result.
	 */
	private void addToCalendar()
	{
		try
		{
			final String calName;
			
			// May start a GET_ACCOUNTS request and return null, which leads to the else branch
			// below.
			final Account syncAccount = getSyncAccount();
			if (syncAccount != null && data != null )
			{
				calName = data.client.fullName + " Schedule";
				
				ScheduleGame defaultGame = data.gameForId(data.defaultGameId);
	
				// The time the calendar app opens at afterwards: the default game's start, or now
				// if there is no such game.
				Calendar defaultGameCalendar = defaultGame != null ? defaultGame.timeStamp : Calendar.getInstance();
				final long nextEventTime = defaultGameCalendar.getTimeInMillis();
				
				// Only one permission is requested per pass and the method returns; a grant calls
				// addToCalendar again, so the user may see up to two prompts before the
				// confirmation.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
						!= PackageManager.PERMISSION_GRANTED) {
					//  permission has not been granted.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_READ_CALENDAR);
					return;
				}
				else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
						!= PackageManager.PERMISSION_GRANTED) {
					//  permission has not been granted.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
					return;
				}
				// The Cancel action is an empty runnable, so declining leaves nothing changed.
				Popup.actionPopup(this, "", "Subscribe to the calendar \""+calName+"\"?", new Runnable() 
				{
					@Override
					public void run()
					{
						// The button is disabled while the sync runs so a second tap cannot start
						// another update.
						postShowSpinner();
						calDownloadButton.setEnabled(false);
						
						CalendarUpdateSyncAdapter.updateCalendar(GamestatsScheduleActivity.this, syncAccount, new CalendarSyncListener() {

							@Override
							public void onCalendarSyncComplete(boolean success)
							{
								// Spinner hiding and button re-enabling go through post and
								// runOnUiThread so the listener can be called from any thread.
								postHideSpinner();
								GamestatsScheduleActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										calDownloadButton.setEnabled(true);
									}
								});
								if (success)
								{
									Popup.actionPopup(GamestatsScheduleActivity.this, "", "The calendar "+calName+" has been added", new Runnable() {
										
										@Override
										public void run() {
											// Builds the calendar provider's time URI with the
											// event millis appended; ACTION_VIEW on it opens the
											// calendar app at that moment.
											Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
											builder.appendPath("time");
											ContentUris.appendId(builder, nextEventTime);
											Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
											startActivity(intent);
										}
									}, "View Events", new Runnable() 
									{
										public void run()
										{
											
										}
									}, "OK");
									
									//enable the sync broadcast receiver once a calendar has been synced
									ComponentName receiver = new ComponentName(GamestatsScheduleActivity.this, CalendarUpdateSyncReceiver.class);
									PackageManager pm = getPackageManager();
									pm.setComponentEnabledSetting(receiver,
									        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
									        PackageManager.DONT_KILL_APP);
									
									// Turns on automatic sync for this account under the app's
									// provider authority, package name plus ".provider".
									ContentResolver.setSyncAutomatically(syncAccount, getPackageName()+".provider", true);
									CalendarUpdateSyncReceiver.scheduleCalendarUpdates(GamestatsScheduleActivity.this);
									
								} else {
									Popup.popup(GamestatsScheduleActivity.this, "Error", "There was an error adding games to your calendar");
								}
							}
						}, 0L, true);
					}
				}, "Subscribe", new Runnable() 
				{
					public void run()
					{
						
					}
				}, "Cancel");
			} else {
				
				if (syncAccount == null && ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
						!= PackageManager.PERMISSION_GRANTED) {
					// the accounts permission request is pending; a grant re-enters addToCalendar
					return;
				}
				// Logs which precondition failed, the account or the data, before showing the
				// generic error.
				DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? "+(syncAccount == null)+", DATA IS NULL "+(data == null));
				
				Popup.popup(GamestatsScheduleActivity.this, "Error", "There was an error adding games to your calendar");
			}
			
		} catch (Exception e) {
		
			DLog.e("Error adding games to calendar", e);
			Popup.popup(GamestatsScheduleActivity.this, "Error", "There was an error adding games to your calendar");
		}
	}
	
	/**
	 * addAccountExplicitly returns true only when a new account was added; otherwise one already
	 * exists and has to be looked up by type, which needs GET_ACCOUNTS. Without it, a request is
	 * started and null is returned; with it, the first account of the type is returned, or null if
	 * none.
	 */
	public Account getSyncAccount()
	{
		Account newAccount = new Account(getString(R.string.CALENDAR_SYNC_ACCOUNT), getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
		
		AccountManager accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
	    if (accountManager.addAccountExplicitly(newAccount, null, null)) {
	    
	    	return newAccount;

	    } else {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
					!= PackageManager.PERMISSION_GRANTED) {
				//  permission has not been granted.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);
			} else {
				Account[] accounts = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
				if (accounts.length > 0) {
					return accounts[0];
				}
			}
			return null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Make sure it's one of our account or calendar permission requests
		if (requestCode == REQUEST_GET_ACCOUNTS || requestCode == REQUEST_WRITE_CALENDAR || requestCode == REQUEST_READ_CALENDAR) {
			// Each request asks for a single permission, so only the first result is checked; a
			// denial does nothing further.
			if (grantResults.length > 0 &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission granted -- do the writing operation
				addToCalendar();
			}
		}
	}
}
