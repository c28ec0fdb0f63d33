package com.belravel.common.android.onboarding.modern;

import java.util.HashMap;
import java.util.List;

/**
 * One onboarding page: its kind (pageType: null or "DETAILPAGE", "HTMLPAGE", "EMBEDDED"), text, the
 * page that follows, its buttons and the actions it runs (each a map with an "action" or a "ycUrl").
 */
public class Page {
    public String id;
    public String pageType;
    public String title;
    public String descriptionHtml;
    public String imageUrl;
    public String nextPageId;
    public String styleId;
    public Orientation buttonOrientation;
    public List<Button> buttons;
    public List<HashMap<String, String>> actions;

    public static class Button {
        public String id;
        public String text;
        public String targetPageId;
        public String styleId;
        public String unselectedStyleId;
        public List<HashMap<String, String>> actions;
    }
}
