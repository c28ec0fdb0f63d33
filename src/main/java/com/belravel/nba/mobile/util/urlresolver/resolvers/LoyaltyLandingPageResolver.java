/*
 * Resolves LOYALTY_LAND links to the intent built by LoyaltyManager.initLandingPage. It then adds
 * the loyalty landing link label and the default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.xfl.league.R;

public class LoyaltyLandingPageResolver extends AbstractYcUrlResolver {

	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		parseYCUrl(url);
		
		// The returned intent is used with no null check, so initLandingPage must return one.
		Intent i = LoyaltyManager.initLandingPage(c, false);
		i.putExtra("Extra default button link label", c.getString(R.string.loyalty_landing_open_link_label));
		addDefaultIntentExtras(i, url);
		return i;
	}

	@Override
	public String[] getFeatures() {
		return new String[] { "LOYALTY_LAND" };
	}
	
	
}
