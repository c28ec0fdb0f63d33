package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A player of the shot tracker: {@code <Player Id=".." Name=".."><FreeThrows/><Paint/><TwoPoint/><ThreePoint/></Player>},
 * and the "made/attempted" lines of the quarters selected on screen (setStatsForFilters).
 */
public class ShotTrackerPlayer implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public ShotBreakdown freeThrowBreakdown;
    public ShotBreakdown paintBreakdown;
    public ShotBreakdown twoBreakdown;
    public ShotBreakdown threeBreakdown;

    public String freeThrowStats = "";
    public String twoStats = "";
    public String threeStats = "";

    public ShotTrackerPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        freeThrowBreakdown = new ShotBreakdown(node.getChildWithName("FreeThrows"));
        paintBreakdown = new ShotBreakdown(node.getChildWithName("Paint"));
        twoBreakdown = new ShotBreakdown(node.getChildWithName("TwoPoint"));
        threeBreakdown = new ShotBreakdown(node.getChildWithName("ThreePoint"));
    }

    /** The lines the table shows: free throws, two-pointers (paint included) and three-pointers. */
    public void setStatsForFilters(String freeThrows, String twos, String threes) {
        freeThrowStats = freeThrows;
        twoStats = twos;
        threeStats = threes;
    }
}
