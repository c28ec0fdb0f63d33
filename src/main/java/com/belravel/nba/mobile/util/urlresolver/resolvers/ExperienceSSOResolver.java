/*
 * Applies the SSO gate keyed to the EXPERIENCE feature type. Unauthenticated access to an
 * SSO-managed experience returns the landing page intent carrying the URL, and anything else
 * returns the defer-to-integration intent. The checks run at resolve time, so they reflect the
 * account state when the link is followed.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

public class ExperienceSSOResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures()
    {
        return new String[] {"EXPERIENCE"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) 
    {
        parseYCUrl(ycUrl);

        boolean isSSOFeature = BelravelAccountManager.isSSOFeature(SSOConfigData.SSOFeatureType.EXPERIENCE.toString());
        boolean isAuth = BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.EXPERIENCE.toString());
        // url is the inherited field read after parseYCUrl; here it is only logged and plays no
        // part in choosing the intent.
        String rawUrl = this.url;


        DLog.v("SSO", "Loading experience from yc url, isSSOFeature?: " + isSSOFeature + " is authed: " + isAuth);
        DLog.v("YCUrl", "Raw url query param found: " + rawUrl);

        Intent intent;

        if(isSSOFeature && !isAuth) {
            intent  = BelravelAccountManager.initLandingPage(context, SSOConfigData.SSOFeatureType.EXPERIENCE, ycUrl, false);
        } else {
            intent = AbstractYcUrlResolver.getDeferToIntegrationIntent();
        }

        addDefaultIntentExtras(intent, ycUrl);

        return intent;
    }
}
