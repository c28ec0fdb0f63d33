package com.belravel.nba.mobile.injury;

/** Injury rows by the players' Fri practice status, descending. */
public class FriCompareDesc extends InjuryRowComparator {

    public FriCompareDesc() {
        super(false);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.friStatus;
    }
}
