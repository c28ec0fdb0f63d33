/*
 * Handles LAUNCH_OVERRIDE links whose url field holds another internal link. If the shared
 * YCUrlResolver supports that inner link, it is resolved with DO_NOT_LAUNCH and the resulting
 * Intent is returned; otherwise null is returned.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

public class LaunchOverrideActionResolver extends AbstractYcUrlResolver {

	@Override
	public String[] getFeatures() {
		return new String[] { "LAUNCH_OVERRIDE" };
	}

	@Override
	public Intent resolve(YCUrl url, Context c) {
		parseYCUrl(url);
		
		DLog.v("YCUrlResolver", "Found launch url: " + this.url);
		
		Intent intent = null;
		
		if(this.url != null && this.url.length() > 0)
		{
			if(YCUrlResolver.get().isYCUrlSupported(new YCUrl(this.url)))
			{
				// A non-empty slideID on the outer link is appended to the inner url with "&". For
				// example, inner X?a=1 with slideID 3 becomes X?a=1&slideID=3 before it is
				// resolved.
				if (!TextUtils.isEmpty(url.getQueryParameter("slideID")))
	            	this.url += "&slideID=" + url.getQueryParameter("slideID");
				
				intent = YCUrlResolver.get().resolveUrl(new YCUrl(this.url), c, URLResolver.LaunchType.DO_NOT_LAUNCH);
			}
		}
		return intent;
	}

}
