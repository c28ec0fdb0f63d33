/*
 * Reads every style value once in the constructor. Colours are kept as their raw text and turned
 * into colour ints only when a getter is called with a Context, each getter naming its own
 * fallback colour resource. Boolean flags go through flag, which keeps a field's initializer as
 * its default when the node lacks that child. Text values and the thumb radius are stored as read,
 * with only the header and background image URLs trimmed, and their getters return them unchanged.
 */
package com.belravel.nba.mobile.home.cards;

import android.content.Context;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

/**
 * The look of a card, or of a whole cards list, from a "Style" node: colours (hex strings; an
 * empty or unreadable one falls back to the app's card colour), images, and which parts of a
 * media card show. A missing flag keeps its default. Plain fields, so it also travels as JSON
 * (Gson) in a YC link.
 */
public class Style {

    /** The corner radius of a card's media thumbnail. */
    public enum ThumbRadius {
        /**
         * Values are in dp, not pixels; NONE's 0 means no rounding.
         */
        NONE(0), SMALL(4), MEDIUM(8), LARGE(16);

        public final int radiusInDp;

        ThumbRadius(int radiusInDp) {
            this.radiusInDp = radiusInDp;
        }

        /**
         * Matches names case-insensitively after trimming, so " medium " gives MEDIUM; empty or
         * unknown text gives NONE. The value must not be null, since it is trimmed.
         */
        static ThumbRadius fromString(String value) {
            for (ThumbRadius radius : values()) {
                if (radius.name().equalsIgnoreCase(value.trim())) {
                    return radius;
                }
            }
            return NONE;
        }
    }

    // list colours
    private String backgroundColor;
    /**
     * Colour fields hold the node's text untouched; the getters parse it.
     */
    private String titlebarTextColor;
    private String titlebarBackgroundColor;
    // card colours
    private String cardBorderColor;
    /**
     * Card colours, each with its own fallback resource named in its getter.
     */
    private String cardBGColor;
    private String cardPrimaryTextColor;
    private String cardSecondaryTextColor;
    private String cardTertiaryTextColor;
    private String cardPrimaryTintColor;
    private String cardSecondaryTintColor;
    private String cardTertiaryTintColor;
    private String cardPrimaryTintTextColor;
    private String cardSecondaryTintTextColor;

    /**
     * Set again by the constructor: HeaderImage and BackgroundImage are trimmed, and the other
     * three are kept as read.
     */
    private String headerImageUrl = "";
    private String backgroundImageUrl = "";
    private String sponsorLogoUrl = "";
    private String accessibilityText = "";
    private String mediaTypeIndicatorLabel = "";
    /**
     * Replaced from MediaThumbRadius; stays NONE when that text names no radius.
     */
    private ThumbRadius cardMediaThumbRadius = ThumbRadius.NONE;

    /**
     * Each flag's initializer is its default: showTitlebar, showMediaAuthor, showMediaTypeLabel,
     * showDate, showShareButton and liveIndicatorEnabled start true, and the rest start false.
     */
    private boolean showTitlebar = true;
    private boolean autoScrollEnabled;
    private boolean imageMaskEnabled;
    private boolean showTitleUppercase;
    private boolean showMediaAuthor = true;
    private boolean showMediaDescription;
    private boolean showMediaTypeLabel = true;
    private boolean showDate = true;
    private boolean showShareButton = true;
    private boolean liveIndicatorEnabled = true;
    private boolean inlineVideoEnabled;
    private boolean inlineAudioEnabled;
    private boolean mediaBoldDateLabel;
    private boolean mediaBoldTypeIndicator;

    public Style(Node node) {
        // Colours are taken without trimming, so UiUtils.colorFromHex decides what text it can
        // read.
        backgroundColor = node.getTextForChild("BackgroundColor");
        titlebarTextColor = node.getTextForChild("TitleBarTextColor");
        titlebarBackgroundColor = node.getTextForChild("TitleBarBackgroundColor");
        cardBorderColor = node.getTextForChild("CardBorderColor");
        cardBGColor = node.getTextForChild("CardBackgroundColor");
        cardPrimaryTextColor = node.getTextForChild("PrimaryTextColor");
        cardSecondaryTextColor = node.getTextForChild("SecondaryTextColor");
        cardTertiaryTextColor = node.getTextForChild("TertiaryTextColor");
        cardPrimaryTintColor = node.getTextForChild("PrimaryTintColor");
        cardSecondaryTintColor = node.getTextForChild("SecondaryTintColor");
        cardTertiaryTintColor = node.getTextForChild("TertiaryTintColor");
        cardPrimaryTintTextColor = node.getTextForChild("PrimaryTintTextColor");
        cardSecondaryTintTextColor = node.getTextForChild("SecondaryTintTextColor");

        headerImageUrl = node.getTextForChild("HeaderImage").trim();
        backgroundImageUrl = node.getTextForChild("BackgroundImage").trim();
        sponsorLogoUrl = node.getTextForChild("SponsorLogo");
        accessibilityText = node.getTextForChild("AccessibilityText");
        mediaTypeIndicatorLabel = node.getTextForChild("MediaTypeIndicatorLabel");
        // Text that names no ThumbRadius value, including empty text, becomes NONE.
        cardMediaThumbRadius = ThumbRadius.fromString(node.getTextForChild("MediaThumbRadius"));

        // Each flag passes its own field as the default, and the field still holds its initializer
        // here because field initializers run before the constructor body. For example, with no
        // ShowDate child showDate stays true; with ShowDate present, its parsed value replaces it.
        showTitlebar = flag(node, "TitleBarVisible", showTitlebar);
        autoScrollEnabled = flag(node, "AutoScrollEnabled", autoScrollEnabled);
        imageMaskEnabled = flag(node, "ImageMaskEnabled", imageMaskEnabled);
        showTitleUppercase = flag(node, "TitleUppercase", showTitleUppercase);
        showMediaAuthor = flag(node, "ShowAuthor", showMediaAuthor);
        showMediaDescription = flag(node, "ShowDescription", showMediaDescription);
        showMediaTypeLabel = flag(node, "ShowMediaTypeLabel", showMediaTypeLabel);
        showDate = flag(node, "ShowDate", showDate);
        showShareButton = flag(node, "ShowShareButton", showShareButton);
        liveIndicatorEnabled = flag(node, "LiveIndicatorEnabled", liveIndicatorEnabled);
        inlineVideoEnabled = flag(node, "InlineVideoEnabled", inlineVideoEnabled);
        inlineAudioEnabled = flag(node, "InlineAudioEnabled", inlineAudioEnabled);
        mediaBoldDateLabel = flag(node, "BoldDateLabel", mediaBoldDateLabel);
        mediaBoldTypeIndicator = flag(node, "BoldTypeIndicator", mediaBoldTypeIndicator);
    }

    private static boolean flag(Node node, String name, boolean defaultValue) {
        // Only a present child is parsed; an absent one returns defaultValue unchanged.
        return node.hasChildWithName(name) ? node.getBooleanChildWithName(name) : defaultValue;
    }

    /**
     * Each colour getter parses its text at call time and falls back to the named resource; for
     * example, an empty BackgroundColor yields cards_background_color.
     */
    public int getBackgroundColor(Context context) {
        return UiUtils.colorFromHex(context, backgroundColor, R.color.cards_background_color);
    }

    public int getTitlebarTextColor(Context context) {
        // Title bar text falls back to white, while the title bar background below falls back to
        // team_primary.
        return UiUtils.colorFromHex(context, titlebarTextColor, android.R.color.white);
    }

    public int getTitlebarBackgroundColor(Context context) {
        return UiUtils.colorFromHex(context, titlebarBackgroundColor, R.color.team_primary);
    }

    public int getCardBorderColor(Context context) {
        return UiUtils.colorFromHex(context, cardBorderColor, R.color.cards_border_color);
    }

    /**
     * Each card colour falls back to its cards_* colour resource.
     */
    public int getCardBGColor(Context context) {
        return UiUtils.colorFromHex(context, cardBGColor, R.color.cards_card_background_color);
    }

    public int getCardPrimaryTextColor(Context context) {
        return UiUtils.colorFromHex(context, cardPrimaryTextColor, R.color.cards_primary_text_color);
    }

    public int getCardSecondaryTextColor(Context context) {
        return UiUtils.colorFromHex(context, cardSecondaryTextColor, R.color.cards_secondary_text_color);
    }

    public int getCardTertiaryTextColor(Context context) {
        return UiUtils.colorFromHex(context, cardTertiaryTextColor, R.color.cards_tertiary_text_color);
    }

    public int getCardPrimaryTintColor(Context context) {
        return UiUtils.colorFromHex(context, cardPrimaryTintColor, R.color.cards_tint_primary_color);
    }

    public int getCardSecondaryTintColor(Context context) {
        return UiUtils.colorFromHex(context, cardSecondaryTintColor, R.color.cards_tint_secondary_color);
    }

    public int getCardTertiaryTintColor(Context context) {
        return UiUtils.colorFromHex(context, cardTertiaryTintColor, R.color.cards_tint_tertiary_color);
    }

    /**
     * Both tint text colours fall back to white, like the title bar text.
     */
    public int getCardPrimaryTintTextColor(Context context) {
        return UiUtils.colorFromHex(context, cardPrimaryTintTextColor, android.R.color.white);
    }

    public int getCardSecondaryTintTextColor(Context context) {
        return UiUtils.colorFromHex(context, cardSecondaryTintTextColor, android.R.color.white);
    }

    /**
     * The URL and text getters return the stored text unchanged; only the header and background
     * URLs were trimmed.
     */
    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public String getMediaTypeIndicatorLabel() {
        return mediaTypeIndicatorLabel;
    }

    /**
     * NONE unless MediaThumbRadius named another radius.
     */
    public ThumbRadius getCardMediaThumbRadius() {
        return cardMediaThumbRadius;
    }

    /**
     * The boolean getters return each flag as parsed, or its default when the node lacked the
     * child.
     */
    public boolean getShowTitlebar() {
        return showTitlebar;
    }

    public boolean getAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    public boolean getImageMaskEnabled() {
        return imageMaskEnabled;
    }

    public boolean getShowTitleUppercase() {
        return showTitleUppercase;
    }

    public boolean getShowMediaAuthor() {
        return showMediaAuthor;
    }

    public boolean getShowMediaDescription() {
        return showMediaDescription;
    }

    public boolean getShowMediaTypeLabel() {
        return showMediaTypeLabel;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public boolean getShowShareButton() {
        return showShareButton;
    }

    public boolean getLiveIndicatorEnabled() {
        return liveIndicatorEnabled;
    }

    /**
     * inlineVideoEnabled and inlineAudioEnabled stay false unless the node sets them.
     */
    public boolean getInlineVideoEnabled() {
        return inlineVideoEnabled;
    }

    public boolean getInlineAudioEnabled() {
        return inlineAudioEnabled;
    }

    public boolean getMediaBoldDateLabel() {
        return mediaBoldDateLabel;
    }

    /**
     * False unless BoldTypeIndicator is present and parses as true.
     */
    public boolean getMediaBoldTypeIndicator() {
        return mediaBoldTypeIndicator;
    }
}
