/*
 * Opens the emoji selection screen for EMOJI URLs, passing the app's configured base URL under the
 * config-server key, followed by the default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nbamoji.EmojiSelectionActivity;
import com.belravel.xfl.league.R;

public class EmojiResolver extends AbstractYcUrlResolver 
{

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		
		Intent intent = new Intent(context, EmojiSelectionActivity.class);

		// The value is read from resources, not from the URL, so every EMOJI link passes the same
		// one.
		intent.putExtra("YinzEmoji Config Server URL", context.getResources().getString(R.string.config_base_url));

		addDefaultIntentExtras(intent, ycUrl);
				
		return intent;
	}


	@Override
	public String[] getFeatures() 
	{
		return new String[] {"EMOJI"};
	}

}
