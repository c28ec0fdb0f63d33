package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cameras of a live cameras feed in feed order, and the text shown to users outside the venue:
 * {@code <Cameras><UnavailableText/><Camera>..</Camera>..</Cameras>}.
 */
public class CameraData extends ArrayList<CameraAngle> {

    public String unavailable_text;

    public CameraData(Node node) {
        unavailable_text = node.getTextForChild("UnavailableText");
        for (Node camera : node.getChildrenWithName("Camera"))
            add(new CameraAngle(camera));
    }
}
