/*
 * Resolves SSO_WEB and PROMOTIONS_WEB links, gated by the featureID parameter, into one of three
 * screens. An SSO feature with no logged-in user goes to the account landing page, unless skipSSO
 * is true. Any other SSO case goes to SSOWebActivity, and a non-SSO feature goes to WebActivity.
 * Default extras are added to whichever intent is chosen.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.SSOWebActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * Resolves WEB internal link requests into intents for the feature.
 */
public class SSOWebResolver extends WebFeatureResolver {
	
	@Override
	public Intent resolve(YCUrl url, Context c) {
		
		parseYCUrl(url);
		
		Intent intent = null;
		
		String ssoFeatureId = url.getQueryParameter("featureID");
		SSOConfigData.SSOFeatureType featureId = SSOConfigData.SSOFeatureType.fromString(ssoFeatureId);
		DLog.v("SSO", "Found feature id for SSO_WEB: " + ssoFeatureId + " : feature type found: " + featureId);

		boolean isSSO = BelravelAccountManager.isSSOFeature(ssoFeatureId);
		// isSSOFeature takes the raw parameter, while the authentication check takes the enum's
		// string form.
		boolean isLoggedIn = BelravelAccountManager.isFeatureAuthenticated(featureId.toString());

		boolean sendTicketOnLogout = Boolean.parseBoolean(url.getQueryParameter("sendTicketLoggedOut"));
		boolean skipSSO = Boolean.parseBoolean(url.getQueryParameter("skipSSO"));

		DLog.v("SSO", "Loading sso web from yc url, isSSOFeature?: " + isSSO + " is authed: " + isLoggedIn);

		// Worked cases: SSO, logged out and skipSSO=true gives SSOWebActivity without a login. SSO
		// and logged in also gives SSOWebActivity. Not SSO gives WebActivity whatever the login
		// state.
		if(isSSO && !isLoggedIn && !skipSSO)
		{
			intent = BelravelAccountManager.initLandingPage(c, featureId, url, false);
		}
		else if(isSSO)
		{
			intent = new Intent(c, SSOWebActivity.class);
			// Only SSOWebActivity receives the sendTicketLoggedOut flag, which parseBoolean reads
			// as true just for "true".
			intent.putExtra("Web Activity send sso ticket on log out", sendTicketOnLogout);
		}
		else
		{
			intent = new Intent(c, WebActivity.class);
		}
		
		addDefaultIntentExtras(intent, url);
		return intent;
	}

	@Override
	public String[] getFeatures() {
		return new String[] { "SSO_WEB", "PROMOTIONS_WEB" };
	}

}
