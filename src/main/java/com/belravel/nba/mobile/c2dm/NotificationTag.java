package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

/**
 * One push-notification topic the user can turn on or off:
 * {@code <Tag Id="..." Description="..." Default="true" Exclusive="other id" Hidden="false" Header="false" Test="false"/>}.
 * A header tag only titles the tags after it; an exclusive tag turns the other one off.
 */
public class NotificationTag {

    public String tag_id;
    public String description;
    public String exclusive_id;
    public boolean enabled_by_default;
    public boolean enabled;
    public boolean hidden;
    public boolean isHeader;
    public boolean isTest;
    boolean geofenced;

    public NotificationTag(Node node) {
        tag_id = node.getAttributeWithName("Id");
        description = node.getAttributeWithName("Description");
        exclusive_id = node.getAttributeWithName("Exclusive");
        enabled_by_default = node.getBooleanAttributeWithName("Default");
        enabled = enabled_by_default;
        hidden = node.getBooleanAttributeWithName("Hidden");
        isHeader = node.getBooleanAttributeWithName("Header");
        isTest = node.getBooleanAttributeWithName("Test");
        geofenced = node.getBooleanAttributeWithName("Geofenced");
    }
}
