/*
 * Reads a media button's title, link, optional image link and type from the child elements of one
 * XML node into public fields of a serializable value object.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class MediaButton implements Serializable {

	private static final long serialVersionUID = -3482324860026759392L;
    public static final String TYPE_TEXT_AND_ICON = "TextAndIcon";
	
	public String title;
	public String url;
	public String imageURL;
	public String type;
	public YCUrl ycUrl;
	
	public MediaButton(Node src) {
		title = src.getTextForChild("Title");
    	url = src.getTextForChild("URL");

        if (src.hasChildWithName("ImageURL")) {
            imageURL = src.getTextForChild("ImageURL");
        }

    	// ycUrl is built only from a non-empty URL and otherwise stays null, as imageURL does when
    	// no ImageURL child exists.
    	if (!TextUtils.isEmpty(url))
    		ycUrl = new YCUrl(url);
    	type = src.getTextForChild("Type");
	}
}
