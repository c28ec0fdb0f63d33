package com.belravel.common.android.model;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * What sharing an item posts, from its Social node:
 * &lt;Social&gt;&lt;Text/&gt;&lt;URL/&gt;&lt;Facebook/&gt;&lt;Twitter/&gt;&lt;/Social&gt;.
 * The item can be shared when it has a link.
 */
public class SocialShareData implements Serializable {

    public final String text;
    public final String url;
    public final String facebook;
    public final String twitter;
    public final boolean isShareable;

    public SocialShareData(Node node) {
        text = node.getTextForChild("Text");
        url = node.getTextForChild("URL");
        facebook = node.getTextForChild("Facebook");
        twitter = node.getTextForChild("Twitter");
        isShareable = !TextUtils.isEmpty(url);
    }
}
