package com.belravel.nba.mobile.home.cards;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.survey.model.feedback.Feedback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One card of the cards feed ("Card" node): what it shows (content type), how (card type and
 * template, which pick its view holder), its style, its media items or views, and the data that
 * loads later for it (additionalCardData, see ShadowCard). A card may carry a CardConstraint, and
 * each of its views a ViewConstraint: what isn't satisfied on this device is left out.
 */
public class Card {

    public enum ContentType {
        Media, GameStats, Views, Ad, Survey, Coach, Drive, GameFlow, Standings, Roster;

        static ContentType fromString(String value) {
            for (ContentType type : values()) {
                if (type.name().equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
            return Views;
        }
    }

    public enum CardType {
        Single, Carousel, Grid, Stack;

        static CardType fromString(String value) {
            for (CardType type : values()) {
                if (type.name().equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
            return Single;
        }
    }

    /** additionalCardData keys of the data a card's view holder shows. */
    public static final String KEY_INNER_TITLE = "innerTitle";
    public static final String KEY_ITEM = "item";
    public static final String KEY_AD = "ad";

    protected String id;
    protected ContentType contentType;
    protected CardType cardType;
    /** The card's template ("A3", "F42", ...): the view holder that draws it. */
    protected String template;
    protected String analyticsId;
    protected String internalName;
    protected int carouselPosition = -1;
    protected boolean scrollTarget;
    protected Style style;
    protected CardConstraint constraint;
    protected final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    protected final ArrayList<View> views = new ArrayList<>();
    /** Each view's constraint (null for none), by the view's index. */
    protected final ArrayList<ViewConstraint> viewConstraints = new ArrayList<>();
    protected final HashMap<String, Object> additionalCardData = new HashMap<>();
    protected Node node;

    public Card(Node node) {
        this.node = node;
        id = node.getAttributeWithName("ID");
        contentType = ContentType.fromString(node.getAttributeWithName("Type"));
        cardType = CardType.fromString(node.getAttributeWithName("Layout"));
        template = node.getAttributeWithName("Template").trim();
        scrollTarget = node.getBooleanAttributeWithName("ScrollTarget");
        analyticsId = node.getTextForChild("AnalyticsID");
        internalName = node.getTextForChild("InternalName");
        style = new Style(node.getChildWithName("Style"));
        if (node.hasChildWithName("CardConstraint")) {
            constraint = new CardConstraint(node.getChildWithName("CardConstraint"));
        }
        String innerTitle = node.getTextForChild("Title");
        if (innerTitle.length() > 0) {
            additionalCardData.put(KEY_INNER_TITLE, innerTitle);
        }
        for (Node item : node.getChildWithName("MediaItems").getChildrenWithName("MediaItem")) {
            mediaItems.add(new MediaItem(item));
        }
        int index = 0;
        for (Node viewNode : node.getChildWithName("Views").getChildrenWithName("View")) {
            views.add(new View(viewNode, id + "_" + index++));
            viewConstraints.add(viewNode.hasChildWithName("ViewConstraint") ? new ViewConstraint(viewNode.getChildWithName("ViewConstraint")) : null);
        }
    }

    /** A card made in the app (a source's item, an inline ad). */
    public Card(ContentType contentType, String template, Style style) {
        this.id = "";
        this.contentType = contentType;
        this.cardType = CardType.Single;
        this.template = template;
        this.analyticsId = "";
        this.internalName = "";
        this.style = style;
    }

    /** Whether the card may show here: it has no constraint, or its constraint holds. */
    public boolean isSatisfied(Context context) {
        return constraint == null || constraint.isSatisfied(context);
    }

    /** The card's views whose constraints hold. */
    public View[] getViews(Context context) {
        ArrayList<View> shown = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            ViewConstraint viewConstraint = viewConstraints.get(i);
            if (viewConstraint == null || viewConstraint.isSatisfied(context)) {
                shown.add(views.get(i));
            }
        }
        return shown.toArray(new View[0]);
    }

    public String getId() {
        return id;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getTemplate() {
        return template;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public String getInternalName() {
        return internalName;
    }

    public int getCarouselPosition() {
        return carouselPosition;
    }

    public boolean isScrollTarget() {
        return scrollTarget;
    }

    public Style getStyle() {
        return style;
    }

    public HashMap<String, Object> getAdditionalCardData() {
        return additionalCardData;
    }

    public Node getNode() {
        return node;
    }

    /** The card's (first) media item, or null. */
    public static MediaItem getMediaItem(Card card) {
        return card.mediaItems.isEmpty() ? null : card.mediaItems.get(0);
    }

    /** The card's media items, or null when it has none. */
    public static List<MediaItem> getMediaItems(Card card) {
        return card.mediaItems.isEmpty() ? null : card.mediaItems;
    }

    public static Coach getCoachItem(Card card) {
        return item(card, Coach.class);
    }

    public static Drive getDriveItem(Card card) {
        return item(card, Drive.class);
    }

    public static GameFlowData getGameFlowItem(Card card) {
        return item(card, GameFlowData.class);
    }

    public static Feedback getSurveyItem(Card card) {
        return item(card, Feedback.class);
    }

    /** The data loaded for the card, when it is of that class; else null (not loaded yet). */
    private static <T> T item(Card card, Class<T> type) {
        Object item = card.additionalCardData.get(KEY_ITEM);
        return type.isInstance(item) ? type.cast(item) : null;
    }
}
