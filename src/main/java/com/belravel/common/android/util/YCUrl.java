package com.belravel.common.android.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One of the app's deep links: yc://feature/NAME?key=value&... opens a feature (a screen) and
 * yc://action/NAME?... runs an action. The scheme, the authority and the name are read without
 * regard to case. Query values are percent-decoded; a parameter the link lacks reads as "".
 */
public class YCUrl implements Serializable {

    public static final String SCHEME = "yc";
    public static final String AUTHORITY_FEATURE = "feature";
    public static final String AUTHORITY_ACTION = "action";

    private final String url;
    private String scheme = "";
    private String authority = "";
    private String path = "";
    private String name = "";
    private String query = "";
    private final LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

    public YCUrl(String url) {
        this.url = url == null ? "" : url.trim();
        parse();
    }

    private void parse() {
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            scheme = rest.substring(0, schemeEnd);
            rest = rest.substring(schemeEnd + 3);
            int slash = rest.indexOf('/');
            authority = slash >= 0 ? rest.substring(0, slash) : rest;
            path = slash >= 0 ? rest.substring(slash) : "";
        } else {
            path = rest;
        }
        // The name is the first path segment: yc://feature/DOC_VIEWER/?url=... names DOC_VIEWER.
        for (String segment : path.split("/")) {
            if (segment.length() > 0) {
                name = segment;
                break;
            }
        }
        if (query.length() > 0) {
            for (String pair : query.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = Uri.decode(eq >= 0 ? pair.substring(0, eq) : pair);
                String value = eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
                if (!parameters.containsKey(key)) {
                    parameters.put(key, value);
                }
            }
        }
    }

    /** True for yc://feature/... and yc://action/... links. */
    public boolean isYCLink() {
        return SCHEME.equalsIgnoreCase(scheme) && name.length() > 0
                && (isFeatureAuthority() || isActionAuthority());
    }

    /** True when this is a feature link that opens the given feature. */
    public boolean isBelraVelFeature(String feature) {
        return isYCLink() && isFeatureAuthority() && name.equalsIgnoreCase(feature);
    }

    /** True when this is an action link. */
    public boolean isBelraVelAction() {
        return isYCLink() && isActionAuthority();
    }

    private boolean isFeatureAuthority() {
        return AUTHORITY_FEATURE.equalsIgnoreCase(authority);
    }

    private boolean isActionAuthority() {
        return AUTHORITY_ACTION.equalsIgnoreCase(authority);
    }

    /** The feature or action name, upper case ("" when the link names none). */
    public String getName() {
        return name.toUpperCase(Locale.US);
    }

    /**
     * The decoded value of the parameter, "" when the link lacks it. An exact key is preferred;
     * otherwise the key is matched without regard to case ("path" finds "Path").
     */
    public String getQueryParameter(String key) {
        if (key == null) {
            return "";
        }
        String value = parameters.get(key);
        if (value == null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    value = entry.getValue();
                    break;
                }
            }
        }
        return value == null ? "" : value;
    }

    /** The raw query string, without the '?' ("" when there is none). */
    public String getRequestQueryString() {
        return query;
    }

    public String getScheme() {
        return scheme;
    }

    /** "feature" or "action" for app links. */
    public String getAuthority() {
        return authority;
    }

    /** The path with its leading slash, e.g. "/PLAYER". */
    public String getPath() {
        return path;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }

    /** The link as it was given. */
    public String toStringUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
