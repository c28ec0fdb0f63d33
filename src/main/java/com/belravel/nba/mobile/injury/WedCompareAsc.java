package com.belravel.nba.mobile.injury;

/** Injury rows by the players' Wed practice status, ascending. */
public class WedCompareAsc extends InjuryRowComparator {

    public WedCompareAsc() {
        super(true);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.wedStatus;
    }
}
