package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * One offseason key date of the home headline: what happens and when, as display strings.
 */
public class KeyDate {

    public String title;
    public String date;

    public KeyDate(Node node) {
        title = node.getTextForChild("Title");
        date = node.getTextForChild("Date");
    }
}
