package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;

/**
 * Opens the player page for yc://feature/PLAYER?id=..., the link PlayerActivity.getIntent builds
 * outside the NHL app. The page is TabletPlayerActivity: callers add its IMAGE_URL extra to that
 * Intent. The id reaches it as the "YinzMenuActivity id param" extra.
 */
public class PlayerResolver extends AbstractYcUrlResolver
{
	@Override
	public String[] getFeatures() {
		return new String[] { "PLAYER" };
	}

	@Override
	public Intent resolve(YCUrl url, Context c)
	{
		parseYCUrl(url);

		Intent intent = new Intent(c, TabletPlayerActivity.class);
		addDefaultIntentExtras(intent, url);
		return intent;
	}
}
