/*
 * Holds only named constants, with no fields or methods, so code tells workflows apart by the
 * constant alone.
 */
package com.belravel.common.android.model;

/**
 * The sign-on workflows the account screens offer.
 */
public enum WorkflowType {
    BELRAVEL_LOGIN,
    BELRAVEL_REGISTER,
    ANONYMOUS,
    FACEBOOK,
    TICKETMASTER,
    TICKETMASTER_REGISTER,
    SEATGEEK,
    ONESPORT,
    CLEENG,
    FF_LOGIN,
    VERITIX,
    VERITIX2,
    INVISION,
    FF_REGISTER,
    TICKETMASTER_PRESENCE,
    SKIDATA,
    YC_URL,
    GIGYA
}
