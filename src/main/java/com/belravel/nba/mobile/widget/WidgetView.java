package com.belravel.nba.mobile.widget;

/**
 * One slot of the home screen widget: what it shows, and the id of the item (media item or game)
 * it shows.
 */
public class WidgetView {

    public final WidgetViewType type;
    public final String id;

    public WidgetView(WidgetViewType type, String id) {
        this.type = type;
        this.id = id;
    }
}
