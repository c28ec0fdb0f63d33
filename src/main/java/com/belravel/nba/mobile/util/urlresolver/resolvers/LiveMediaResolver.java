/*
 * Opens MediaActivity in live mode for LIVE_MEDIA links. The IncludeLiveMedia parameter decides
 * whether the live-media segment button is shown.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.xfl.league.R;

public class LiveMediaResolver extends AbstractYcUrlResolver {
	
	@Override
	public String[] getFeatures() {
		return new String[] { "LIVE_MEDIA" };
	}
	@Override
	public Intent resolve(YCUrl url, Context c) {
		
		parseYCUrl(url);
		
		Intent intent = new Intent(c, MediaActivity.class);

        // An empty inherited path falls back to the live media loading path resource. It is set
        // before addDefaultIntentExtras is called.
        if (TextUtils.isEmpty(this.path)) {
            this.path = c.getResources().getString(R.string.LOADING_PATH_MEDIA_LIVE);
        }

        intent.putExtra("Media Activity extra is live", true);
        // parseBoolean gives true only for "true" in any case; a missing or different value gives
        // false.
        intent.putExtra("Media Activity extra include live media seg button", Boolean.parseBoolean(url.getQueryParameter("IncludeLiveMedia")));

		addDefaultIntentExtras(intent, url);
		
		return intent;
		
	}
}
