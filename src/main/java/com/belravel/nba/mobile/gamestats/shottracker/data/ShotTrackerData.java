package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

/**
 * The shot tracker feed of a basketball game: both teams (players, shots, breakdowns), which of them is the client
 * team, and whether the game went to overtime:
 * {@code <ShotTracker Client="HOME|AWAY" HasOT="false"><HomeTeam/><AwayTeam/></ShotTracker>}.
 */
public class ShotTrackerData extends GameStatsData {

    private static final long serialVersionUID = 1L;

    public ShotTrackerTeam homeTeam;
    public ShotTrackerTeam awayTeam;
    public ShotTrackerTeam.Team clientTeam;
    public boolean hasOT;

    public ShotTrackerData(Node root, String gameId) {
        super(gameId);
        homeTeam = new ShotTrackerTeam(root.getChildWithName("HomeTeam"), ShotTrackerTeam.Team.HOME);
        awayTeam = new ShotTrackerTeam(root.getChildWithName("AwayTeam"), ShotTrackerTeam.Team.AWAY);
        clientTeam = "AWAY".equalsIgnoreCase(root.getAttributeWithName("Client")) ? ShotTrackerTeam.Team.AWAY : ShotTrackerTeam.Team.HOME;
        hasOT = root.getBooleanAttributeWithName("HasOT");
    }
}
