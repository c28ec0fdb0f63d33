package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A group of plays in feed order: {@code <Plays LastPlayTime=".."><Play/>..</Plays>}. lastPlayTime is the game
 * minute of the group's last play (the timeline's length).
 */
public class Plays extends ArrayList<Play> {

    private static final long serialVersionUID = 1L;

    public int lastPlayTime;

    public Plays(Node node) {
        lastPlayTime = node.getIntAttributeWithName("LastPlayTime", 0);
        for (Node playNode : node.getChildrenWithName("Play")) {
            add(new Play(playNode));
        }
    }
}
