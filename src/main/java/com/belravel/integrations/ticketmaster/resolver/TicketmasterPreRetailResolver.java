package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.activity.TicketmasterTicketsLauncherActivity;

/**
 * Opens the ticketing screens on an event not yet on sale (TM_PRE_RETAIL links; the event in "id").
 */
public class TicketmasterPreRetailResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() {
        return new String[] {"TM_PRE_RETAIL"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        Intent intent = new Intent(context, TicketmasterTicketsLauncherActivity.class);

        addDefaultIntentExtras(intent, ycUrl);
        return intent;
    }
}
