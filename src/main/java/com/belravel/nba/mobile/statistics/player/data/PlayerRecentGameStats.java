package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

/**
 * One game of a player's season list (the wall of assists shows them before a game):
 * {@code <Game><Date/><Opponent/><IsHome>true</IsHome></Game>}.
 */
public class PlayerRecentGameStats {

    public String date;
    public String opponent;
    public boolean is_home;

    public PlayerRecentGameStats(Node node) {
        date = node.getTextForChild("Date");
        opponent = node.getTextForChild("Opponent");
        is_home = node.getBooleanChildWithName("IsHome");
    }
}
