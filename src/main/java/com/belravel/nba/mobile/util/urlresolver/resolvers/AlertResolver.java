package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.xfl.league.R;

/**
 * This class is used for sending alerts to a user. A generic title is
 * used unless the YC URL provides one; the message comes from the
 * "description" parameter.
 */
public class AlertResolver extends AbstractYcUrlResolver 
{
	
	@Override
	public String[] getFeatures() 
	{
		return new String [] {"ALERT"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		// parseYCUrl runs before the title check, which reads the inherited title field.
		parseYCUrl(ycUrl);
		
		// An empty or missing title falls back to the generic alert title from resources.
		if (TextUtils.isEmpty(title))
		{
			title = context.getResources().getString(R.string.generic_alert_title);
		}
		String description = ycUrl.getQueryParameter("description");
		if (TextUtils.isEmpty(description))
		{
			description = "";
		}
		// A popup needs an Activity, so from any other context nothing is shown.
		if (context instanceof Activity)
		{
			Popup.popup((Activity) context, title, description);
		}
		// Always null: the alert is the whole effect and no screen is launched.
		return null;
	}

}
