package com.belravel.nba.mobile.analytics.events;

import com.belravel.common.android.thirdparty.AuthenticationType;

/** Posted on the RxBus when a sign-in with the sign-on server starts, with the account type, for analytics. */
public class AnalyticsEventSSOLogin {

	public final AuthenticationType type;

	public AnalyticsEventSSOLogin(AuthenticationType type) {
		this.type = type;
	}
}
