/*
 * Registers under the single name WEB and turns each such link into an Intent for WebActivity
 * carrying the link's default extras. It starts nothing itself, leaving any launch to its caller.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * Opens WEB links (the page in "url") in the app's web screen.
 */
public class WebFeatureResolver extends AbstractYcUrlResolver {

	@Override
	public String[] getFeatures() {
		return new String[] { "WEB" };
	}

	@Override
	public Intent resolve(YCUrl url, Context c) {
		parseYCUrl(url);
		Intent intent = new Intent(c, WebActivity.class);
		addDefaultIntentExtras(intent, url);
		return intent;
	}
}
