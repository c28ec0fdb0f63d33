package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.xml.Node;

/**
 * A player of a roster or stats table: who he is (attributes of the &lt;Player&gt; node) and his stat
 * rows (&lt;Row&gt; children, see {@link StatisticsSection#readRows}). A flattened roster list also holds
 * section header entries, made with the heading as the name.
 */
public class StatisticsPlayer extends StatsGroup {

    public String id = "";
    public String name = "";
    public String lastName = "";
    public String number = "";
    public String position = "";
    public String positionLong = "";
    public String height = "";
    public String weight = "";
    public String year = "";
    public String imageUrl = "";
    public String heroImageUrl = "";
    public String deepLinkUrl = "";
    /** Sort keys of the roster's name and number orders; null when the feed has none. */
    public Integer name_rank;
    public Integer number_rank;
    public CardData cardData;
    /** Index of the roster section the player is listed in. */
    public int sectionOrder;
    private boolean header;

    public StatisticsPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        lastName = node.getAttributeWithName("LastName");
        number = node.getAttributeWithName("Number");
        position = node.getAttributeWithName("Position");
        positionLong = node.getAttributeWithName("PositionLong");
        height = node.getAttributeWithName("Height");
        weight = node.getAttributeWithName("Weight");
        year = node.getAttributeWithName("Year");
        imageUrl = node.getAttributeWithName("ImageUrl");
        heroImageUrl = node.getAttributeWithName("HeroImageUrl");
        deepLinkUrl = node.getAttributeWithName("YCUrl");
        name_rank = rank(node, "NameRank");
        number_rank = rank(node, "NumberRank");
        cardData = new CardData(node.getChildWithName("CardData"));
        StatisticsSection.readRows(this, node);
    }

    /** A section header entry of a flattened roster list. */
    public StatisticsPlayer(String heading, int sectionOrder) {
        this.name = heading;
        this.sectionOrder = sectionOrder;
        this.cardData = new CardData(new Node());
        this.header = true;
    }

    private static Integer rank(Node node, String attribute) {
        return node.hasAttributeWithName(attribute) ? node.getIntAttributeWithName(attribute, 0) : null;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /** Each player is a key of his own, whatever his rows hold. */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
