package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

/**
 * One entry ("Item" node) of a navigation menu feed. Each value is read from the item's attribute
 * of that name, or else from its child element of that name.
 */
public class NavigationMenuEntry {

    public enum EntryType {
        ITEM,
        SECTION,
        DIVIDER,
        KEEPSAKE,
        BACKGROUNDIMAGE,
        APP_DL_LAUNCH;

        static EntryType fromString(String value) {
            for (EntryType type : values()) {
                if (type.name().equalsIgnoreCase(value)) return type;
            }
            return ITEM;
        }
    }

    public EntryType type = EntryType.ITEM;
    public String id = "";
    public String title = "";
    public String description = "";
    public String url = "";
    public String icon_uri = "";
    public String background_img_url = "";
    public String platform = "";
    public String device = "";
    public String app_launch_app_name = "";
    public String app_launch_package_name = "";

    public NavigationMenuEntry(EntryType type, String id) {
        this.type = type;
        this.id = id;
    }

    public NavigationMenuEntry(Node node, String id) {
        this.id = id;
        type = EntryType.fromString(value(node, "Type"));
        title = value(node, "Title");
        description = value(node, "Description");
        url = value(node, "URL");
        icon_uri = value(node, "Icon");
        background_img_url = value(node, "BackgroundImage");
        platform = value(node, "Platform");
        device = value(node, "Device");
        app_launch_app_name = value(node, "AppName");
        app_launch_package_name = value(node, "PackageName");
    }

    protected static String value(Node node, String name) {
        if (node.hasAttributeWithName(name)) return node.getAttributeWithName(name);
        return node.getTextForChild(name);
    }

    /** No Platform, or one that names Android. */
    public boolean isAndroidEntry() {
        return platform.length() == 0 || platform.toLowerCase().contains("android");
    }

    /** No Device, or one that names phones ("mobile") or all devices. */
    public boolean isMobileEntry() {
        String d = device.toLowerCase();
        return d.length() == 0 || d.contains("mobile") || d.contains("all");
    }

    /** No Device, or one that names tablets or all devices. */
    public boolean isTabletEntry() {
        String d = device.toLowerCase();
        return d.length() == 0 || d.contains("tablet") || d.contains("all");
    }
}
