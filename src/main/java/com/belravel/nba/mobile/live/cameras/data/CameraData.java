package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cameras of a live cameras feed in feed order, and the text shown to users outside the venue:
 * {@code <Cameras><UnavailableText/><Camera>..</Camera>..</Cameras>}. A replay's feed also names the replays
 * before and after it: {@code <PrevReplayId/><PrevReplayTitle/><NextReplayId/><NextReplayTitle/>}.
 */
public class CameraData extends ArrayList<CameraAngle> {

    public String unavailable_text;
    public String prevReplayId;
    public String prevReplayTitle;
    public String nextReplayId;
    public String nextReplayTitle;

    public CameraData(Node node) {
        unavailable_text = node.getTextForChild("UnavailableText");
        prevReplayId = node.getTextForChild("PrevReplayId");
        prevReplayTitle = node.getTextForChild("PrevReplayTitle");
        nextReplayId = node.getTextForChild("NextReplayId");
        nextReplayTitle = node.getTextForChild("NextReplayTitle");
        for (Node camera : node.getChildrenWithName("Camera"))
            add(new CameraAngle(camera));
    }
}
