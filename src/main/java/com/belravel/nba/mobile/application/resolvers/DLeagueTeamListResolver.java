/*
 * Handles the TEAM_LIST feature by delegating intent creation to
 * DLeagueTeamListActivity.buildIntent with only the context, so any extras come from that factory
 * and the YCUrl itself is not read.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.teams.DLeagueTeamListActivity;

public class DLeagueTeamListResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return DLeagueTeamListActivity.buildIntent(context);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TEAM_LIST"};
    }

}
