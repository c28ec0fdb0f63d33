/*
 * Resolves MEDIA, MEDIA_PAGE and MEDIA_LIST links, with gating decided by the ssoFeatureID
 * parameter. A gated feature with no authenticated user goes to that feature's account landing
 * page. Everything else goes to MediaActivity, with live mode, the raw query string and a
 * live-media button flag taken from the URL. Both paths then get the default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.xfl.league.R;

import java.util.Locale;

/**
 * Resolves internal links for media into intents.
 */
public class MediaResolver extends AbstractYcUrlResolver {
	
	private static final String[] features = { "MEDIA", "MEDIA_PAGE", "MEDIA_LIST" };

	@Override
	public String[] getFeatures() {
		return features;
	}
	
	@Override
	public Intent resolve(YCUrl url, Context c) {
		
		parseYCUrl(url);
		Intent intent = null;

		String isLiveEvents = url.getQueryParameter("isLiveEvents");
		String includeLiveMedia = url.getQueryParameter("includeLiveMedia");
		DLog.v("YCUrlResolver", "path found: " + path);

        String ssoFeatureId = url.getQueryParameter("ssoFeatureID");
		// The enum form is used only for the landing page; the SSO checks below take the raw
		// string.
		SSOConfigData.SSOFeatureType featureId = SSOConfigData.SSOFeatureType.fromString(ssoFeatureId);

		boolean isSSO = BelravelAccountManager.isSSOFeature(ssoFeatureId);
		boolean isLoggedIn = BelravelAccountManager.isFeatureAuthenticated(ssoFeatureId);

		if(isSSO && !isLoggedIn)
		{
			intent = BelravelAccountManager.initLandingPage(c, featureId, url, false);
		}
		else
		{
			intent = new Intent(c, MediaActivity.class);

			// Upper-casing with Locale.US makes "True" enable live mode, while "yes" does not. In
			// live mode an empty inherited path falls back to the live media loading path.
			if (!TextUtils.isEmpty(isLiveEvents) && isLiveEvents.toUpperCase(Locale.US).equals("TRUE")) {
				if (this.path.length() == 0)
					this.path = c.getResources().getString(R.string.LOADING_PATH_MEDIA_LIVE);
				intent.putExtra("Media Activity extra is live", true);
			}

			String paramString = url.getRequestQueryString();
			if(!TextUtils.isEmpty(paramString))
			{
				intent.putExtra("Media Activity param string", paramString);
			}

			intent.putExtra("Extra default button link label", c.getString(R.string.media_open_link_label));
			// Any non-empty includeLiveMedia value turns the button extra on, "false" included.
			if(!TextUtils.isEmpty(includeLiveMedia))
			{
				intent.putExtra("Media Activity extra include live media seg button", true);
			}
		}
		
		addDefaultIntentExtras(intent, url);
		
		return intent;
		
	}
	
}
