package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

/** The account's segmentation token, as the sign-on server sends it: {@code <SegmentationToken Token="..."/>}. */
public class SegmentationToken {

    private final String token;

    public SegmentationToken(Node node) {
        String value = node.hasAttributeWithName("Token") ? node.getAttributeWithName("Token") : node.getTextForChild("Token");
        if (value.isEmpty()) value = node.text;
        token = value == null || value.isEmpty() ? null : value;
    }

    /** The token, or null when the node held none. */
    public String getToken() {
        return token;
    }
}
