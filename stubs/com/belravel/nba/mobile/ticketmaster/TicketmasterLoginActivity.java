package com.belravel.nba.mobile.ticketmaster;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ticketing service's sign-in screen: the ticketing service can't be had here, so
 * nobody signs in; the screen closes at once.
 */
public class TicketmasterLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
