package com.belravel.nba.mobile.gamestats.icetracker.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ice tracker feed of a hockey game: the client team and the other team, each with its shot count and the sum
 * of its shot distances (feet) per period, the events on the rink, and whether the game went to overtime:
 * {@code <IceTracker GameId=".." HasOT="false"><ClientTeam Name=".." Mascot=".."><Period Id="1" Shots="12"
 * ShotDistance="420"/>..</ClientTeam><OtherTeam/><Event/>..</IceTracker>}.
 * The fields ending in H are the client team's (the home button), those ending in A the other team's.
 */
public class IcetrackerData extends GameStatsData {

    private static final long serialVersionUID = 1L;

    /** A team of the game; mascot is null when the feed gives none. */
    public static class Team implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
        public String mascot;

        Team(Node node) {
            name = node.getAttributeWithName("Name");
            mascot = node.hasAttributeWithName("Mascot") ? node.getAttributeWithName("Mascot") : null;
        }
    }

    public Team clientTeam;
    public Team otherTeam;
    public boolean hasOT;
    public ArrayList<IceTrackerEvent> events = new ArrayList<>();

    public int shots1H, shots2H, shots3H, shotsOH;
    public float shotDist1H, shotDist2H, shotDist3H, shotDistOH;
    public int shots1A, shots2A, shots3A, shotsOA;
    public float shotDist1A, shotDist2A, shotDist3A, shotDistOA;

    public IcetrackerData(Node root) {
        this(root, root.getAttributeWithName("GameId"));
    }

    public IcetrackerData(Node root, String gameId) {
        super(gameId);
        Node client = root.getChildWithName("ClientTeam");
        Node other = root.getChildWithName("OtherTeam");
        clientTeam = new Team(client);
        otherTeam = new Team(other);
        hasOT = root.getBooleanAttributeWithName("HasOT");
        for (Node event : root.getChildrenWithName("Event")) {
            events.add(new IceTrackerEvent(event));
        }

        shots1H = shots(client, "1");
        shots2H = shots(client, "2");
        shots3H = shots(client, "3");
        shotsOH = shots(client, "OT");
        shotDist1H = distance(client, "1");
        shotDist2H = distance(client, "2");
        shotDist3H = distance(client, "3");
        shotDistOH = distance(client, "OT");

        shots1A = shots(other, "1");
        shots2A = shots(other, "2");
        shots3A = shots(other, "3");
        shotsOA = shots(other, "OT");
        shotDist1A = distance(other, "1");
        shotDist2A = distance(other, "2");
        shotDist3A = distance(other, "3");
        shotDistOA = distance(other, "OT");
    }

    private static Node period(Node team, String id) {
        for (Node period : team.getChildrenWithName("Period")) {
            if (id.equals(period.getAttributeWithName("Id"))) return period;
        }
        return new Node();
    }

    private static int shots(Node team, String period) {
        return period(team, period).getIntAttributeWithName("Shots", 0);
    }

    private static float distance(Node team, String period) {
        return IceTrackerEvent.parseFloat(period(team, period).getAttributeWithName("ShotDistance"));
    }
}
