package com.belravel.nba.mobile.injury;

/** Injury rows by the players' Fri practice status, ascending. */
public class FriCompareAsc extends InjuryRowComparator {

    public FriCompareAsc() {
        super(true);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.friStatus;
    }
}
