package com.belravel.nba.mobile.accounts;

import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;

/** Told how a Ticketmaster (Archtics) sign-in ended. */
public interface TMSSOListener {
    void onTMSSOSuccess();

    void onTMSSOFailure(boolean isCancelled, SSOErrorResponse response);
}
