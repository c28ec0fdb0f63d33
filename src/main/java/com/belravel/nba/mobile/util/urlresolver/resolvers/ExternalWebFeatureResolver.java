package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.xfl.league.R;

/**
 * This resolver facilitates a feature that opens a URL in an external browser.
 */
public class ExternalWebFeatureResolver extends AbstractYcUrlResolver {

	@Override
	public String[] getFeatures() 
	{
		// The three feature names share one behaviour. The label is added only when some installed
		// app can open the URL, and null is returned otherwise.
		return new String[] {"EXTERNAL", "BROWSER", "EXTERNAL_URL"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		DLog.v("YCUrlResolver", "Found web url: " + url);
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
        if(intent.resolveActivity(context.getPackageManager()) == null)				// No possible intent can be resolved for the URL.
        {
    		intent = null;
    	}
        else
        {
	        String linkLabel = context.getString(R.string.external_web_feature_link_label);
			intent.putExtra("Extra default button link label", linkLabel);
        }
        
		return intent;
	}

}
