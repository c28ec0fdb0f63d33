package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * How the settings screen signs the user in: STATIC uses the app's own landing page and link
 * screen, DYNAMIC opens the configured links. {@code <Gate SettingsMode="DYNAMIC" SettingsLoginUrl="..." SettingsLinkUrl="..."/>}
 */
public class SSOGateConfigData implements Serializable {

    public enum SettingsMode {STATIC, DYNAMIC}

    private final SettingsMode settingsMode;
    private final String settingsLoginUrl;
    private final String settingsLinkUrl;

    public SSOGateConfigData(Node node) {
        settingsMode = "DYNAMIC".equalsIgnoreCase(node.getAttributeWithName("SettingsMode")) ? SettingsMode.DYNAMIC : SettingsMode.STATIC;
        settingsLoginUrl = node.getAttributeWithName("SettingsLoginUrl");
        settingsLinkUrl = node.getAttributeWithName("SettingsLinkUrl");
    }

    public SettingsMode getSettingsMode() {
        return settingsMode;
    }

    public String getSettingsLoginUrl() {
        return settingsLoginUrl;
    }

    public String getSettingsLinkUrl() {
        return settingsLinkUrl;
    }
}
