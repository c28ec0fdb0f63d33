package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A field goal attempt on the court: {@code <Shot PlayerId=".." Quarter="1|2|3|4|OT" Made="true" X=".." Y=".."/>},
 * x and y being the spot on the court picture as fractions of its size.
 */
public class ShotTrackerShot implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type { MAKE, MISS }

    public enum Quarter {
        Q1, Q2, Q3, Q4, OT;

        /** "1" to "4" are the quarters; anything later is overtime. */
        static Quarter fromString(String quarter) {
            switch (quarter.trim()) {
                case "1": return Q1;
                case "2": return Q2;
                case "3": return Q3;
                case "4": return Q4;
                default: return OT;
            }
        }
    }

    public Type type;
    public Quarter quarter;
    public ShotTrackerTeam.Team team;
    public String player_id;
    public float x;
    public float y;

    public ShotTrackerShot(Node node, ShotTrackerTeam.Team team) {
        this.team = team;
        type = node.getBooleanAttributeWithName("Made") ? Type.MAKE : Type.MISS;
        quarter = Quarter.fromString(node.getAttributeWithName("Quarter"));
        player_id = node.getAttributeWithName("PlayerId");
        x = parseFloat(node.getAttributeWithName("X"));
        y = parseFloat(node.getAttributeWithName("Y"));
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
