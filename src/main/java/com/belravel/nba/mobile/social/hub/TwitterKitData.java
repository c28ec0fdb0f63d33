package com.belravel.nba.mobile.social.hub;

import com.belravel.common.android.xml.Node;

/**
 * The social settings of a player or home card's TwitterKit node ({@code <TwitterKit ScreenName=".." ListSlug=".."/>}):
 * whose timeline to show.
 */
public class TwitterKitData {

    public final String screenName;
    public final String listSlug;

    public TwitterKitData(Node node) {
        screenName = node.getAttributeWithName("ScreenName");
        listSlug = node.getAttributeWithName("ListSlug");
    }
}
