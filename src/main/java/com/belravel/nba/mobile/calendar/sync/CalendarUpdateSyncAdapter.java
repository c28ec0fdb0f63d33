package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.calendar.CalendarActivity;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.gamestats.schedule.GamestatsScheduleActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.xfl.league.R;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * Copies the team's schedule (the calendar feed) into a device calendar of its own, kept under the
 * app's sync account: the calendar is made on the first sync, and each sync replaces its events
 * with the feed's games. The team is the one of the screen that subscribes (Team/Calendar/<id>, as
 * that screen loads it); it is kept for the later updates that the sync receiver starts.
 */
public class CalendarUpdateSyncAdapter {

	private static final String TAG = "CalendarSync";
	/** A game's event lasts this long: the feed gives only its start. */
	static final long GAME_LENGTH_MILLIS = 3 * 60 * 60 * 1000L;
	/** The time of the last successful sync, in SharedPreferences. */
	static final String PREFS_FILE_NAME = "calendar sync preferences";
	static final String PREF_LAST_SYNC = "calendar sync last sync";
	static final String PREF_TEAM_ID = "calendar sync team id";

	/**
	 * Syncs on a worker thread. Without force, a sync is skipped (and reported successful) when the
	 * last one was less than minInterval milliseconds ago. The listener may be null.
	 */
	public static void updateCalendar(final Context context, final Account account, final CalendarSyncListener listener,
									  final long minInterval, final boolean force) {
		if (context instanceof Activity) {
			context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
					.putString(PREF_TEAM_ID, teamId(((Activity) context).getIntent())).apply();
		}
		new Thread() {
			@Override
			public void run() {
				boolean success = true;
				long last = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getLong(PREF_LAST_SYNC, 0);
				if (force || System.currentTimeMillis() - last >= minInterval) {
					success = sync(context, account);
				}
				if (listener != null) listener.onCalendarSyncComplete(success);
			}
		}.start();
	}

	static boolean sync(Context context, Account account) {
		try {
			String url = BaseConfig.getBaseUrl() + context.getString(R.string.LOADING_PATH_CALENDAR)
					+ context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(PREF_TEAM_ID, "");
			Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
			if (!connection.successfulResponse()) {
				DLog.v(TAG, "calendar feed failed: " + connection.code);
				return false;
			}
			Node node = NodeFactory.nodeFromBytes(connection.data);
			GameCalendarData data = new GameCalendarData(node);

			ContentResolver resolver = context.getContentResolver();
			long calendarId = calendarId(resolver, account, data.team.fullName + " Schedule");
			resolver.delete(asSyncAdapter(CalendarContract.Events.CONTENT_URI, account),
					CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)});
			for (ScheduleGame game : data.values()) {
				ContentValues values = new ContentValues();
				values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
				values.put(CalendarContract.Events.TITLE, title(data, game));
				values.put(CalendarContract.Events.DESCRIPTION, game.broadcasts);
				values.put(CalendarContract.Events.DTSTART, game.timeStamp.getTimeInMillis());
				values.put(CalendarContract.Events.DTEND, game.timeStamp.getTimeInMillis() + GAME_LENGTH_MILLIS);
				values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				resolver.insert(asSyncAdapter(CalendarContract.Events.CONTENT_URI, account), values);
			}
			context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
					.putLong(PREF_LAST_SYNC, System.currentTimeMillis()).apply();
			return true;
		} catch (Exception e) {
			DLog.e("Calendar sync failed", e);
			return false;
		}
	}

	/** The team of the subscribing screen: CalendarActivity's Team, or GamestatsScheduleActivity's team id ("" for none). */
	private static String teamId(Intent intent) {
		Serializable team = intent.getSerializableExtra(CalendarActivity.EXTRA_TEAM);
		if (team instanceof Team) return ((Team) team).id;
		String teamId = intent.getStringExtra(GamestatsScheduleActivity.EXTRA_TEAMID);
		return teamId == null ? "" : teamId;
	}

	/** "TEAM vs OPPONENT" for a home game, "TEAM @ OPPONENT" for an away game. */
	static String title(GameCalendarData data, ScheduleGame game) {
		return data.team.name + (game.home ? " vs " : " @ ") + game.opponent;
	}

	/** The account's calendar, made when it has none yet. */
	private static long calendarId(ContentResolver resolver, Account account, String name) {
		Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
				CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
				new String[]{account.name, account.type}, null);
		if (c != null) {
			try {
				if (c.moveToFirst()) return c.getLong(0);
			} finally {
				c.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
		values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
		values.put(CalendarContract.Calendars.NAME, name);
		values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
		values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
		values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
		values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
		values.put(CalendarContract.Calendars.VISIBLE, 1);
		Uri uri = resolver.insert(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account), values);
		return ContentUris.parseId(uri);
	}

	private static Uri asSyncAdapter(Uri uri, Account account) {
		return uri.buildUpon()
				.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
				.build();
	}
}
