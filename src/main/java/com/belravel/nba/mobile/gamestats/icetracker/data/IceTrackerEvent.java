package com.belravel.nba.mobile.gamestats.icetracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A shot or goal on the rink: {@code <Event Type="SHOT|GOAL" Team="CLIENT|OTHER" Period="1|2|3|OT" X=".." Y=".."/>},
 * x and y being the spot on the rink picture as fractions of its size (x of its half).
 */
public class IceTrackerEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type { SHOT, GOAL }

    public enum Team { CLIENT, OTHER }

    public enum Period {
        ONE, TWO, THREE, OT;

        /** "1" to "3" are the regulation periods; anything later is overtime. */
        static Period fromString(String period) {
            switch (period.trim()) {
                case "1": return ONE;
                case "2": return TWO;
                case "3": return THREE;
                default: return OT;
            }
        }
    }

    public Type type;
    public Team team;
    public Period period;
    public float x;
    public float y;

    public IceTrackerEvent(Node node) {
        type = "GOAL".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.GOAL : Type.SHOT;
        team = "CLIENT".equalsIgnoreCase(node.getAttributeWithName("Team")) ? Team.CLIENT : Team.OTHER;
        period = Period.fromString(node.getAttributeWithName("Period"));
        x = parseFloat(node.getAttributeWithName("X"));
        y = parseFloat(node.getAttributeWithName("Y"));
    }

    static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
