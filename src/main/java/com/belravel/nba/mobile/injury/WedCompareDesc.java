package com.belravel.nba.mobile.injury;

/** Injury rows by the players' Wed practice status, descending. */
public class WedCompareDesc extends InjuryRowComparator {

    public WedCompareDesc() {
        super(false);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.wedStatus;
    }
}
