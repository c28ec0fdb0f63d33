package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.xfl.league.R;

/**
 * This resolver facilitates YC URLs that direct to an external browser.
 * 
 * This is for URL types: EXTERNAL_URL.
 */
public class ExternalUrlActionResolver extends AbstractYcUrlResolver {
	
	@Override
	public String[] getFeatures() 
	{
		// ExternalWebFeatureResolver also lists EXTERNAL_URL. This resolver differs by recording
		// an analytics launch.
		return new String[] {"EXTERNAL_URL"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
        if(intent.resolveActivity(context.getPackageManager()) == null)				// No possible intent can be resolved for the URL.
        {
    		intent = null;
    	}
        else
        {
	        String linkLabel = context.getString(R.string.external_url_link_label);
			intent.putExtra("Extra default button link label", linkLabel);
			
			// Analytics are recorded only when some activity can open the URL, so unresolvable
			// links are never counted.
			AnalyticsManager.registerExternalUrlLaunch(AnalyticsAction.ActionType.EXTERNAL_URL_LAUNCH, majorResource);
        }
		
		return intent;
	}

	
}
