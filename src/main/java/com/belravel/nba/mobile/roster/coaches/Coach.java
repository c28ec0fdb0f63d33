package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One coach of the coaching staff, as the coaches roster and the coach card give it:
 * {@code <Coach Id=".." Name=".." Title="Head Coach" ImageUrl=".." Emphasis="true"><CardData ../></Coach>}.
 * Emphasis marks the head coach.
 */
public class Coach implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String title;
    public String imageUrl;
    public boolean emphasis;
    public CardData cardData;

    public Coach(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        title = node.getAttributeWithName("Title");
        imageUrl = node.getAttributeWithName("ImageUrl");
        emphasis = node.getBooleanAttributeWithName("Emphasis");
        cardData = new CardData(node.getChildWithName("CardData"));
    }
}
