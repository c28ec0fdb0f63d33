package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;

/**
 * One row of the watch and listen popup: a header (its text titles the popup) or a stream to open (its deep link,
 * shown as its image, or its text when it has none). A fenced stream opens only for users in the team's market,
 * and tells the others why with its own alert:
 * {@code <Item><Type>HEADER|ITEM</Type><Text/><ImageUrl/><YCUrl/><Fenced>true</Fenced><FenceAlertTitle/><FenceAlertMessage/></Item>}.
 */
public class WatchListenItem {

    public enum Type {
        HEADER, ITEM;

        static Type fromString(String type) {
            return "HEADER".equalsIgnoreCase(type == null ? "" : type.trim()) ? HEADER : ITEM;
        }
    }

    public Type type;
    public String text;
    public String imageUrl;
    public String ycUrl;
    public boolean isStreamFenced;
    public String fenceAlertTitle;
    public String fenceAlertMessage;

    public WatchListenItem(Node node) {
        type = Type.fromString(node.getTextForChild("Type"));
        text = node.getTextForChild("Text");
        imageUrl = node.getTextForChild("ImageUrl");
        ycUrl = node.getTextForChild("YCUrl");
        isStreamFenced = node.getBooleanChildWithName("Fenced");
        fenceAlertTitle = node.getTextForChild("FenceAlertTitle");
        fenceAlertMessage = node.getTextForChild("FenceAlertMessage");
    }

    /** Whether a market check has answered yet. */
    public boolean marketStatusKnownForStream() {
        return YinzMenuActivity.marketStatusKnown();
    }

    public boolean inMarketForStream() {
        return YinzMenuActivity.inMarket();
    }
}
