/*
 * Builds a team's lines from a lines node: the constructor fills one list per position, and each
 * list is built by players, which wraps every Player child of that position's node in a
 * LinesPlayer, keeping document order.
 */
package com.belravel.nba.mobile.lines.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The team's lines: the players of each position in line order (first line first).
 * {@code <Lines><LW><Player ../>..</LW><C>..</C><RW>..</RW><LD>..</LD><RD>..</RD><G>..</G></Lines>}
 */
public class LinesData {

    public ArrayList<LinesPlayer> LW;
    public ArrayList<LinesPlayer> C;
    public ArrayList<LinesPlayer> RW;
    public ArrayList<LinesPlayer> LD;
    public ArrayList<LinesPlayer> RD;
    public ArrayList<LinesPlayer> G;

    public LinesData(Node node) {
        LW = players(node, "LW");
        C = players(node, "C");
        RW = players(node, "RW");
        LD = players(node, "LD");
        RD = players(node, "RD");
        G = players(node, "G");
    }

    /**
     * Each call returns a new list, which is empty when the position has no Player children.
     */
    private static ArrayList<LinesPlayer> players(Node node, String position) {
        ArrayList<LinesPlayer> players = new ArrayList<>();
        for (Node player : node.getChildWithName(position).getChildrenWithName("Player")) {
            players.add(new LinesPlayer(player));
        }
        return players;
    }
}
