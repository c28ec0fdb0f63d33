package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.register.SSOWrapperFragment;

/**
 * An YC URL resolver for SSO auth lockout. It will launch the SSO login page for the user to
 * authenticate.
 */
public class AuthLockoutResolver extends AbstractYcUrlResolver {

	private static final String FEATURE_PARAM = "featureID";
	
	@Override
	public String[] getFeatures() 
	{
		return new String[] {"YC_AUTH_LOCKOUT"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		
		// This stays null when no landing page is needed, so the caller gets nothing to launch.
		Intent intent = null;
        String featureID = ycUrl.getQueryParameter(FEATURE_PARAM);

        //if featureID is specified in the url use that for the flag, regardless of whether a feature
        //is being accessed, if no feature specified then only show landing page if user isn't signed in
        if(!TextUtils.isEmpty(featureID)) {
            if(!BelravelAccountManager.isUserAuthenticated() || !BelravelAccountManager.isFeatureAuthenticated(featureID)) {
            	// With a featureID, the landing page opens even for a signed-in user who is not
            	// authenticated for that feature. The page is opened with an empty feature and no
            	// YC URL.
            	intent = BelravelAccountManager.initLandingPage(context, "", null, false);
            }
        } else if(!BelravelAccountManager.isUserAuthenticated()) {
        	intent = BelravelAccountManager.initLandingPage(context, "", null, false);
        }

        addDefaultIntentExtras(intent, ycUrl);
        
        return intent;
	}

    /*
     * Returns the SSO wrapper fragment for the feature given in the url
     */
    @Override
    public Fragment resolveFragment(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        String featureID = ycUrl.getQueryParameter(FEATURE_PARAM);
        // This does not check featureID. Whatever the URL holds, including nothing, is passed to
        // the wrapper fragment.
        return SSOWrapperFragment.newInstance(featureID);
    }

}
