package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One play of a play-by-play feed:
 * {@code <Play Period="1|2|3|4|OT" Type="HOME|AWAY|NEUTRAL" Scoring="true" Time=".." Description=".." ThumbUrl=".."
 * GameScore=".." PlayerName=".." PlayType=".."/>}. A play of no team (or of an unknown type) is NEUTRAL.
 */
public class Play implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum PlayType {
        HOME, AWAY, NEUTRAL;

        public static PlayType fromString(String type) {
            if ("HOME".equalsIgnoreCase(type)) return HOME;
            if ("AWAY".equalsIgnoreCase(type)) return AWAY;
            return NEUTRAL;
        }
    }

    public String period;
    public PlayType type;
    public boolean scoring;
    public String time;
    public String description;
    public String thumb_url;
    public String game_score;
    public String playerName;
    public String playType;

    public Play(Node node) {
        period = node.getAttributeWithName("Period");
        type = PlayType.fromString(node.getAttributeWithName("Type"));
        scoring = node.getBooleanAttributeWithName("Scoring");
        time = node.getAttributeWithName("Time");
        description = node.getAttributeWithName("Description");
        thumb_url = node.getAttributeWithName("ThumbUrl");
        game_score = node.getAttributeWithName("GameScore");
        playerName = node.getAttributeWithName("PlayerName");
        playType = node.getAttributeWithName("PlayType");
    }
}
