package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * What a card of the item opens when tapped: &lt;CardData&gt;&lt;ClickthroughURL/&gt;&lt;/CardData&gt;
 * (a YCUrl); empty when the item opens in its usual way.
 */
public class CardData implements Serializable {

    public interface CardDataProvider {
        CardData getCardData();
    }

    public final String clickthroughURL;

    public CardData(Node node) {
        clickthroughURL = node.getTextForChild("ClickthroughURL");
    }

    public String getClickthroughURL() {
        return clickthroughURL;
    }
}
