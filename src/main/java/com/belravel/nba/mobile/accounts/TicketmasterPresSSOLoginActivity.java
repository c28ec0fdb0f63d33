package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.os.Bundle;

/**
 * The ticketing service's (Archtics) sign-in, which reports to mListener rather than through a
 * result. The ticketing service is not part of this project (stand-in behaviour): the screen tells
 * the listener the sign-in was cancelled and closes.
 */
public class TicketmasterPresSSOLoginActivity extends Activity {

    /** Set by the screen that waits for the sign-in; cleared when that screen goes. */
    public static TMSSOListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) {
            mListener.onTMSSOFailure(true, null);
        }
        finish();
    }
}
