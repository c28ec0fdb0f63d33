package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cameras of a live cameras feed for the custom video player, and the camera it opens on:
 * {@code <Cameras><DefaultCameraId/><Camera>..</Camera>..</Cameras>}.
 */
public class CustomCameraData extends ArrayList<CustomCameraAngle> {

    public String defaultCameraID;

    public CustomCameraData(Node node) {
        defaultCameraID = node.getTextForChild("DefaultCameraId");
        for (Node camera : node.getChildrenWithName("Camera"))
            add(new CustomCameraAngle(camera));
    }
}
