/*
 * Turns a YCUrl for the PLAYER_LIST feature into an intent that starts DLeaguePlayerListActivity;
 * nothing from the URL is read, so query parameters have no effect on the result.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.players.DLeaguePlayerListActivity;

public class DLeaguePlayerListResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return new Intent(context, DLeaguePlayerListActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[] {"PLAYER_LIST"};
    }
}
