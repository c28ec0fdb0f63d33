package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * The app version check: whether an update is available or required, the message to show, and how
 * the update is offered (the store, or a web page at url).
 */
public class VersionData {

    public enum UpgradeType { STORE, WEB }

    public boolean updateAvailable;
    public boolean updateRequired;
    public String message;
    public String url;
    public UpgradeType popupType;

    public VersionData(Node node) {
        updateAvailable = node.getBooleanChildWithName("UpdateAvailable");
        updateRequired = node.getBooleanChildWithName("UpdateRequired");
        message = node.getTextForChild("Message");
        url = node.getTextForChild("Url");
        popupType = "web".equalsIgnoreCase(node.getTextForChild("PopupType")) ? UpgradeType.WEB : UpgradeType.STORE;
    }
}
