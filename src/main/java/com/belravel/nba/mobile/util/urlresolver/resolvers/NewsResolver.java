/*
 * Resolves NEWS links to NewsActivity with the news link label and the default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.news.NewsActivity;
import com.belravel.xfl.league.R;

public class NewsResolver extends AbstractYcUrlResolver 
{
	
	@Override
	public String[] getFeatures() {
		return new String[] { "NEWS" };
	}

	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		parseYCUrl(url);
		
		Intent intent = new Intent(c, NewsActivity.class);
		// The label is put before addDefaultIntentExtras, so a later put of the same key by that
		// method would replace it.
		intent.putExtra("Extra default button link label", c.getString(R.string.news_open_link_label));
		addDefaultIntentExtras(intent, url);
		return intent;
	}


}
