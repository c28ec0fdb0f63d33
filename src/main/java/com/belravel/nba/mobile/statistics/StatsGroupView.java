package com.belravel.nba.mobile.statistics;

import android.content.Context;

/**
 * The stats table under the name the roster tables use: the same view (and row tags,
 * {@link StatRow}) as {@link com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView}.
 */
public class StatsGroupView extends com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView {

    public StatsGroupView(Context context) {
        super(context);
    }
}
