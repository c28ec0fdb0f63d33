package com.belravel.nba.mobile.injury;

/** Injury rows by the players' last, then first name, descending. */
public class NameCompareDesc extends InjuryRowComparator {

    public NameCompareDesc() {
        super(false);
    }

    @Override
    String column(InjuryPlayer player) {
        return player.lastName + " " + player.firstName;
    }
}
