/*
 * Resolves a YCUrl for the TEAM feature into an intent for DLeagueTeamActivity, passing the id and
 * tricode query parameters through its buildIntent factory.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.teams.DLeagueTeamActivity;

public class DLeagueTeamResolver extends AbstractYcUrlResolver {

    /**
     * Instance state: a parameter that is absent or empty keeps whatever value an earlier resolve
     * call on the same object stored, or null on the first call.
     */
    String id;
    String triCode;


    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);

        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("id"))){
            id = ycUrl.getQueryParameter("id");
        }
        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("tricode"))){
            triCode = ycUrl.getQueryParameter("tricode");
        }

        return DLeagueTeamActivity.buildIntent(context, id, triCode);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TEAM"};
    }
}
