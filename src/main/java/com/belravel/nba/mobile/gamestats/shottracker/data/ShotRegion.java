package com.belravel.nba.mobile.gamestats.shottracker.data;

/** A region of the court as the tracker shows it: "made/attempted", the percentage, and the ratio (0 to 1). */
public class ShotRegion {

    public final String line1;
    public final String line2;
    public final float heat;

    public ShotRegion(String line1, String line2, float heat) {
        this.line1 = line1;
        this.line2 = line2;
        this.heat = heat;
    }
}
