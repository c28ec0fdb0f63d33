package com.belravel.nba.mobile.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.util.DLog;

/**
 * Keeps the home-screen widget fresh while a game is on: every period (the "setData period"
 * extra in milliseconds, else the app's auto-update period) it sends the widget provider the
 * app-widget update broadcast, which reloads its feeds. A new start only changes the period;
 * stopping the service ends the refreshing.
 */
public class WidgetV2UpdateService extends Service
{
	public static final String EXTRA_PERIOD = "WidgetV2UpdateService setData period";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long period = AutoupdateManager.DEFAULT_PERIOD;

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			DLog.v(AppWidgetV2.TAG, "Widget update service refreshing the widget");
			Intent intent = new Intent(WidgetV2UpdateService.this, AppWidgetV2.getWidgetClass());
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			sendBroadcast(intent);
			handler.postDelayed(this, period);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		long defaultPeriod = AutoupdateManager.AUTOUPDATE_PERIOD > 0 ? AutoupdateManager.AUTOUPDATE_PERIOD : AutoupdateManager.DEFAULT_PERIOD;
		period = intent != null ? intent.getLongExtra(EXTRA_PERIOD, defaultPeriod) : defaultPeriod;
		handler.removeCallbacks(update);
		handler.postDelayed(update, period);
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(update);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
