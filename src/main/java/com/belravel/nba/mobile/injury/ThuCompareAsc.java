package com.belravel.nba.mobile.injury;

/** Injury rows by the players' Thu practice status, ascending. */
public class ThuCompareAsc extends InjuryRowComparator {

    public ThuCompareAsc() {
        super(true);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.thuStatus;
    }
}
