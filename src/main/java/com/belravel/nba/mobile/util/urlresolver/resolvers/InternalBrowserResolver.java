/*
 * Opens INTERNAL_BROWSER and CHROME links in a Custom Tab with a titled toolbar tinted in the team
 * primary color. It first logs an analytics event when the link has a major or minor resource.
 * With Adobe enabled, the URL goes through Identity.appendVisitorInfoForURL and the tab opens from
 * its callback. resolve launches the tab itself and returns null, so callers get no Intent to
 * start.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.adobe.marketing.mobile.AdobeCallbackWithError;
import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.Identity;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.xfl.league.R;

public class InternalBrowserResolver extends AbstractYcUrlResolver {

	@Override
	public Intent resolve(YCUrl url, final Context c) 
	{
		parseYCUrl(url);
		final CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
		customTabsIntentBuilder.setShowTitle(true);
		customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(c, R.color.team_primary));
		customTabsIntentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(c, R.color.team_primary));
		final CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
		
		
		// An empty url field means nothing is logged and nothing is launched.
		if(!TextUtils.isEmpty(this.url)) {
			if(!TextUtils.isEmpty(majorResource) || !TextUtils.isEmpty(minorResource)) {
				AnalyticsManager.registerAction(AnalyticsAction.ActionType.EVENT.toString(), null, majorResource, minorResource);
			}
			if( AdobeManager.ADOBE_ENABLED )
			{
				// The launch happens inside the callback, which may run after resolve has already
				// returned null.
				Identity.appendVisitorInfoForURL(this.url, new AdobeCallbackWithError<String>() {
					// Even when appending visitor info fails, the tab still opens, using this.url
					// unchanged.
					@Override
					public void fail(AdobeError adobeError) {
						//open window with given URL if failure to append url
						customTabsIntent.launchUrl(c, Uri.parse(InternalBrowserResolver.this.url));
					}

					@Override
					public void call(String s) {
						customTabsIntent.launchUrl(c, Uri.parse(s));
					}
				});
			}
			else
			{
				customTabsIntent.launchUrl(c, Uri.parse(this.url));
			}
		}
		
		return null;
	}

	@Override
	public String[] getFeatures() {
		return new String[] { "INTERNAL_BROWSER", "CHROME" };
	}

}
