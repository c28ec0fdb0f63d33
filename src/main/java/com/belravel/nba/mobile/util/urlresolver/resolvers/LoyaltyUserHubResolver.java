/*
 * Resolves LOYALTY_USER_HUB and LOYALTY links. When loyalty is an SSO feature and the user is not
 * logged in or has not accepted the terms, it returns the account landing page; otherwise it
 * returns the loyalty user hub. Either intent gets a button label, taken from linkLabel or "GO TO
 * HUB" when that is empty, plus the default extras.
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
import com.belravel.nba.mobile.rewards.LoyaltyManager;

/** 
 * Resolves internal links for rewards into intents.
 */
public class LoyaltyUserHubResolver extends AbstractYcUrlResolver 
{
	
	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		parseYCUrl(url);
		Intent intent = null;
		
		boolean tnCAccepted = BelravelAccountManager.userHasAcceptedTnCs(SSOConfigData.SSOFeatureType.LOYALTY);
		boolean isSSO = BelravelAccountManager.isSSOFeature(SSOConfigData.SSOFeatureType.LOYALTY.toString());
		boolean isLoggedIn = BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.LOYALTY.toString());
		DLog.v("LoyaltyUserHub", "Launching Loyalty: logged in: " + isLoggedIn + " accepted terms: " + tnCAccepted);
		// If loyalty is not SSO, the user always goes to the hub. If it is SSO, the user goes to
		// the hub only when both logged in and terms accepted; for example, logged in but terms
		// not accepted leads to the landing page.
		if(isSSO && (!isLoggedIn || !tnCAccepted))
		{
			intent = BelravelAccountManager.initLandingPage(c, SSOConfigData.SSOFeatureType.LOYALTY, url, false);
		}
		else
		{
			intent = LoyaltyManager.initUserHub(c, false, false, title);
		}
		
		String promoLinkLabel = url.getQueryParameter("linkLabel");
		intent.putExtra("Extra default button link label",
				TextUtils.isEmpty(promoLinkLabel) ? "GO TO HUB" : promoLinkLabel);
		addDefaultIntentExtras(intent, url);
		
		return intent;
	}

	@Override
	public String[] getFeatures() {
		return new String[] {"LOYALTY_USER_HUB", "LOYALTY"};
	}

}
