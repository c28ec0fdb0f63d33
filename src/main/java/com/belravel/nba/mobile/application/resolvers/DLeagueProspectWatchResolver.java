/*
 * Resolves a YCUrl for the PROSPECT_WATCH feature to an intent for DLeagueProspectWatchActivity,
 * built from the context alone; the URL is not inspected and puts no extras into the intent.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.players.prospect.DLeagueProspectWatchActivity;

public class DLeagueProspectWatchResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return new Intent(context, DLeagueProspectWatchActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"PROSPECT_WATCH"};
    }

}
