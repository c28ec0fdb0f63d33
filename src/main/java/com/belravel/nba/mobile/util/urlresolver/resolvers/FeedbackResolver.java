/*
 * Opens the feedback screen for FEEDBACK URLs, forwarding the URL's defaultType parameter and a
 * feedback link label along with the default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.xfl.league.R;

public class FeedbackResolver extends AbstractYcUrlResolver 
{
	@Override
	public String[] getFeatures() 
	{
		return new String[] {"FEEDBACK"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		
		// No fallback is applied; when defaultType is absent, whatever getQueryParameter returns
		// is stored under "feedback type" unchanged.
		String defaultFeedbackType = ycUrl.getQueryParameter("defaultType");
		
		Intent intent = new Intent(context, FeedbackActivity.class);

	    intent.putExtra("feedback type", defaultFeedbackType);
		
		String linkLabel = context.getString(R.string.feedback_open_link_label);
		intent.putExtra("Extra default button link label", linkLabel);

        addDefaultIntentExtras(intent, ycUrl);
        
		return intent;
	}

}
