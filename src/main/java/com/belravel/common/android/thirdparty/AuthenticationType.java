package com.belravel.common.android.thirdparty;

/**
 * The kinds of account a user signs in with or links: the league's own account, an anonymous one,
 * and the third-party accounts.
 */
public enum AuthenticationType {
    BELRAVEL,
    ANONYMOUS,
    FACEBOOK,
    TICKETMASTER,
    TICKETMASTER_ARCHTICS,
    VERITIX,
    AMEX,
    FIVE_HUNDRED_FRIENDS,
    ONESPORT,
    CLEENG,
    INVISION
}
