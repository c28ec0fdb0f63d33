package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.activity.TicketmasterTicketsLauncherActivity;

/**
 * Asks the user to sign in to the ticketing account before the feature of the link's "url" opens (TM_IGNITE_GATE links).
 */
public class TMIgniteGateResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() {
        return new String[] {"TM_IGNITE_GATE"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        Intent intent = new Intent(context, TicketmasterTicketsLauncherActivity.class);
        intent.putExtra(TicketmasterTicketsLauncherActivity.EXTRA_CONFIG_ID, ycUrl.getQueryParameter("configId"));
        intent.putExtra(TicketmasterTicketsLauncherActivity.EXTRA_FEATURE_URL, url);
        addDefaultIntentExtras(intent, ycUrl);
        return intent;
    }
}
