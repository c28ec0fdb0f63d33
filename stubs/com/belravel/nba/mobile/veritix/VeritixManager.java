package com.belravel.nba.mobile.veritix;

/**
 * Stand-in for the Veritix ticketing service's account on this device, which can't be had here:
 * no Veritix user is ever signed in, so there is no e-mail to show ("").
 */
public class VeritixManager {

    public static String getUserEmail() {
        return "";
    }
}
