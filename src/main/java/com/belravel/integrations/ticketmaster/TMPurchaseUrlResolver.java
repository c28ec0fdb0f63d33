package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.activity.TicketmasterTicketsLauncherActivity;

/**
 * Opens the ticket purchase of an event (TM_PURCHASE links; the event in "id") in the app's branding colour.
 */
public class TMPurchaseUrlResolver extends AbstractYcUrlResolver {

    private final int brandingColor;

    /** brandingColor is a colour value, not a resource id. */
    public TMPurchaseUrlResolver(int brandingColor) {
        this.brandingColor = brandingColor;
    }

    @Override
    public String[] getFeatures() {
        return new String[] {"TM_PURCHASE"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        Intent intent = new Intent(context, TicketmasterTicketsLauncherActivity.class);
        intent.putExtra(TicketmasterTicketsLauncherActivity.EXTRA_BRANDING_COLOR, brandingColor);
        addDefaultIntentExtras(intent, ycUrl);
        return intent;
    }
}
