/*
 * Handles SSO_GATE links that carry gateId, allowUrl, denyUrl and allowOnFailure parameters.
 * Inside a YinzMenuActivity, it shows an SSOGateFragment in the SSO wrapper container, keeps it in
 * the activity's ssoFragment field and returns null. From any other context it returns an
 * ACTION_VIEW, browsable intent to NBAHomeActivity that carries this same link as its data.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.SSOGateFragment;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.xfl.league.R;

public class SSOGateActionResolver extends AbstractYcUrlResolver {

	@Override
	public Intent resolve(YCUrl url, Context c) {
		parseYCUrl(url);

		String gateId = url.getQueryParameter("gateId");
		String allowUrl = url.getQueryParameter("allowUrl");
		String denyUrl = url.getQueryParameter("denyUrl");
		// Only "true", in any case, enables it; a missing or different value means false.
		boolean allowOnFailure = Boolean.parseBoolean(url.getQueryParameter("allowOnFailure"));

		if(c instanceof YinzMenuActivity)
		{
			YinzMenuActivity activity = (YinzMenuActivity) c;
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			Fragment ssoFragment = activity.ssoFragment = SSOGateFragment.newInstance(gateId, allowUrl, denyUrl, allowOnFailure);

			// The fragment goes on the back stack, so Back removes the gate. It is added over the
			// container rather than replacing its contents.
			fragmentManager.beginTransaction()
					.addToBackStack(null)
					.add(R.id.sso_wrapper_container, ssoFragment)
					.commit();
		}
		else
		{
			return new Intent(c, NBAHomeActivity.class).setData(Uri.parse(url.toStringUrl()))
					.setAction(Intent.ACTION_VIEW)
					.addCategory(Intent.CATEGORY_DEFAULT)
					.addCategory(Intent.CATEGORY_BROWSABLE);
		}

		return null;
	}

	@Override
	public String[] getFeatures() {
		return new String[] { "SSO_GATE" };
	}

}
