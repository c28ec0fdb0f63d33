/*
 * Maps TM_TICKETS links to TicketmasterTicketsLauncherActivity. The Intent asks it to show tickets
 * and carries the link's configId query parameter.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.activity.TicketmasterTicketsLauncherActivity;

/**
 * Opens the user's tickets in the ticketing screens (TM_TICKETS links; the account config in "configId").
 */
public class TicketMasterTicketsUrlResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() {
        // This is the only feature name this resolver answers.
        return new String[] {"TM_TICKETS"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        // parseYCUrl runs before the Intent is built, as in every resolver here.
        parseYCUrl(ycUrl);
        Intent intent = new Intent(context, TicketmasterTicketsLauncherActivity.class);
        // The flag is the string "true", not a boolean extra, so it must be read with
        // getStringExtra.
        intent.putExtra(TicketmasterTicketsLauncherActivity.EXTRA_SHOW_TICKETS, "true");
        intent.putExtra(TicketmasterTicketsLauncherActivity.EXTRA_CONFIG_ID, ycUrl.getQueryParameter("configId"));
        // The default extras are added after the resolver's own.
        addDefaultIntentExtras(intent, ycUrl);
        return intent;
    }
}
