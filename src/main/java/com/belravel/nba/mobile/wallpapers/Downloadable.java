package com.belravel.nba.mobile.wallpapers;

import com.belravel.common.android.xml.Node;

/**
 * A file the user can save (a wallpaper, an alarm sound), read from an {@code <Item>} node:
 * {@code <Item><Id/><Title/><PreviewUrl/><DownloadUrl/></Item>}.
 */
public class Downloadable {

    public String id;
    public String title;
    public String preview_url;
    public String download_url;

    public Downloadable(Node node) {
        id = node.getTextForChild("Id");
        title = node.getTextForChild("Title");
        preview_url = node.getTextForChild("PreviewUrl");
        download_url = node.getTextForChild("DownloadUrl");
    }
}
