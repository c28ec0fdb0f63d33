package com.belravel.nba.mobile.accounts.api;

/** The requests the app makes of the sign-on server; a request listener is told which one answered. */
public enum AccountRequestType {
    AUTHENTICATE,
    REGISTER,
    LINK_ACCOUNT,
    UNLINK_ACCOUNT,
    REFRESH_TICKET,
    GET_BASIC_PROFILE,
    GET_COMBINED_PROFILE,
    GET_PROFILE_SEGMENT,
    UPDATE_PROFILE_SEGMENT,
    PW_RESET_BEGIN,
    PW_RESET_VALIDATE,
    PW_RESET_END
}
