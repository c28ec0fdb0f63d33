package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A team's schedule: the team whose games these are and its sections of games.
 * {@code <Schedule><Team Id=".." Name=".." TriCode=".." Record=".."/><Section ..>..</Section>..</Schedule>}
 */
public class ScheduleData extends ArrayList<GameSection> {

    public Team team;

    public ScheduleData(Node node) {
        team = new Team(node.getChildWithName("Team"));
        for (Node section : node.getChildrenWithName("Section")) {
            add(new GameSection(section));
        }
    }
}
