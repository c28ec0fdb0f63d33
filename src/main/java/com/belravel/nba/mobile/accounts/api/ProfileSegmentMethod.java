package com.belravel.nba.mobile.accounts.api;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.ProfileData;

/**
 * A blocking request for one segment of the signed-in user's profile (call it off the main
 * thread): execute() asks the sign-on server, getResource() then holds the ProfileData. A failed
 * request throws from execute().
 */
public class ProfileSegmentMethod {

    private final String segment;
    private ProfileData resource;

    public ProfileSegmentMethod(String segment) {
        this.segment = segment;
    }

    public ProfileSegmentMethod execute() {
        resource = BelravelAccountManager.getProfileSegmentObservable(segment).toBlocking().first();
        return this;
    }

    public ProfileData getResource() {
        return resource;
    }
}
