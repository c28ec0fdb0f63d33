package com.belravel.nba.mobile.rewards;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** The loyalty program's texts for its account screens: {@code <Loyalty Title="..." Description="..."/>}. */
public class LoyaltyConfigData implements Serializable {

    public final String title;
    public final String description;

    public LoyaltyConfigData(Node node) {
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
    }
}
