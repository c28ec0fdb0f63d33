package com.belravel.nba.mobile.lines.data;

import com.belravel.common.android.xml.Node;

/**
 * One player on the team's lines: {@code <Player Id=".." Name=".." ImageUrl=".." StatLine1=".." StatLine2=".."/>}.
 */
public class LinesPlayer {

    public String id;
    public String name;
    public String imageUrl;
    public String statLine1;
    public String statLine2;

    public LinesPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        imageUrl = node.getAttributeWithName("ImageUrl");
        statLine1 = node.getAttributeWithName("StatLine1");
        statLine2 = node.getAttributeWithName("StatLine2");
    }
}
