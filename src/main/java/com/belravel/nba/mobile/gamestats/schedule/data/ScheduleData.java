package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.ArrayList;

/**
 * A schedule feed: its sections of games ({@code <Section Heading="...">} children holding {@code <Game>}s), the
 * client team ({@code <Client Name=".." FullName=".." TriCode=".." Record=".."/>}), the game the screen opens at, and the text shown when there is no schedule.
 */
public class ScheduleData extends ArrayList<GameSection> {

    public Team client;
    public String defaultGameId;
    public String unavailableText;

    public ScheduleData(Node node) {
        client = new Team(node.getChildWithName("Client"));
        defaultGameId = node.getAttributeWithName("DefaultGameId");
        unavailableText = node.getTextForChild("UnavailableText");
        for (Node section : node.getChildrenWithName("Section")) {
            add(new GameSection(section));
        }
    }

    /** The game with that id in any section, or null. */
    public ScheduleGame gameForId(String id) {
        if (id == null) return null;
        for (GameSection section : this) {
            for (ScheduleGame game : section) {
                if (id.equals(game.id)) return game;
            }
        }
        return null;
    }
}
