package com.belravel.integrations.ticketmaster;

import android.content.Context;

/**
 * The ticketing (Ignite) integration. The ticketing service is not part of this project and is not
 * rebuilt (stand-in behaviour): the integration only keeps the context it was started with.
 */
public class IgniteIntegration {

    private static Context context;

    public static void initIgniteIntegration(Context c) {
        context = c;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
