package com.belravel.nba.mobile.injury;

/** Injury rows by the players' last, then first name, ascending. */
public class NameCompareAsc extends InjuryRowComparator {

    public NameCompareAsc() {
        super(true);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.lastName + " " + player.firstName;
    }
}
