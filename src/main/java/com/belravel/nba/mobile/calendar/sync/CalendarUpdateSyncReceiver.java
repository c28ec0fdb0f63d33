package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belravel.xfl.league.R;

/**
 * Keeps a subscribed device calendar up to date: once a day the alarm that
 * scheduleCalendarUpdates sets wakes this receiver, which syncs the schedule again under the
 * app's sync account. It is enabled by the screen that made the first sync.
 */
public class CalendarUpdateSyncReceiver extends BroadcastReceiver {

	public static void scheduleCalendarUpdates(Context context) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, CalendarUpdateSyncReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pending);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
		if (accounts.length == 0) return;
		CalendarUpdateSyncAdapter.updateCalendar(context.getApplicationContext(), accounts[0], null,
				AlarmManager.INTERVAL_HALF_DAY, false);
	}
}
