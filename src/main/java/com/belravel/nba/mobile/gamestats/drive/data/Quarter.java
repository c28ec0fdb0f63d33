/*
 * Parses one quarter node into its name and its drives, kept in feed order, each drive tied to a
 * game id.
 */
package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** One quarter of the drive chart: {@code <Quarter Name="1st Quarter"><Drive/>..</Quarter>}. */
public class Quarter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public ArrayList<Drive> drives = new ArrayList<>();

    public Quarter(Node node, String gameId) {
        name = node.getAttributeWithName("Name");
        for (Node driveNode : node.getChildrenWithName("Drive")) {
            Drive drive = new Drive(driveNode);
            // A drive whose game id is empty takes the chart's game id, so every drive in the
            // quarter can be tied to its game.
            if (drive.gameId.isEmpty()) drive.gameId = gameId;
            drives.add(drive);
        }
    }
}
