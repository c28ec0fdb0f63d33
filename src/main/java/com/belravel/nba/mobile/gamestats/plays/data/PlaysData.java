package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.ArrayList;

/**
 * The play-by-play feed of a game: {@code <PlayByPlay><Title/><DefaultTab>1|2|3|4|OT</DefaultTab>
 * <TotalPeriods/><UnavailableText/><HomeTeam Name=".." TriCode=".."/><AwayTeam/><Plays/>..</PlayByPlay>}.
 * A feed without TotalPeriods has four; one without DefaultTab opens at the first period.
 */
public class PlaysData extends ArrayList<Plays> {

    private static final long serialVersionUID = 1L;

    public String title;
    public String defaultTab;
    public int totalPeriods;
    public String unavailable;
    public Team homeTeam;
    public Team awayTeam;

    public PlaysData(Node node) {
        title = node.getTextForChild("Title");
        defaultTab = node.hasChildWithName("DefaultTab") ? node.getTextForChild("DefaultTab") : "1";
        totalPeriods = node.getIntChildWithName("TotalPeriods", 4);
        unavailable = node.getTextForChild("UnavailableText");
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        for (Node playsNode : node.getChildrenWithName("Plays")) {
            add(new Plays(playsNode));
        }
    }
}
