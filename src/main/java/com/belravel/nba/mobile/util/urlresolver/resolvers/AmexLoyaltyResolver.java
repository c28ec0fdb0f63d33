/*
 * Chooses where a loyalty-page URL opens. When loyalty is SSO-gated and the user isn't ready, it
 * opens the SSO landing page. Otherwise it opens the loyalty user hub with the parsed title.
 * Whichever intent is chosen then gets a link-label extra and the default extras before it is
 * returned.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.rewards.LoyaltyManager;

/**
 * This resolver resolves Amex loyalty pages.
 */
public class AmexLoyaltyResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() 
    {	
        return new String[] {"AMEX_LOYALTY_PAGE"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        boolean userHasAcceptedTnCs = BelravelAccountManager.userHasAcceptedTnCs(SSOConfigData.SSOFeatureType.LOYALTY);
        boolean isSSOFeature = BelravelAccountManager.isSSOFeature(SSOConfigData.SSOFeatureType.LOYALTY.toString());
        boolean isAuth = BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.LOYALTY.toString());
        Intent intent;

        DLog.v("Amex|Loyalty", "Launching Amex Loyalty: logged in: " + isAuth + " accepted terms: " + userHasAcceptedTnCs);

        // The landing page is used only when loyalty is an SSO feature and the user lacks either
        // auth or accepted terms. For example, an SSO feature that is authenticated but has terms
        // not accepted opens the landing page, while a non-SSO feature always opens the hub.
        if(isSSOFeature && (!isAuth || !userHasAcceptedTnCs)) {
            intent = BelravelAccountManager.initLandingPage(context, SSOConfigData.SSOFeatureType.LOYALTY, ycUrl, false);
        } else {
            intent = LoyaltyManager.initUserHub(context, false, false, title);
        }

        // A missing or empty linkLabel falls back to "GO TO HUB".
        String linkLabel = ycUrl.getQueryParameter("linkLabel");
        if(TextUtils.isEmpty(linkLabel))
        {
            linkLabel = "GO TO HUB";
        }

        intent.putExtra("Extra default button link label", linkLabel);
        addDefaultIntentExtras(intent, ycUrl);

        return intent;
    }

}
