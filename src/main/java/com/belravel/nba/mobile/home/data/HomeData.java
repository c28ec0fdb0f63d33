package com.belravel.nba.mobile.home.data;

import android.util.Pair;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.widget.WidgetView;
import com.belravel.nba.mobile.widget.WidgetViewType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The home feed: what the headline shows (the state, its games, key dates or the draft), the
 * alerts over it, the tabs of the list below it, the headline items of the cards home, the game
 * day lock, the DMA check and the two views of the home screen widget.
 */
public class HomeData {

    /** What the home headline shows. */
    public enum HomeState {
        PREVIEW, CURRENT, RECAP, OFFSEASON, DRAFT;

        /** The constant named, ignoring case; anything else gives OFFSEASON (nothing to show). */
        public static HomeState fromString(String value) {
            for (HomeState state : values()) {
                if (state.name().equalsIgnoreCase(value.trim())) {
                    return state;
                }
            }
            return OFFSEASON;
        }
    }

    /** The kinds of list a home tab shows. */
    public enum ListType {
        MEDIA, SCHEDULE, SCORES, HIGHLIGHTS, TEAM, SUBMENU;

        /** The constant named, ignoring case; null for null or an unknown name. */
        public static ListType fromString(String value) {
            if (value == null) {
                return null;
            }
            for (ListType type : values()) {
                if (type.name().equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
            return null;
        }

        /** The id a tab of this type is kept and selected under: its name in lower case. */
        public static String getId(ListType type) {
            return type.name().toLowerCase(Locale.US);
        }
    }

    /** Where and for which game the DMA (local broadcast area) authorization is asked. */
    public static class DMANode {
        public String url;
        public String accessToken;
        public String currentGameId;
        public ArrayList<String> formFactors = new ArrayList<>();

        DMANode(Node node) {
            url = node.getAttributeWithName("Url");
            accessToken = node.getAttributeWithName("AccessToken");
            currentGameId = node.getAttributeWithName("CurrentGameId");
            for (Node formFactor : node.getChildrenWithName("FormFactor")) {
                formFactors.add(formFactor.text.trim());
            }
        }
    }

    public HomeState state;
    /** Game ids of the headline boxes; "" when a box has no game. */
    public String currentGameId;
    public String leftGameId;
    public String rightGameId;

    public ArrayList<FilterBarTab> tabs = new ArrayList<>();
    public String defaultTabId;
    public FilterBarTabType tabType;

    public ArrayList<HomeAlert> alerts = new ArrayList<>();

    public ArrayList<KeyDate> offseasonData = new ArrayList<>();
    public boolean hasOffseasonDates;

    /** Null unless the feed has a Draft node. */
    public HomeDraftData draftData;

    public ArrayList<HeadlineItem> headlineItems = new ArrayList<>();

    public boolean isGameday;
    public String gamedayUnavailableText;
    /** Null when the feed gives no (readable) game date. */
    public Date gameDate;

    /** Null unless the feed has a DMA node. */
    public DMANode dmaNode;

    /** Null unless the feed has a Widget node with two views. */
    public Pair<WidgetView, WidgetView> widgetData;

    public HomeData(Node node) {
        state = HomeState.fromString(node.getAttributeWithName("State"));
        isGameday = node.getBooleanAttributeWithName("Gameday");

        Node games = node.getChildWithName("Games");
        currentGameId = games.getTextForChild("Current");
        leftGameId = games.getTextForChild("Left");
        rightGameId = games.getTextForChild("Right");

        Node tabsNode = node.getChildWithName("Tabs");
        tabType = FilterBarTabType.fromString(tabsNode.getAttributeWithName("Type"));
        defaultTabId = "";
        for (Node tabNode : tabsNode.getChildrenWithName("Tab")) {
            if (FilterBarTab.isKnownType(tabNode)) {
                FilterBarTab tab = new FilterBarTab(tabNode);
                tabs.add(tab);
                // The first tab marked Default is the one shown first.
                if (tab.isDefault && defaultTabId.length() == 0) {
                    defaultTabId = tab.id;
                }
            }
        }

        for (Node alert : node.getChildWithName("Alerts").getChildrenWithName("Alert")) {
            alerts.add(new HomeAlert(alert));
        }

        for (Node date : node.getChildWithName("KeyDates").getChildrenWithName("KeyDate")) {
            offseasonData.add(new KeyDate(date));
        }
        hasOffseasonDates = !offseasonData.isEmpty();

        if (node.hasChildWithName("Draft")) {
            draftData = new HomeDraftData(node.getChildWithName("Draft"));
        }

        for (Node item : node.getChildWithName("Headlines").getChildrenWithName("Item")) {
            headlineItems.add(new HeadlineItem(item));
        }

        gamedayUnavailableText = node.getTextForChild("GamedayUnavailableText");
        String date = node.getTextForChild("GameDate").trim();
        if (date.length() > 0) {
            try {
                gameDate = DateFormatter.parseIso8601(date);
            } catch (ParseException e) {
                DLog.e("Unreadable home game date: " + date, e);
            }
        }

        if (node.hasChildWithName("DMA")) {
            dmaNode = new DMANode(node.getChildWithName("DMA"));
        }

        ArrayList<Node> views = node.getChildWithName("Widget").getChildrenWithName("View");
        if (views.size() >= 2) {
            widgetData = new Pair<>(widgetView(views.get(0)), widgetView(views.get(1)));
        }
    }

    private static WidgetView widgetView(Node view) {
        return new WidgetView(WidgetViewType.fromString(view.getAttributeWithName("Type")), view.getAttributeWithName("Id"));
    }
}
