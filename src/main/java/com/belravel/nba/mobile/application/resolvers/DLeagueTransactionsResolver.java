/*
 * Builds an intent for DLeagueTransactionActivity from a YCUrl for the TRANSACTIONS feature,
 * copying the path, title and majorResource query parameters into extras.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.players.transaction.DLeagueTransactionActivity;

public class DLeagueTransactionsResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {

        parseYCUrl(ycUrl);

        Intent intent = new Intent(context, DLeagueTransactionActivity.class);

        // Each extra is added only when its parameter is non-empty, so the activity sees a missing
        // key rather than an empty string; the key texts must match the ones the activity reads.
        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("path"))){
            intent.putExtra("d league transaction loading path", ycUrl.getQueryParameter("path"));
        }
        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("title"))){
            intent.putExtra("d league transactions title", ycUrl.getQueryParameter("title"));
        }
        if(!TextUtils.isEmpty(ycUrl.getQueryParameter("majorResource"))){
            intent.putExtra("d league major resource", ycUrl.getQueryParameter("majorResource"));
        }

        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TRANSACTIONS"};
    }
}
