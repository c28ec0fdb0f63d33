/*
 * Turns one XML view node into a card view model held mostly in public fields. The constructor
 * reads the type, the id, the layout, the text children, an optional URL list, optional style
 * values and optional URL parameters. After building, pickValidUrl can pick the first supported
 * address and write it into URL.
 */
package com.belravel.nba.mobile.home.cards;

import android.text.TextUtils;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.cards.view_extension.RideShareInfo;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;

/**
 * <pre>
 * Parsed model data object
 *
 * View
 *
 * Represents a view on a {@link Card}
 *
 * View Type.
 * 0: StyledButton
 * 1: Player
 * 2: GameMatchup
 * 3: ShotTracker
 * 4: GameFlow
 * 5: Thumbnail
 * 6: Standings
 * 7: Drive
 * 8: Menu Item
 * 9: Uber
 * </pre>
 */
public class View {

	/**
	 * The order matches the numbered list in the class comment, and the Type attribute must spell
	 * a constant exactly, because valueOf is case-sensitive.
	 */
	public enum ViewType {StyledButton, Player, GameMatchup, ShotTracker, GameFlow, Thumbnail, Standings, Drive, MenuItem, Uber}

	public String id;
	public String title;
	public String description;
	public String imageUrl;
	public String URL;
	public URLParam[] URLParams;
	public String internalName;
	public String analyticsId;
	public String decoratorIconUrl;
    public String backgroundImageUrl;
	private Layout layout;

	public String[] urls;
	public ViewType type;
	public RideShareInfo rideShareInfo;
	/**
	 * Replaced at the end of the constructor by the InternalName child text, the same text stored
	 * in internalName.
	 */
	public String accessibilityString = "";
	public String backgroundTypeStyle;
    public String viewTypeStyle;
	public String headerTypeStyle;
	public String accessibilityText;
    /**
     * Stays true unless the Style node has a GradientEnabled child.
     */
    public boolean gradientEnabled = true;
	public boolean shadowVisible = false;
    public boolean settingsStyleEnabled;


	public View(Node viewNode, String id) {
		try {
			// An unknown Type string throws IllegalArgumentException, which the catch below turns
			// into a null type.
			ViewType potentialType = ViewType.valueOf(viewNode.getAttributeWithName("Type"));
			this.type = potentialType;

			// rideShareInfo is built only for Uber views and stays null for every other type.
			if (potentialType.equals(ViewType.Uber)) {
				rideShareInfo = new RideShareInfo(viewNode);
			}
		} catch (IllegalArgumentException e) {
			this.type = null;
			e.printStackTrace();
		}

		this.id = viewNode.getAttributeWithName("ID");
		// The id parameter is used only when the node's ID attribute is empty or absent.
		if (TextUtils.isEmpty(this.id)) {
			this.id = id;
		}

		this.layout = new Layout(viewNode.getChildWithName("Layout"));
		this.title = viewNode.getTextForChild("Title");
		this.description = viewNode.getTextForChild("Description");
		this.imageUrl = viewNode.getTextForChild("ImageURL");
		this.URL = viewNode.getTextForChild("URL");
		this.analyticsId = viewNode.getTextForChild("AnalyticsID");
		this.internalName = viewNode.getTextForChild("InternalName");
		if (viewNode.hasChildWithName("URLs")) {
			Node urls = viewNode.getChildWithName("URLs");
			ArrayList<Node> urlNodes = urls.getChildrenWithName("URL");
			// The array is sized to the number of URL children; urls stays null when there is no
			// URLs node, which pickValidUrl checks.
			this.urls = new String[urlNodes.size()];
			for (int i = 0; i < urlNodes.size(); i++) {
				Node urlNode = urlNodes.get(i);
				this.urls[i] = urlNode.text;
			}
		}

		if (viewNode.hasChildWithName("Style")) {
			Node styleNode = viewNode.getChildWithName("Style");
			if (styleNode.hasChildWithName("BackgroundType")) {
				this.backgroundTypeStyle = styleNode.getTextForChild("BackgroundType");
			}
            
			if (styleNode.hasChildWithName("ViewType")) {
                this.viewTypeStyle = styleNode.getTextForChild("ViewType");
			}

			if (styleNode.hasChildWithName("HeaderStyle")) {
				this.headerTypeStyle = styleNode.getTextForChild("HeaderStyle");
			}
			
			if (styleNode.hasChildWithName("DecoratorIcon")){
				this.decoratorIconUrl = styleNode.getTextForChild("DecoratorIcon");
			}
            
            if(styleNode.hasChildWithName("BackgroundImage")) {
                this.backgroundImageUrl = styleNode.getTextForChild("BackgroundImage");
            }
            
            if(styleNode.hasChildWithName("GradientEnabled")) {
                this.gradientEnabled = styleNode.getBooleanChildWithName("GradientEnabled");
            }
            
			if (styleNode.hasChildWithName("ShadowVisible")) {
				this.shadowVisible = styleNode.getBooleanChildWithName("ShadowVisible");
			}

			if (styleNode.hasChildWithName("AccessibilityText")) {
				this.accessibilityText = styleNode.getTextForChild("AccessibilityText");
			}

			// Settings style is off unless the style node enables it
			if (styleNode.hasChildWithName("SettingsStyleEnabled")) {
				this.settingsStyleEnabled = styleNode.getBooleanChildWithName("SettingsStyleEnabled");
			} else {
				settingsStyleEnabled = false;
			}
		}

		
		if (viewNode.hasChildWithName("URLParams")) {
			Node URLParams = viewNode.getChildWithName("URLParams");
			// Both the count and the loop below use the name "Entry", so each slot of the array is
			// filled.
			int numOfUrls = URLParams.countChildrenWithName("Entry");
			this.URLParams = new URLParam[numOfUrls];
			int i = 0;
			for (Node URLParam : URLParams.getChildrenWithName("Entry")) {
				this.URLParams[i] = new URLParam(URLParam);
				i++;
			}
		}

		this.accessibilityString = viewNode.getTextForChild("InternalName");
	}

	public void setShadowVisible(boolean shadowVisible) {
		this.shadowVisible = shadowVisible;
	}

	/**
	 * Tries urls in order and keeps the first one the resolver supports. For example, with urls
	 * [a, b] where only b is supported, URL becomes b and true is returned. If none match, or urls
	 * is null, the result depends on the existing URL.
	 */
	public boolean pickValidUrl() {
		if (urls != null) {
			for (String url : urls) {
				DLog.v("CARDS", "checking ycurl: " + url);
				if (YCUrlResolver.get().isYCUrlSupported(new YCUrl(url))) {
					URL = url;
					return true;
				}
			}
		}

		DLog.v("CARDS", "checking ycurl: " + URL);
		return YCUrlResolver.get().isYCUrlSupported(new YCUrl(URL));
	}

	public void setViewBackgroundType(String newStyle) {
		backgroundTypeStyle = newStyle;
	}

	public Layout getLayout() {
		return layout;
	}

	/**
	 * As an inner class that is not static, each URLParam needs an enclosing View. Its key and
	 * value are visible only within this package.
	 */
	public class URLParam {
		String key;
		String value;
		
		public URLParam(Node urlParamNode){
			this.key = urlParamNode.getTextForChild("Key");
			this.value = urlParamNode.getTextForChild("Value");
		}
	}
}
