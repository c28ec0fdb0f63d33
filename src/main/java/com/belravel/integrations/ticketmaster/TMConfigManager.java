package com.belravel.integrations.ticketmaster;

/**
 * The ticketing integration's settings, given by the application: where its config lives (config
 * base URL and config name), the branding colour of its screens, and the API key (empty when none).
 */
public class TMConfigManager {

    private static String configBaseUrl;
    private static String configName;
    private static int brandingColor;
    private static String apiKey;

    public static void init(String baseUrl, String config, int color, String key) {
        configBaseUrl = baseUrl;
        configName = config;
        brandingColor = color;
        apiKey = key;
    }

    public static String getConfigUrl() {
        if (configBaseUrl == null || configName == null) {
            return null;
        }
        return configBaseUrl + (configBaseUrl.endsWith("/") ? "" : "/") + configName;
    }

    public static int getBrandingColor() {
        return brandingColor;
    }
}
