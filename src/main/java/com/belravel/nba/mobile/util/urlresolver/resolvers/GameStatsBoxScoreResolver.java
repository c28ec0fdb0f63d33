/*
 * Turns box-score links (GT_BOX, BOX, GT_FLOW, GT_SHOT) into the Intent that opens them. A push
 * link goes to a home screen, card-style or classic as Config reports, and the game's id is stored
 * in the static LAUNCH_BOX_ID fields of both home activities. Any other link picks its screen in
 * order: first the URL's NCAA flag, then the league Config reports, then the URL's league
 * parameter. Only these non-push intents get addDefaultIntentExtras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

/** 
 * Resolves internal links into intents for the various game stats features, 
 * based on the game.
 */
public class GameStatsBoxScoreResolver extends AbstractYcUrlResolver 
{

	/**
	 * getFeatures hands back this same array object, not a copy.
	 */
	public static final String[] features = { "GT_BOX", "BOX", "GT_FLOW", "GT_SHOT" };
	
	/**
	 * Taken from Config.APP_ID when each resolver instance is created.
	 */
	String app_id = Config.APP_ID;

	@Override
	public String[] getFeatures() {
		return features;
	}

	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		parseYCUrl(url);
		Intent intent = null;

		// Both flags compare the upper-cased parameter with "TRUE", so "true", "True" and "TRUE"
		// all count and any other text counts as false.
		boolean isPush = url.getQueryParameter("push").toUpperCase().equals("TRUE");
        final boolean isNCAABasketball = url.getQueryParameter("isNCAABasketball").toUpperCase().equals("TRUE");

		if(isPush)
		{
            if (Config.isCardsStyleApp()) {
                intent = new Intent(c, NBAHomeActivity.class);
            } else {
                intent = new Intent(c, HomeActivity.class);
            }
            // The id is written to both home classes, whichever one the intent targets. It is the
            // inherited id field, read after parseYCUrl has been given this URL.
            HomeActivity.LAUNCH_BOX_ID = id;
            NBAHomeActivity.LAUNCH_BOX_ID = id;
			intent.putExtra("Extra default button link label", c.getString(R.string.box_score_open_link_label));
		}
		else
		{
			// The NCAA flag is checked before any league, so isNCAABasketball=true in an
			// NBA-configured app still opens NCAABoxScoreActivity.
			if (isNCAABasketball) {
                intent = new Intent(c, NCAABoxScoreActivity.class);
            } else if (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNFLApp() || Config.isAHLApp() || Config.isNBLApp() || Config.isAFLApp() || Config.isNHLApp() || Config.isMLSApp() || Config.isNZLFeature()) {
				intent = new Intent(c, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			} else if (Config.isNHLApp()) {
				intent = new Intent(c, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			} else if (!Config.isNFLApp() && !Config.isMLSApp() && !Config.isXFLApp() && !"MLS".equalsIgnoreCase(url.getQueryParameter("league")) && !"NFL".equalsIgnoreCase(url.getQueryParameter("league"))) {
                intent = new Intent(c, BoxScoreActivity.class);
			} else {
				intent = new Intent(c, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			}
			addDefaultIntentExtras(intent, url);
		}
				
		return intent;
	}

}
