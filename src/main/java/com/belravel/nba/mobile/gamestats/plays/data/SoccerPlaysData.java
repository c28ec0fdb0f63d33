/*
 * Parses a soccer play-by-play feed into SoccerPlay entries, and keeps both teams' names and
 * tricodes and the text for an unavailable feed. The team fields are read from the HomeTeam and
 * AwayTeam children, and each Play child becomes one entry.
 */
package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A soccer game's play-by-play feed, in the order the plays are shown:
 * {@code <PlayByPlay><HomeTeam Name=".." TriCode=".."/><AwayTeam/><UnavailableText/><Play/>..</PlayByPlay>}.
 */
public class SoccerPlaysData extends ArrayList<SoccerPlay> {

    private static final long serialVersionUID = 1L;

    public String homeTeamName;
    public String homeTeamTriCode;
    public String awayTeamName;
    public String awayTeamTriCode;
    public String unavailableText;

    public SoccerPlaysData(Node node) {
        Node home = node.getChildWithName("HomeTeam");
        Node away = node.getChildWithName("AwayTeam");
        homeTeamName = home.getAttributeWithName("Name");
        homeTeamTriCode = home.getAttributeWithName("TriCode");
        awayTeamName = away.getAttributeWithName("Name");
        awayTeamTriCode = away.getAttributeWithName("TriCode");
        unavailableText = node.getTextForChild("UnavailableText");
        // Only direct Play children of the root are read, and they are added in document order.
        for (Node play : node.getChildrenWithName("Play")) {
            add(new SoccerPlay(play));
        }
    }
}
