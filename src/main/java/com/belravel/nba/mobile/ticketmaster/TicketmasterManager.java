package com.belravel.nba.mobile.ticketmaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The user's ticketing account as the ticketing sign-in left it on this device (its account id and e-mail). The
 * ticketing sign-in service itself can't be had here: with nothing stored, the user is not authorized.
 */
public class TicketmasterManager {

    private static final String PREFS = "ticketmaster_manager";
    private static SharedPreferences prefs;

    public static void initialize(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccountId() {
        return prefs == null ? "" : prefs.getString("account_id", "");
    }

    public static String getUserEmail() {
        return prefs == null ? "" : prefs.getString("email", "");
    }

    public static boolean isAuthorized() {
        return !TextUtils.isEmpty(getAccountId());
    }
}
