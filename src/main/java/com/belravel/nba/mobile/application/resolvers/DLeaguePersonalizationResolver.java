/*
 * Maps a YCUrl for the FAV_PLAYER feature to an intent for DLeaguePersonalizationActivity; the URL
 * and its parameters are ignored, so every call yields the same plain intent.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.personalization.DLeaguePersonalizationActivity;

public class DLeaguePersonalizationResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return new Intent(context, DLeaguePersonalizationActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"FAV_PLAYER"};
    }
}
