package com.belravel.integrations.ticketmaster.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens the ticketing service's screens (sign-in, tickets, purchase) as its extras say. The ticketing
 * service is not part of this project and is not rebuilt (stand-in behaviour): the screen closes at
 * once, cancelled, and the caller stays where it was.
 */
public class TicketmasterTicketsLauncherActivity extends Activity {

    public static final String EXTRA_SHOW_TICKETS = "TM IGNITE show tickets";
    public static final String EXTRA_CONFIG_ID = "TM IGNITE config id";
    public static final String EXTRA_BRANDING_COLOR = "TM IGNITE branding color";
    public static final String EXTRA_FEATURE_URL = "TM IGNITE feature url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
