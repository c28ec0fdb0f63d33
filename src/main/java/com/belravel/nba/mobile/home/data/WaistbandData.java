/*
 * Parses the tabs waistband configuration from an XML node. The constructor reads the HideTabs
 * flag and the HeaderList URL, turns each Tab child with a recognised Action path into a
 * FilterBarTab, then reads the Style child for tab and title-bar colours, title-bar visibility and
 * optional dynamic title-bar data. Colours are kept as hex strings and resolved only when a getter
 * is called with a Context, each with its own fallback resource. equals and hashCode cover the
 * tabs, flags, URL and colours, but not the style node or the dynamic title-bar data.
 */
package com.belravel.nba.mobile.home.data;

import android.content.Context;
import android.net.Uri;

import com.belravel.common.android.model.DynamicTitleBarData;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Objects;

/** A set of data describing the tabs waistband.
 * */
public class WaistbandData {

    /** The tabs to display. */
    public ArrayList<FilterBarTab> cardTabs;
    /**
     * The waistband's own Style node; it is kept after parsing, while each tab's style is only
     * read during parsing.
     */
    public Node styleNode;
    /** Whether or not we should hide the tabs. */
    public boolean hideTabs;
    /** Whether or not the title bar should be shown. */
    private boolean showTitlebar = true;
    /**
     * Raw hex strings from the Style node; the getters below turn them into colour ints.
     */
    private String tabBGColor;
    private String selectedTabTextColor;
    private String unselectedTabTextColor;
    private String tabIndicatorColor;
    private String titlebarTextColor;
    private String titlebarBGColor;

    /** A url to get a list of cards. */
    private YCUrl additionalCardsListYcurl;

    private DynamicTitleBarData dynamicTitleBarData;


    /** Init with a node parsed from XML.  */
    public WaistbandData(Node node) {
        // Created before parsing, so it is an empty list, never null, when no tab qualifies.
        this.cardTabs = new ArrayList<>();

        // hideTabs stays false when the attribute is absent.
        if (node.hasAttributeWithName("HideTabs"))
            hideTabs = node.getBooleanAttributeWithName("HideTabs");
        additionalCardsListYcurl =  new YCUrl(node.getTextForChild("HeaderList"));

        ArrayList<Node> tabsXML = node.getChildrenWithName("Tab");

        // A tab is skipped when it has no Action child, when its Action has no path, or when the
        // path names no known list type, so cardTabs may hold fewer entries than there are Tab
        // nodes.
        for (Node tabNode : tabsXML) {

            Uri action;
            String actionYcurl = "";
            if (tabNode.hasChildWithName("Action")) {
                actionYcurl = tabNode.getChildWithName("Action").text;
                // Trimmed first so that whitespace around the element text does not end up in the
                // parsed URI.
                action = Uri.parse(actionYcurl.trim());
                String path = action.getPath();
                if (path != null) {
                    // Dropping the first character removes the leading slash, so a path of "/X" is
                    // looked up as "X".
                    HomeData.ListType listType = HomeData.ListType.fromString(path.substring(1)); //remove leading slash
                    if (listType != null) {
                        FilterBarTab tab = new FilterBarTab(listType);
                        tab.title = tabNode.getAttributeWithName("Title");
                        tab.isDefault = tabNode.getBooleanAttributeWithName("Default");

                        // Each query parameter is null when the Action URI lacks it.
                        tab.path = action.getQueryParameter("Path");
                        tab.league = action.getQueryParameter("League");
                        tab.mediaPath = action.getQueryParameter("MediaPath");
                        tab.card_path = action.getQueryParameter("CardPath");

                        // The Action text is read a second time here to build the tab's YCUrl,
                        // separately from the Uri parsed above.
                        tab.setAction(new YCUrl(tabNode.getTextForChild("Action")));
                        Node styleNode = tabNode.getChildWithName("Style");
                        // Each tab node is expected to carry a Style child; its AccessibilityText
                        // becomes the tab's accessibility label.
                        tab.accessibilityText = styleNode.getTextForChild("AccessibilityText");
                        tab.node = tabNode;
                        cardTabs.add(tab);

                    }
                }
            }
        }
        styleNode = node.getChildWithName("Style");
        // Dynamic title-bar data is built only when at least one of the three location-type
        // children is present; otherwise the getter returns null.
        if(styleNode.hasChildWithName("TitleBarLeftLocationType") ||
                styleNode.hasChildWithName("TitleBarMidLocationType") ||
                styleNode.hasChildWithName("TitleBarRightLocationType")){
            dynamicTitleBarData = new DynamicTitleBarData(styleNode);
        }
        tabBGColor = styleNode.getTextForChild("BackgroundColor");
        selectedTabTextColor = styleNode.getTextForChild("SelectedTextColor");
        unselectedTabTextColor = styleNode.getTextForChild("UnselectedTextColor");
        tabIndicatorColor = styleNode.getTextForChild("TabIndicatorColor");
        // showTitlebar keeps its default of true unless TitleBarVisible is present.
        if (styleNode.hasChildWithName("TitleBarVisible"))
            showTitlebar = styleNode.getBooleanChildWithName("TitleBarVisible");
        titlebarTextColor = styleNode.getTextForChild("TitleBarTextColor");
        titlebarBGColor = styleNode.getTextForChild("TitleBarBackgroundColor");
    }

    /**
     * Each colour getter parses its stored hex string and uses the given colour resource as the
     * fallback, here white.
     */
    public int getTabBGColor(Context context) {
        return UiUtils.colorFromHex(context, tabBGColor, android.R.color.white);
    }

    public int getSelectedTabTextColor(Context context) {
        return UiUtils.colorFromHex(context, selectedTabTextColor, R.color.cards_tint_primary_color);
    }

    public int getUnselectedTabTextColor(Context context) {
        return UiUtils.colorFromHex(context, unselectedTabTextColor, R.color.cards_secondary_text_color);
    }

    public int getTabIndicatorColor(Context context) {
        return UiUtils.colorFromHex(context, tabIndicatorColor, R.color.cards_tint_primary_color);
    }

    public int getTitlebarTextColor(Context context) {
        return UiUtils.colorFromHex(context, this.titlebarTextColor, android.R.color.white);
    }

    public int getTitlebarBackgroundColor(Context context) {
        // The title-bar background falls back to the team primary colour resource.
        return UiUtils.colorFromHex(context, this.titlebarBGColor, R.color.team_primary);
    }

    public boolean showTitlebar() {
        return showTitlebar;
    }

    public YCUrl getAdditionalCardsListYcurl() {
        return additionalCardsListYcurl;
    }

    public DynamicTitleBarData getDynamicTitleBarData() {
        return dynamicTitleBarData;
    }

    /**
     * Compares the same fields that hashCode hashes, so equal objects always have equal hash
     * codes.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WaistbandData)) {
            return false;
        }
        WaistbandData that = (WaistbandData) object;

        // cardTabs is compared element by element through ArrayList.equals, so tab order matters.
        boolean result = Objects.equals(this.cardTabs, that.cardTabs);
        // The booleans are boxed by Objects.equals, which compares them by value.
        result = result && Objects.equals(this.hideTabs, that.hideTabs);
        result = result && Objects.equals(this.additionalCardsListYcurl, that.additionalCardsListYcurl);
        result = result && Objects.equals(this.tabBGColor, that.tabBGColor);
        result = result && Objects.equals(this.selectedTabTextColor, that.selectedTabTextColor);
        result = result && Objects.equals(this.unselectedTabTextColor, that.unselectedTabTextColor);
        result = result && Objects.equals(this.tabIndicatorColor, that.tabIndicatorColor);
        result = result && Objects.equals(this.titlebarBGColor, that.titlebarBGColor);
        result = result && Objects.equals(this.titlebarTextColor, that.titlebarTextColor);
        result = result && Objects.equals(this.showTitlebar, that.showTitlebar);

        return result;
    }

    @Override
    public int hashCode() {
        // Field order here does not need to match equals, but the set of fields does.
        return Objects.hash(cardTabs, hideTabs, additionalCardsListYcurl, tabBGColor, selectedTabTextColor, unselectedTabTextColor, tabIndicatorColor, titlebarBGColor, titlebarTextColor, showTitlebar);
    }
}
