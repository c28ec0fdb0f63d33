package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A team of the shot tracker: its players by id (in feed order), its shots, its breakdowns, and the "made/attempted"
 * lines of the quarters selected on screen (setStatsForFilters):
 * {@code <HomeTeam Name=".." TriCode=".."><FreeThrows/><Paint/><TwoPoint/><ThreePoint/><Player/>..<Shot/>..</HomeTeam>}.
 */
public class ShotTrackerTeam extends LinkedHashMap<String, ShotTrackerPlayer> {

    private static final long serialVersionUID = 1L;

    public enum Team { HOME, AWAY }

    public Team team;
    public String name;
    public String triCode;
    public ArrayList<ShotTrackerShot> shots = new ArrayList<>();
    public ShotBreakdown freeThrowBreakdown;
    public ShotBreakdown paintBreakdown;
    public ShotBreakdown twoBreakdown;
    public ShotBreakdown threeBreakdown;

    public String freeThrowStats = "";
    public String twoStats = "";
    public String threeStats = "";

    public ShotTrackerTeam(Node node, Team team) {
        this.team = team;
        name = node.getAttributeWithName("Name");
        triCode = node.getAttributeWithName("TriCode");
        freeThrowBreakdown = new ShotBreakdown(node.getChildWithName("FreeThrows"));
        paintBreakdown = new ShotBreakdown(node.getChildWithName("Paint"));
        twoBreakdown = new ShotBreakdown(node.getChildWithName("TwoPoint"));
        threeBreakdown = new ShotBreakdown(node.getChildWithName("ThreePoint"));
        for (Node player : node.getChildrenWithName("Player")) {
            ShotTrackerPlayer shotTrackerPlayer = new ShotTrackerPlayer(player);
            put(shotTrackerPlayer.id, shotTrackerPlayer);
        }
        for (Node shot : node.getChildrenWithName("Shot")) {
            shots.add(new ShotTrackerShot(shot, team));
        }
    }

    /** The lines the table shows: free throws, two-pointers (paint included) and three-pointers. */
    public void setStatsForFilters(String freeThrows, String twos, String threes) {
        freeThrowStats = freeThrows;
        twoStats = twos;
        threeStats = threes;
    }
}
