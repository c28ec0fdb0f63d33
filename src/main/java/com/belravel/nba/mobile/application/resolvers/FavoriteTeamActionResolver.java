/*
 * Handles the FAV_TEAM feature by taking a launchURL query parameter and resolving it again
 * through the shared YCUrlResolver, returning whatever intent that lookup yields.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

public class FavoriteTeamActionResolver extends AbstractYcUrlResolver {

    public String launchURL;

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        // The name parameter is stored in the inherited id field; launchURL, like id, keeps its
        // earlier value when the parameter is absent or empty.
        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("name"))){
            id = ycUrl.getQueryParameter("name");
        }
        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("launchURL"))){
            launchURL = ycUrl.getQueryParameter("launchURL");
        }

        Intent intent = YCUrlResolver.get().resolveUrl(launchURL, context);

        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"FAV_TEAM"};
    }
}
