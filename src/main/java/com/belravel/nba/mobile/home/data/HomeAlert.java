package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * A banner alert over the home headline. A one-time alert shows only until its id has been seen;
 * the open button shows only when the alert has a url.
 */
public class HomeAlert {

    public String id;
    public String title;
    public String text;
    public String url;
    public boolean hasUrl;
    public boolean one_time;

    public HomeAlert(Node node) {
        id = node.getAttributeWithName("Id");
        one_time = node.getBooleanAttributeWithName("OneTime");
        title = node.getTextForChild("Title");
        text = node.getTextForChild("Text");
        url = node.getTextForChild("Url").trim();
        hasUrl = url.length() > 0;
    }
}
