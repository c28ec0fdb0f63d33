/*
 * Gates both Appetize features behind SSO, always checking the APPETIZE feature type. If that type
 * is SSO-managed and not yet authenticated, the landing page intent is returned with the URL
 * attached; otherwise the shared defer-to-integration intent is returned. Both paths get the
 * default extras.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

/**
 * An YC URL resolver for Appetize. Will intercept the URL for regular
 * Appetize embedded links, but will add on the SSO landing page if required.
 */
public class AppetizeSSOResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() 
    {
        return new String[] {"APPETIZE", "APPETIZE_ORDERS"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);    
        boolean isSSOFeature = BelravelAccountManager.isSSOFeature(SSOConfigData.SSOFeatureType.APPETIZE.toString());
        boolean isAuth = BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.APPETIZE.toString());


        DLog.v("SSO", "Loading appetize from yc url, isSSOFeature?: " + isSSOFeature + " is authed: " + isAuth);
        Intent intent;

        // Unlike the loyalty check, terms acceptance isn't consulted here. For example, an SSO
        // feature that is already authenticated goes straight to the defer intent.
        if(isSSOFeature && !isAuth) {
            intent  = BelravelAccountManager.initLandingPage(context, SSOConfigData.SSOFeatureType.APPETIZE, ycUrl, false);
        } else {
            intent = AbstractYcUrlResolver.getDeferToIntegrationIntent();
        }

        addDefaultIntentExtras(intent, ycUrl);

        return intent;
    }
}
