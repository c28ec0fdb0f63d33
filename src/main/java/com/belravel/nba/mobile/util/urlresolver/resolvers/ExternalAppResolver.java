package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

/**
 * This resolver facilitates opening YC URLs that direct to an external app on the device.
 * 
 * YC URL type: FEATURE
 * 
 * Params:
 *   appName : The app name, used as the title of any popups
 *   appUrl : The URL used to launch the app using an {@link Intent} with {@link Intent#ACTION_VIEW} filter.
 *   androidAppUrl : Similar to appUrl except this is specifically for android
 *   packageName : The package name. Used to identify if an app is installed or not.
 *   message : A general message to use for the description of a popup shown when an external app is not found.
 *   test : When set to true, the download prompt is shown even when the app is not from the Play Store.
 */
public class ExternalAppResolver extends AbstractYcUrlResolver
{
	/**
	 * The package name is appended directly as the id query value.
	 */
	private static final String GOOGLE_PLAY_APP_URL = "https://play.google.com/store/apps/details?id=";
	
	@Override
	public String[] getFeatures() 
	{
		return new String[] {"EXTERNAL_APP"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		Intent intent;
		DLog.v("YCUrl", "Resolving external app");
		parseYCUrl(ycUrl);

		String packageName = ycUrl.getQueryParameter("packageName");
		// androidAppUrl takes priority. appUrl is used only when androidAppUrl is missing or
		// empty.
		String appUrl = ycUrl.getQueryParameter("androidAppUrl");
		if (TextUtils.isEmpty(appUrl))
		{
			appUrl = ycUrl.getQueryParameter("appUrl");
		}
		
		// An app counts as installed when the package manager knows the package, whether or not it
		// has a launcher activity.
		boolean appInstalled = isAppInstalled(context, packageName);
		
		if(appInstalled)
		{
			// The caller starts this intent. NEW_TASK lets it start from a context that is not an
			// Activity.
			intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(appUrl));
		}
		else
		{
			// This function takes care of launching the app or prompting a download
			launchOrDownloadApp(context, ycUrl);
			// Any download prompt or popup has already been shown, so null leaves the caller
			// nothing to start.
			intent = null;
		}
		
		return intent;
	}
	
	/**
	 * Returns true if getPackageInfo finds the package. NameNotFoundException is the only signal
	 * that it is missing.
	 */
	private static boolean isAppInstalled(Context context, String packageName) 
	{
	    PackageManager pm = context.getPackageManager();
	    boolean installed;
	    try 
	    {
	       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } 
	    catch (PackageManager.NameNotFoundException e) 
	    {
	       installed = false;
	    }
	    return installed;
	}

	/**
	 * Attempts to launch the app. If the app can't be launched, either prompt to download it (if from the
	 * Play Store or testing) or show an error that the app isn't installed.
	 */
	private void launchOrDownloadApp(Context context, YCUrl ycUrl)
	{
		String packageName = ycUrl.getQueryParameter("packageName");
		DLog.v("YCUrl", "Package name: " + packageName);
		// With an empty package name there is nothing to check, launch or download, so no popup is
		// shown either.
		if (packageName.length() == 0)
			return;
		
		// Check if app is installed
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		String title = ycUrl.getQueryParameter("appName");
		String message = ycUrl.getQueryParameter("message");
		// The check ignores case: "true", "True" and "TRUE" all turn on test mode.
		boolean isTest = ycUrl.getQueryParameter("test").toUpperCase().equals("TRUE");
		
		// The default not-installed message names the app. A non-empty message parameter replaces
		// it.
		String defaultNoAppMsg = context.getString(R.string.external_app_not_installed, title);
		if (!TextUtils.isEmpty(message))
		{
			defaultNoAppMsg = message;
		}
		
		if (launchIntent == null)
		{
			// A download is offered only on Play Store builds or in test mode. Other builds get
			// the plain not-installed popup.
			boolean shouldGotoPlayStore = BaseConfig.isFromPlayStore || isTest;

			if(shouldGotoPlayStore) 
			{
				promptDownload(context, packageName, title, message);
			}
			else
			{
				if (context instanceof Activity)
				{
					Popup.popup((Activity) context, title, defaultNoAppMsg);
				}
			}
		}
		else // app installed
		{
			// The app has a launcher, so this starts its URL directly. If no activity handles that
			// URL, it falls back as if the app were missing.
			try
			{
				String appUrl = ycUrl.getQueryParameter("androidAppUrl");
				if (TextUtils.isEmpty(appUrl))
				{
					appUrl = ycUrl.getQueryParameter("appUrl");
				}	
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(appUrl));
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				boolean shouldGotoPlayStore = BaseConfig.isFromPlayStore || isTest;

				if(shouldGotoPlayStore)
				{
					promptDownload(context, packageName, title, message);
				}
				else
				{
					if (context instanceof Activity)
					{
						Popup.popup((Activity) context, title, defaultNoAppMsg);
					}
				}	
			}
		}
	}
	
	private void promptDownload(final Context context, final String packageName, String appName, String customMessage)
	{
		// An empty custom message falls back to the download prompt string built with the app
		// name.
		final String message;
		if (TextUtils.isEmpty(customMessage))
		{
			message = context.getString(R.string.external_app_dowload_prompt_msg, appName);
		}
		else
		{
			message = customMessage;
		}
		
		String confirmText = context.getString(R.string.external_app_download_btn_label);
		String cancelText = context.getString(R.string.external_app_cancel_btn_label);
		
		Runnable onDownload = new Runnable()
		{
			@Override
			public void run() {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_APP_URL + packageName));
				context.startActivity(i);
			}
		};
		
		Runnable onCancel = new Runnable()
		{
			@Override
			public void run()
			{
				// Just dismiss the popup
			}
		};
		
		if (context instanceof Activity)
		{
			// From a context that is not an Activity, no prompt appears and no download is
			// offered.
			Popup.actionPopup((Activity) context, appName, message, onDownload, confirmText, onCancel, cancelText);
		}
	}

}
