package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

/** Signs a device in without a user account: the app's user id for this device and its analytics id. */
public class AnonymousLoginCredentials extends AccountCredentials {

    public AnonymousLoginCredentials(String userId, String analyticsId) {
        super(AuthenticationType.ANONYMOUS, userId, analyticsId);
    }
}
