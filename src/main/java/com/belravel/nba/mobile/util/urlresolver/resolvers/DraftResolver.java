/*
 * Opens the draft results screen for both DRAFT and DRAFT_LIST URLs, attaching a draft link label
 * and the default extras. No query parameter is read here directly.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.xfl.league.R;

public class DraftResolver extends AbstractYcUrlResolver 
{
	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		
		Intent intent = new Intent(context, DraftResultsActivity.class);

        // The label comes from a string resource, so it follows the app's resources rather than
        // the URL.
        String linkLabel = context.getString(R.string.draft_open_link_label);
		intent.putExtra("Extra default button link label", linkLabel);

        addDefaultIntentExtras(intent, ycUrl);
        
		return intent;
	}


	@Override
	public String[] getFeatures() 
	{
		return new String[] {"DRAFT", "DRAFT_LIST"};
	}

}
