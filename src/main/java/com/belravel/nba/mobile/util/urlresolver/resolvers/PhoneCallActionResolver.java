/*
 * Resolves PHONE_CALL links to an ACTION_DIAL intent whose data is "tel:" followed by the url
 * field. This opens the dialer with the number filled in rather than placing the call. If an
 * ActivityNotFoundException is caught and the context is an Activity, a call-error popup names the
 * number.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.xfl.league.R;

public class PhoneCallActionResolver extends AbstractYcUrlResolver {

	@Override
	public String[] getFeatures() {
		return new String[] { "PHONE_CALL" };
	}

	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		parseYCUrl(url);
		
		Intent intent = null;
		try
		{
			intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + this.url));
		}
		catch(ActivityNotFoundException ex)
		{
			DLog.v("Caught error invoking the phone app");
    		if( c instanceof Activity )
    			Popup.popup((Activity) c, c.getString(R.string.call_error_title), c.getString(R.string.call_error_msg, this.url));
		}

		addDefaultIntentExtras(intent, url);
		
		return intent;
	}

}
