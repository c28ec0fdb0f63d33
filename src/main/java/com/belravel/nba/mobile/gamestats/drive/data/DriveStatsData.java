package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

import java.util.ArrayList;

/**
 * The drive chart of a game: {@code <Drives><UnavailableText/><FeaturedDrive ../><Quarter><Drive/>..</Quarter>..</Drives>}.
 * The featured drive (the one a drive card shows) is null when the feed names none.
 */
public class DriveStatsData extends GameStatsData {

    private static final long serialVersionUID = 1L;

    public ArrayList<Quarter> quarters = new ArrayList<>();
    public String unavailable_text;
    public Drive featuredDrive;

    public DriveStatsData(Node root, String gameId) {
        super(gameId);
        unavailable_text = root.getTextForChild("UnavailableText");
        for (Node quarterNode : root.getChildrenWithName("Quarter")) {
            quarters.add(new Quarter(quarterNode, gameId));
        }
        if (root.hasChildWithName("FeaturedDrive")) {
            featuredDrive = new Drive(root.getChildWithName("FeaturedDrive"));
            if (featuredDrive.gameId.isEmpty()) featuredDrive.gameId = gameId;
        }
    }
}
