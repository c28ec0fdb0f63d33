/*
 * Resolves MHOME and HOME links to the home activity class that the shared YCUrlResolver reports.
 * The intent is labelled with the home link string and carries the default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

public class HomeResolver extends AbstractYcUrlResolver {

	@Override
	public String[] getFeatures() {
		return new String[] { "MHOME", "HOME" };
	}

	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		parseYCUrl(url);
		
		// The class is asked of YCUrlResolver.get() on each call rather than fixed here, so it
		// follows whatever that resolver returns.
		Intent intent = new Intent(c, YCUrlResolver.get().getHomeActivityClass());
		intent.putExtra("Extra default button link label", c.getString(R.string.home_link_label));
		addDefaultIntentExtras(intent, url);
		
		return intent;
	}

}
