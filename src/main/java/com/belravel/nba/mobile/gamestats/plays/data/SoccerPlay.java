package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One entry of a soccer play-by-play: {@code <Play Type="G|S|D|Y|R|T" Time="23'" Title=".." SubTitle=".." IsHome="true"/>}.
 * Types: G goal, S substitution, D second yellow, Y yellow card, R red card, T a game status line (kick-off, half
 * time, ...). A missing or unknown type is read as a status line.
 */
public class SoccerPlay implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum PlayType { G, S, D, Y, R, T }

    public PlayType type;
    public String time;
    public String title;
    public String subTitle;
    public boolean isHome;

    public SoccerPlay(Node node) {
        try {
            type = PlayType.valueOf(node.getAttributeWithName("Type").trim());
        } catch (IllegalArgumentException e) {
            type = PlayType.T;
        }
        time = node.getAttributeWithName("Time");
        title = node.getAttributeWithName("Title");
        subTitle = node.getAttributeWithName("SubTitle");
        isHome = node.getBooleanAttributeWithName("IsHome");
    }
}
