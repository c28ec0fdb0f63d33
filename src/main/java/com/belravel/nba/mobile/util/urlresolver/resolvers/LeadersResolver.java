/*
 * Opens LeadersActivity for LEADERS and AFL_LEADERS links. It passes the inherited title and the
 * URL's path query parameter as extras and adds no default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.leaders.LeadersActivity;

public class LeadersResolver extends AbstractYcUrlResolver {

	@Override
	public Intent resolve(YCUrl url, Context c) {
		
		parseYCUrl(url);
		
		// The path is read from the query parameter named "path", not from the inherited path
		// field.
		String path = url.getQueryParameter("path");
		
		Intent intent = new Intent(c, LeadersActivity.class);
		intent.putExtra("Leaders page title", title);	
		intent.putExtra("Leaders page loading path", path);
		
		return intent;
	}

	@Override
	public String[] getFeatures() {
		return new String[] { "LEADERS", "AFL_LEADERS" };
	}

}
