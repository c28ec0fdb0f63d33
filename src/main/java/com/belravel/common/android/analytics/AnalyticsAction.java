/*
 * Carries one analytics event from creation to reporting: a major and minor type, two resource
 * strings, a team id, a rank, a sequence number, a venue flag and three timestamps. ActionType
 * turns enum constants into the major-type codes that get stored. The enum constructor runs that
 * mapping and then hands off to the String constructor, which does all field setup. Construction
 * stamps the request time and reads the venue state once. setLoaded or setErrorType later stamp
 * the response time and setInvisible the invisible time, so those getters return null until their
 * setter has run. Neither constructor sets the sequence number; that is left to setSequenceNum.
 */
package com.belravel.common.android.analytics;

import com.belravel.common.android.location.GeoFencedVenueActivity;

import java.util.GregorianCalendar;

/**
 * Holds the data of a single analytics event: its types, resources,
 * rank, venue state and request/response/invisible timestamps.
 */
public class AnalyticsAction {

    /**
     * The constant names are not what gets stored. The enum constructor calls toString(), and
     * toString() maps many constants to other codes, so renaming a constant can silently change
     * the stored value of constants that fall to the default branch.
     */
    static public enum ActionType {
        PAGE_VIEW,
        PAGE_LOAD,
        EVENT,
        REQUEST,
        ERROR,
        INLINE_IMP,
        DFP_INLINE_IMP,
        INLINE_CLICK,
        AD_SPO_MED_IMP,
        AD_BAN_IMP,
        AD_BAN_CLICK,
        AD_SPO_BAR_IMP,
        AD_PREROLL_CLICK,
        AD_PREROLL_IMP,
        AD_PREROLL_25,
        AD_PREROLL_50,
        AD_PREROLL_75,
        AD_PREROLL_100,
        AD_PREROLL_SKIP,
        AD_PREROLL_ABORT,
        VOD_BEGIN,
        VOD_25,
        VOD_50,
        VOD_75,
        VOD_100,
        CARD_IMP,
        CARD_CLICK,
        CARD_VIEW_IMP,
        CARD_VIEW_CLICK,
        CARD_BUTTON_CLICK,
        CARD_ICON_IMP,
        CARD_ICON_CLICK,
        MEDIA_IMP,
        MEDIA_CLICK,
        PUSH_RECEIVE,
        PUSH_VIEW,
        PUSH_CLICK,
        PUSH_OPENED_APP,
        AD_FULL_PAGE_IMP,
        AD_FULL_PAGE_CLICK,
        AD_PHOTO_SLIDESHOW_IMP,
        AD_PHOTO_SLIDESHOW_CLICK,
        AD_PHOTO_GALLERY_IMP,
        AD_PHOTO_GALLERY_CLICK,
        AD_GAME_SPONSOR_IMP,
        AD_PARALLAX_IMP,
        AD_PARALLAX_CLICK,
        AD_WATERMARK_IMP,
        BEACON_OPT_IN,
        BEACON_OPT_OUT,
        BEACON_PLACE_ENTER,
        BEACON_PLACE_EXIT,
        GEOFENCE_ENTER,
        GEOFENCE_EXIT,
        BEACON_COMMUNICATE,
        MESSAGE_CENTER,
        BEACON_CLICKTHROUGH,
        BEACON_ENTER,
        BEACON_EXIT,
        PUSH_OPT_IN,
        PUSH_OPT_OUT,
        YCURL_LAUNCH,
        INSTALL_ID,
        PLAYER_FAV,
        PLAYER_UNFAV,
        TEAM_FAV,
        TEAM_UNFAV,
        TAB_VIEW,
        GEOFENCE_NOTIFICATION_VIEW,
        GEOFENCE_NOTIFICATION_CLICK,
        GEOFENCE_NOTIFICATION_OPENED_APP,
        ONBOARDING_VIEW,
        ONBOARDING_OPTIN,
        ONBOARDING_SKIP,
        MEMBERSHIP_EVENT_INTEREST_ADD,
        MEMBERSHIP_EVENT_INTEREST_REMOVE,
        MEMBERSHIP_EVENT_RSVP_ADD,
        MEMBERSHIP_EVENT_RSVP_REMOVE,
        EXTERNAL_URL_LAUNCH,
        TM_PURCHASE_CKOUT_START,
        TM_PURCHASE_CKOUT_COMPLETE,
        TM_PURCHASE_CKOUT_DISMISS,
        TM_PURCHASE_TKTSEL_START,
        TM_PURCHASE_TKTSEL_DISMISS,
        TM_PRESENCE_TICKET_SCREEN_SHOWED,
        TM_PRESENCE_MANAGE_TICKET_SCREEN_SHOWED,
        TM_PRESENCE_ADD_PAYMENT_INFO_SCREEN_SHOWED,
        TM_PRESENCE_ADD_TO_WALLET_INITIATED_SCREEN_SHOWED,
        TM_PRESENCE_TICKET_BARCODE_SCREEN_SHOWED,
        TM_PRESENCE_ADD_TO_WALLET_INITIATE,
        TM_PRESENCE_MYTICKET_BARCODE_SCREEN_SHOWED,
        TM_PRESENCE_TICKET_DETAILS_SCREEN_SHOWED,
        TM_PRESENCE_MYTICKET_SCREEN_SHOWED,
        TM_PRESENCE_TRANSFER_INITIATED,
        TM_PRESENCE_TRANSFER_ACCEPTED,
        TM_PRESENCE_TRANSFER_CANCELLED,
        TM_PRESENCE_RESALE_INITIATED,
        TM_PRESENCE_RESALE_EDITED,
        TM_PRESENCE_RESALE_CANCELLED,
        TOP_CATEGORY,
        VN_ITEM_ADDED,
        VN_BEGIN_CHECKOUT,
        VN_CHECKOUT_PROGRESS,
        VN_COMPLETED_PURCHASE,
        VN_ITEM_SELECTED,
        VN_ITEM_REMOVED,
        VN_RVC_SELECTION,
        BOTTOM_NAV_ITEM_CLICK,
        SIDE_NAV_ITEM_CLICK,
        TM_PRESENCE_MODULE_BUTTON_CLICK;

        /**
         * Returns the code stored as the major type. It either returns an explicit string from its
         * case or falls through to name(). For example, PAGE_VIEW gives "V", VOD_BEGIN gives
         * "VOD_IMP" and INLINE_IMP gives "AD_INLINE_IMP". Constants with no case, such as
         * PUSH_RECEIVE, TEAM_FAV or the TM_PRESENCE_ values, reach default and yield their own
         * name. A new constant therefore reports its name unless a case is added here.
         */
        @Override
        public String toString() {

            switch (this) {
                case PAGE_VIEW:
                    return "V";
                case PAGE_LOAD:
                    return "L";
                case ERROR:
                    return "N";
                case EVENT:
                    return "I";
                case REQUEST:
                    return "R";
                case INLINE_IMP:
                    return "AD_INLINE_IMP";
                case DFP_INLINE_IMP:
                    return "DFP_INLINE_IMP";
                case INLINE_CLICK:
                    return "AD_INLINE_CLICK";
                case AD_SPO_MED_IMP:
                    return "AD_SPO_MED_IMP";
                case AD_BAN_IMP:
                    return "AD_BAN_IMP";
                case AD_BAN_CLICK:
                    return "AD_BAN_CLICK";
                case AD_SPO_BAR_IMP:
                    return "AD_SPO_BAR_IMP";
                case AD_PREROLL_CLICK:
                    return "AD_PREROLL_CLICK";
                case AD_PREROLL_IMP:
                    return "AD_PREROLL_IMP";
                case AD_PREROLL_25:
                    return "AD_PREROLL_25";
                case AD_PREROLL_50:
                    return "AD_PREROLL_50";
                case AD_PREROLL_75:
                    return "AD_PREROLL_75";
                case AD_PREROLL_100:
                    return "AD_PREROLL_100";
                case AD_PREROLL_SKIP:
                    return "AD_PREROLL_SKIP";
                case AD_PREROLL_ABORT:
                    return "AD_PREROLL_ABORT";
                case AD_FULL_PAGE_CLICK:
                    return "AD_FULL_PAGE_CLICK";
                case AD_FULL_PAGE_IMP:
                    return "AD_FULL_PAGE_IMP";
                case AD_PHOTO_SLIDESHOW_IMP:
                    return "AD_PHOTO_SLIDESHOW_IMP";
                case AD_PHOTO_SLIDESHOW_CLICK:
                    return "AD_PHOTO_SLIDESHOW_CLICK";
                case AD_PHOTO_GALLERY_IMP:
                    return "AD_PHOTO_GALLERY_IMP";
                case AD_PHOTO_GALLERY_CLICK:
                    return "AD_PHOTO_GALLERY_CLICK";
                case AD_GAME_SPONSOR_IMP:
                    return "AD_GAME_SPONSOR_IMP";
                case AD_PARALLAX_IMP:
                    return "AD_PARALLAX_IMP";
                case AD_PARALLAX_CLICK:
                    return "AD_PARALLAX_CLICK";
                case AD_WATERMARK_IMP:
                    return "AD_WATERMARK_IMP";
                case VOD_BEGIN:
                    return "VOD_IMP";
                case VOD_25:
                    return "VOD_25";
                case VOD_50:
                    return "VOD_50";
                case VOD_75:
                    return "VOD_75";
                case VOD_100:
                    return "VOD_100";
                case CARD_IMP:
                    return "CARD_IMP";
                case MEDIA_IMP:
                    return "MEDIA_IMP";
                case MEDIA_CLICK:
                    return "MEDIA_CLICK";
                case CARD_CLICK:
                    return "CARD_CLICK";
                case CARD_VIEW_IMP:
                    return "CARD_VIEW_IMP";
                case CARD_VIEW_CLICK:
                    return "CARD_VIEW_CLICK";
                case CARD_BUTTON_CLICK:
                    return "CARD_BUTTON_CLICK";
                case CARD_ICON_IMP:
                    return "CARD_ICON_IMP";
                case CARD_ICON_CLICK:
                    return "CARD_ICON_CLICK";
                case PUSH_VIEW:
                    return "PUSH_VIEW";
                case PUSH_CLICK:
                    return "PUSH_CLICK";
                case PUSH_OPENED_APP:
                    return "PUSH_OPENED_APP";
                case BEACON_OPT_IN:
                    return "BEACON_OPT_IN";
                case BEACON_PLACE_ENTER:
                    return "BEACON_PLACE_ENTER";
                case BEACON_PLACE_EXIT:
                    return "BEACON_PLACE_EXIT";
                case GEOFENCE_ENTER:
                    return "GEOFENCE_ENTER";
                case GEOFENCE_EXIT:
                    return "GEOFENCE_EXIT";
                case BEACON_COMMUNICATE:
                    return "BEACON_COMMUNICATE";
                case MESSAGE_CENTER:
                    return "MESSAGE_CENTER";
                case BEACON_CLICKTHROUGH:
                    return "BEACON_CLICKTHROUGH";
                case BEACON_ENTER:
                    return "BEACON_ENTER";
                case BEACON_EXIT:
                    return "BEACON_EXIT";
                case PUSH_OPT_IN:
                    return "PUSH_OPT_IN";
                case PUSH_OPT_OUT:
                    return "PUSH_OPT_OUT";
                case YCURL_LAUNCH:
                    return "YCURL_LAUNCH";
                case INSTALL_ID:
                    return "INSTALL_ID";
                case TAB_VIEW:
                    return "TAB_VIEW";
                case MEMBERSHIP_EVENT_INTEREST_ADD:
                    return "MEMBERSHIP_EVENT_INTEREST_ADD";
                case MEMBERSHIP_EVENT_INTEREST_REMOVE:
                    return "MEMBERSHIP_EVENT_INTEREST_REMOVE";
                case MEMBERSHIP_EVENT_RSVP_ADD:
                    return "MEMBERSHIP_EVENT_RSVP_ADD";
                case MEMBERSHIP_EVENT_RSVP_REMOVE:
                    return "MEMBERSHIP_EVENT_RSVP_REMOVE";
                // EXTERNAL_URL_LAUNCH maps to "I", the same code as EVENT. Once an action is
                // built, its major type alone does not show which of the two constants created it.
                case EXTERNAL_URL_LAUNCH:
                    return "I";
                // TOP_CATEGORY is the one mapping written in mixed case, so it gives "TopCategory"
                // rather than the upper-case form of its name.
                case TOP_CATEGORY:
                    return "TopCategory";
                // The VN_ constants use a different word order in their codes than in their names.
                // For example, VN_ITEM_ADDED gives "VN_CART_ADD_ITEM" and VN_BEGIN_CHECKOUT gives
                // "VN_CHECKOUT_BEGIN", so searching stored data by constant name will not find
                // them.
                case VN_ITEM_ADDED:
                    return "VN_CART_ADD_ITEM";
                case VN_BEGIN_CHECKOUT:
                    return "VN_CHECKOUT_BEGIN";
                case VN_CHECKOUT_PROGRESS:
                    return "VN_CHECKOUT_PROGRESS";
                case VN_COMPLETED_PURCHASE:
                    return "VN_PURCHASE_COMPLETE";
                case VN_ITEM_SELECTED:
                    return "VN_MENU_ITEM_SELECT";
                case VN_ITEM_REMOVED:
                    return "VN_CART_REMOVE_ITEM";
                case VN_RVC_SELECTION:
                    return "VN_RVC_SELECT";
                case BOTTOM_NAV_ITEM_CLICK:
                    return "BOTTOM_NAV_ITEM_CLICK";
                case SIDE_NAV_ITEM_CLICK:
                    return "SIDE_NAV_ITEM_CLICK";
                default:
                    return name();
            }
        }
    }

    /**
     * The constructor swaps null for an empty string in the two resources and the minor type.
     * typeMajor and teamId are stored as passed, so their getters can return null.
     */
    private String typeMajor = null;
    private String typeMinor = null;
    private String resourceMajor = null;
    private String resourceMinor = null;
    private String teamId = null;

    /**
     * Wall-clock stamps taken with GregorianCalendar.getInstance(). Only timeRequest is filled at
     * construction; the other two stay null until the matching setter is called.
     */
    private GregorianCalendar timeRequest = null;
    private GregorianCalendar timeResponse = null;
    private GregorianCalendar timeInvisible = null;

    /**
     * The constructor overwrites this -1 with its coordinate argument, so getRank returns whatever
     * the caller passed. sequence_num keeps Java's default of 0 until setSequenceNum is called.
     */
    private int rank = -1;
    private int sequence_num;

    /**
     * A public, mutable field. It is first set from GeoFencedVenueActivity.userIsInVenue() during
     * construction. setLoaded(boolean) or any caller writing the field directly can replace it
     * later.
     */
    public boolean inVenue = false;

    /**
     * Converts the enum through ActionType.toString() before delegating, so PAGE_VIEW is stored as
     * "V". A null major_type throws NullPointerException here, because toString() is called on it.
     */
    public AnalyticsAction(ActionType major_type, int coordinate, String major_res,
                           String minor_res, String minor_type, String teamID) {
        this(major_type.toString(), coordinate, major_res, minor_res, minor_type, teamID);
    }

    /**
     * Sets up all fields. Null resources and a null minor type become "", coordinate becomes rank,
     * and teamID is kept as given. The venue flag and request time are read at this moment, not
     * when the action is later reported.
     */
    public AnalyticsAction(String major_type, int coordinate, String major_res,
                           String minor_res, String minor_type, String teamID) {
        this.typeMajor = major_type;
        this.resourceMajor = major_res == null ? "" : major_res;
        this.resourceMinor = minor_res == null ? "" : minor_res;
        this.typeMinor = minor_type == null ? "" : minor_type;

        this.rank = coordinate;
        // Reads the venue state once, at creation. If the user's venue status changes before the
        // action is reported, this value is out of date unless setLoaded(boolean) replaces it.
        this.inVenue = GeoFencedVenueActivity.userIsInVenue();
        this.timeRequest = (GregorianCalendar) GregorianCalendar.getInstance();
        this.timeResponse = null;
        this.timeInvisible = null;
        this.teamId = teamID;
    }


    /**
     * Turns the action into an error. The minor type becomes the error text, or "" for null, and
     * the major type is overwritten with "N". The response time is stamped through setLoaded(), so
     * the major type given at construction is lost.
     */
    public void setErrorType(String errorType) {
        this.typeMinor = errorType == null ? "" : errorType;
        this.typeMajor = ActionType.ERROR.toString();
        this.setLoaded();
    }

    /**
     * Stamps the response time with the current time. Each further call replaces the earlier
     * stamp. The venue flag is left as it is.
     */
    public void setLoaded() {
        this.timeResponse = (GregorianCalendar) GregorianCalendar.getInstance();
    }

    /**
     * Does what setLoaded() does and also replaces the venue flag captured at construction with
     * the caller's value.
     */
    public void setLoaded(boolean inVenue) {
        this.timeResponse = (GregorianCalendar) GregorianCalendar.getInstance();
        this.inVenue = inVenue;
    }

    /**
     * Stamps the invisible time separately from the response time. Nothing here requires setLoaded
     * to have been called first, so this stamp can exist while timeResponse is still null.
     */
    public void setInvisible() {
        this.timeInvisible = (GregorianCalendar) GregorianCalendar.getInstance();
    }

    /**
     * The only place sequence_num is written. No check is made for duplicates or order, so
     * uniqueness depends on whoever assigns the numbers.
     */
    public void setSequenceNum(int num) {
        this.sequence_num = num;
    }

    public GregorianCalendar getTimeRequest() {
        return this.timeRequest;
    }

    public GregorianCalendar getTimeResponse() {
        return this.timeResponse;
    }

    public GregorianCalendar getTimeInvisible() {
        return this.timeInvisible;
    }

    public int getRank() {
        return this.rank;
    }

    public int getSequenceNum() {
        return this.sequence_num;
    }

    public String getMajorType() {
        return this.typeMajor;
    }

    public String getMinorType() {
        return this.typeMinor;
    }

    public String getMajorResource() {
        return this.resourceMajor;
    }

    public String getMinorResource() {
        return this.resourceMinor;
    }

    /**
     * Unlike the other string getters, this one can return null, because the constructor stores
     * teamID without replacing null.
     */
    public String getTeamId() {
        return this.teamId;
    }
}
