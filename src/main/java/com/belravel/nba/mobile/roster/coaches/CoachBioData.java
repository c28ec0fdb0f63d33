/*
 * Builds a coach's page from the text of the coach node's Name, Title and Bio children, read once
 * when the object is constructed.
 */
package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

/** A coach's page: {@code <Coach><Name/><Title/><Bio/></Coach>}. */
public class CoachBioData {

    public String name;
    public String title;
    public String bio;

    public CoachBioData(Node node) {
        name = node.getTextForChild("Name");
        title = node.getTextForChild("Title");
        bio = node.getTextForChild("Bio");
    }
}
