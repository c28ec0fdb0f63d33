package com.belravel.nba.mobile.injury;

/** Injury rows by the players' Thu practice status, descending. */
public class ThuCompareDesc extends InjuryRowComparator {

    public ThuCompareDesc() {
        super(false);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.thuStatus;
    }
}
