/*
 * Builds a horizontal bottom tab bar from the same navigation entries the side menu uses: one
 * inflated view per entry, plus an optional More tab. setTabs drives everything. It picks a layout
 * for the global tab style (Pill, Bump, or the default shared with Line) and gives each tab the
 * unselected look. It then fills in the label and icon, marks as selected any tab whose target
 * matches the activity's starting intent, and wires clicks to the activity or to the More
 * listener. Styling comes from static fields of ExpandableNavigationMenu and from the static
 * resource ids here. RxBus subscriptions keep the profile picture and the docked-player layout
 * current; they are dropped on each rebuild and when the view leaves the window.
 */
package com.belravel.common.android.ui.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.bus.events.DockedPlayerActiveEvent;
import com.belravel.common.android.bus.events.UserProfileImageUpdateEvent;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.ProfileHeadShotManager;
import com.belravel.common.android.util.RxBus;

import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Uses nav side menu to draw a bottom bar with the same entries as the side nav
 */

public class YinzBottomTabBar extends LinearLayout {

    /**
     * Resource ids for the layouts, views, colors, drawables and strings used when building tabs.
     * They start at 0 and this class never assigns them, so they must be set before setTabs
     * inflates anything.
     */
    public static int RESOURCE_ID_SELECTED_TINT_TEXT_COLOR;
    public static int RESOURCE_ID_TAB_CONTAINER;

    /**
     * The three layout ids are picked by getBottomTabLayout from the tab style.
     * RESOURCE_ID_ICON_MORE is loaded by Picasso as a drawable resource, and
     * RESOURCE_ID_ICON_MORE_TEXT is used as a string resource for the More tab.
     */
    public static int RESOURCE_ID_TAB_LAYOUT;
    public static int RESOURCE_ID_TAB_BUMP_LAYOUT;
    public static int RESOURCE_ID_TAB_PILL_LAYOUT;
    public static int RESOURCE_ID_LABEL;
    public static int RESOURCE_ID_LABEL_COLOR;
    public static int RESOURCE_ID_ICON;
    public static int RESOURCE_ID_ICON_COLOR;
    public static int RESOURCE_ID_TAB_BACKGROUND_COLOR;
    public static int RESOURCE_ID_ICON_MORE;
    public static int RESOURCE_ID_ICON_MORE_TEXT;
    public static int RESOURCE_ID_UNSELECTED_TAB_TINT;
    public static int RESOURCE_ID_TAB_LINE;
    public static int RESOURCE_ID_BUMP_SELECTED;
    public static int RESOURCE_ID_BUMP_RING;
    public static int RESOURCE_ID_BUMP_RING_BG;

    /**
     * Delegate for the More param
     */
    public interface BottomTabListener {
        /**
         * Called by the More tab's click handler; the bar does no navigation of its own for that
         * tab.
         */
        void moreTabClicked();
    }

    /**
     * The More click handler calls this without a null check, so it must be set before the user
     * can tap More.
     */
    private BottomTabListener mListener;

    /**
     * Title and icon of the team entry as configured, recorded by setTabs before a favorite team
     * replaces them on screen.
     */
    String nonFavoriteLogoUri;
    String nonFavoriteTitle;
    //entry for My Teams menu item, we'll update to mirror team
    private View teamView;

    /**
     * Favorite team details, filled from ExpandableNavigationMenu in setTabs or by
     * setFavoriteTeam; they stay empty until one of those runs.
     */
    String tricode = "";
    String name = "";
    String teamId = "";
    /**
     * Cleared at the end of each setTabs; nothing in this class sets it to true.
     */
    public boolean needsRefresh = false;
    /**
     * The favorite team's launch URL; setTabs writes it into the team entry's url, so both the
     * selection check and clicks use it.
     */
    String appLaunchYcUrl;

    /**
     * Held so the bus handlers can be released on detach and before each rebuild. The
     * docked-player field is set by the Pill bar in setTabs or by the selected Bump tab in
     * visuallySelectTab.
     */
    private Subscription profileSub;
    private Subscription dockedPlayerStatusSub;



    /**
     * All three constructors only defer to LinearLayout; no tabs appear until setTabs is called.
     */
    public YinzBottomTabBar(Context context) {
        super(context);
    }

    public YinzBottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YinzBottomTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drops the bus subscriptions so no handler posts work to a view that has left the window;
     * setTabs registers them again on the next rebuild.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribeBusEvents();
    }

    /**
     * Unsubscribes each handler that is still live and nulls its field, so a second call does
     * nothing.
     */
    private void unsubscribeBusEvents() {
        if (profileSub != null && !profileSub.isUnsubscribed()){
            profileSub.unsubscribe();
            profileSub = null;
        }

        if (dockedPlayerStatusSub != null && !dockedPlayerStatusSub.isUnsubscribed()){
            dockedPlayerStatusSub.unsubscribe();
            dockedPlayerStatusSub = null;
        }
    }


    /**
     * Rebuilds every tab from entries. Old views and subscriptions go first. Each entry then gets
     * an inflated tab, an icon, a label, a selection check and a click handler, and the optional
     * More tab is appended last. The team entry's url may be rewritten along the way.
     */
    public void setTabs(final YinzMenuActivity activity, final List<NavigationSideMenuEntry> entries, boolean showMoreButton)
    {
        removeAllViews();
        unsubscribeBusEvents();

        // mContentId is the URL carried by the starting intent, if any. When it is null, the
        // selected tab is found by comparing activity class names against mapKey instead. An
        // intent without a component gives mapKey the empty string.
        Intent startingSection = activity.getIntent();
        final String mContentId = YinzMenuActivity.GET_YCURL.getYCUrlforIntent(startingSection);
        final String mapKey = startingSection.getComponent() != null ? startingSection.getComponent().getClassName() : "";

        final int unselectedBGColor = ExpandableNavigationMenu.unselectedBGColor;
        int borderRadius = ExpandableNavigationMenu.borderRadius;


        // The Pill bar floats with 5dp margins at the sides and bottom. The cast needs the parent
        // to supply LinearLayout.LayoutParams; any other type throws ClassCastException.
        if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Pill){

            final int fiveDp = UiUtils.dpToPixels(5);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.setMargins(fiveDp, 0, fiveDp, fiveDp);
           setLayoutParams(params);

            // Radius 0 gives the bar square corners; only the selected pill inside it gets
            // borderRadius.
            setBackground(getTabBackground(unselectedBGColor, 0));

            // While the docked player is active the bar drops its margins to sit flush, and when
            // it ends the 5dp margins return. The work is posted to the view's queue, so the
            // layout changes run on the UI thread whichever thread the bus delivers on.
            dockedPlayerStatusSub = RxBus.getInstance().register(DockedPlayerActiveEvent.class, new Action1<DockedPlayerActiveEvent>() {
                @Override
                public void call(final DockedPlayerActiveEvent dockedPlayerEvent) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                            if(dockedPlayerEvent.active){
                                params.setMargins(0, 0, 0, 0);
                                setLayoutParams(params);

                                setBackground(getTabBackground(unselectedBGColor, 0));


                            }else{
                                params.setMargins(fiveDp, 0, fiveDp, fiveDp);
                                setLayoutParams(params);
                                setBackground(getTabBackground(unselectedBGColor, 0));

                            }
                        }
                    });

                }
            });
        }

            // Each entry becomes one tab, added in list order.
            for(final NavigationSideMenuEntry entry : entries)
            {
                View tabView = inflate(activity, getBottomTabLayout(), null);


                // Every tab starts unselected, with its background and content description; the
                // match check further down may then restyle it as selected.
                initializeTabView(tabView, entry);

                final ImageView finalIcon = (ImageView) tabView.findViewById(RESOURCE_ID_ICON);
                final TextView label = (TextView) tabView.findViewById(RESOURCE_ID_LABEL);

                setMenuItemContentDescription(finalIcon, entry);
                setMenuItemContentDescription(label, entry);

                String labelString = entry.title;
                String iconUrl = entry.icon_uri;
                // Type 1 is the team entry, and its view is remembered for setFavoriteTeam. With a
                // current favorite, the label becomes the team name and the icon URL becomes
                // teamIconUrlFormatString filled with the lowercased tricode.
                if (entry.Type == 1) {
                    teamView = tabView;
                    nonFavoriteLogoUri = entry.icon_uri;
                    nonFavoriteTitle = entry.title;

                    if (ExpandableNavigationMenu.hasCurrentFavoriteTeam()) {
                        teamId = ExpandableNavigationMenu.getCurrentFavoriteTeamId();
                        tricode = ExpandableNavigationMenu.getCurrentFavoriteTeamTricode();
                        name = ExpandableNavigationMenu.getCurrentFavoriteTeamName();
                        appLaunchYcUrl = ExpandableNavigationMenu.getCurrentAppLaunchYcUrl();

                        labelString = ExpandableNavigationMenu.getCurrentFavoriteTeamName();
                        iconUrl = String.format(
                                Locale.getDefault(), ExpandableNavigationMenu.teamIconUrlFormatString,
                                ExpandableNavigationMenu.getCurrentFavoriteTeamTricode().toLowerCase()
                        );

                        Log.d("LOGO_URL", "logo url = [" + iconUrl + "]");

                        // Saves the configured team URL before it is overwritten. The second
                        // contains check is needed because any URL with TEAM_LISTS also contains
                        // TEAM_LIST. A url with TEAM_LISTS is therefore not saved, while one with
                        // only TEAM_LIST is.
                        if(entry.url.contains("TEAM_LIST") && !entry.url.contains("TEAM_LISTS") && !TextUtils.isEmpty(ExpandableNavigationMenu.getCurrentFavoriteTeamId()))
                            ExpandableNavigationMenu.setOriginalTeamUrl(entry.url);

                        // The entry object itself is changed. The match check and the click
                        // handler both see the launch URL, and so does any later rebuild given the
                        // same entry objects.
                        entry.url = appLaunchYcUrl;
                    }else{
                        labelString = entry.title;
                        iconUrl = entry.icon_uri;
                        // Without a favorite, a URL rewritten earlier is restored from the saved
                        // original, sending the tab back to its configured target. Nothing is
                        // restored until an original has been saved.
                        if(entry.url.contains("TEAM") && TextUtils.isEmpty(ExpandableNavigationMenu.getCurrentFavoriteTeamId()) && !TextUtils.isEmpty(ExpandableNavigationMenu.getOriginalTeamUrl()))
                            entry.url = ExpandableNavigationMenu.getOriginalTeamUrl();
                    }
                }
                // Type 2 is the profile entry. A non-empty headshot is drawn as a circle;
                // otherwise the entry's own icon is used. iconUrl plays no part for this type.
                if (entry.Type == 2){
                    Log.d("ProfileHeadShot", "setTabs() called with:[" + ProfileHeadShotManager.getProfileHeadShotUrl() + "]");
                    if (!ProfileHeadShotManager.profileHeadshotIsEmpty()){
                        Picasso.get().load(ProfileHeadShotManager.getProfileHeadShotUrl()).transform(new ImageTransforms.CircleTransform()).into(finalIcon);
                    }else {
                        Picasso.get().load(entry.icon_uri).into(finalIcon);
                    }

                    // Reloads the headshot whenever a profile image update arrives, posting to the
                    // icon so Picasso is called on the UI thread. An update that leaves the
                    // headshot empty keeps the current picture.
                    profileSub = RxBus.getInstance().register(UserProfileImageUpdateEvent.class, new Action1<UserProfileImageUpdateEvent>() {
                        @Override
                        public void call(UserProfileImageUpdateEvent userProfileImageUpdateEvent) {
                            if (!ProfileHeadShotManager.profileHeadshotIsEmpty()) {
                                finalIcon.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Picasso.get().load(ProfileHeadShotManager.getProfileHeadShotUrl()).transform(new ImageTransforms.CircleTransform()).into(finalIcon);
                                    }
                                });
                            }
                        }
                    });

                }else if (!TextUtils.isEmpty(iconUrl)){
                    Picasso.get().load(iconUrl).into(finalIcon);
                }

                label.setText(labelString);

                // Selection check: resolves the entry's intent without logging analytics. An entry
                // whose intent or component is null is never selected.
                Intent  mContentIntent = YinzMenuActivity.INTENT_RESOLVER.intentForEntryNoAnalytics(activity, entry);
                if ((mContentIntent != null) && (mContentIntent.getComponent() != null)){
                    String entryMapKey = mContentIntent.getComponent().getClassName();

                    // With no URL in the starting intent, a tab matches when its activity class
                    // equals the starting one. If both intents carry the url param extra, the two
                    // strings must also be equal. If either lacks it, the class match alone
                    // selects the tab.
                    if (mContentId == null) {

                        if (entryMapKey.equals(mapKey)){

                            if (mContentIntent.hasExtra("YinzMenuActivity url param") && activity.getIntent().hasExtra("YinzMenuActivity url param")) {


                                if (activity.getIntent().getStringExtra("YinzMenuActivity url param").equals(mContentIntent.getStringExtra("YinzMenuActivity url param"))) {
                                    visuallySelectTab(tabView, label, finalIcon, entry, borderRadius);
                                }
                            }else{
                                visuallySelectTab(tabView, label, finalIcon, entry, borderRadius);
                            }

                        }
                    }
                    else if (mContentId.equals(entry.url))
                    {
                        // Here the starting URL is compared with entry.url, which for the team
                        // entry already holds the launch URL set above.
                        visuallySelectTab(tabView, label, finalIcon, entry, borderRadius);
                    }
                }



                // On tap, an analytics session is started if none exists. The click is logged only
                // if a session exists after that, and navigation is then left to the activity.
                tabView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if(!AnalyticsManager.hasCurrentSession())
                        {
                            if(activity!=null)
                            {
                                AnalyticsManager.startSession(activity, true);
                            }
                        }

                        if(AnalyticsManager.hasCurrentSession())
                        {
                            // Logged under entry.title, not the favorite team name that a team tab
                            // may be showing.
                            AnalyticsManager.registerBottomNavigationClickEvent(entry.title);
                        }

                        activity.navigationItemClicked(entry);
                    }
                });

                addView(tabView);
            }


            // The More tab reuses the style's tab layout with a fixed icon and string from the
            // resource ids. Its click goes to mListener rather than to the activity.
            if(showMoreButton)
            {
                View tabView = inflate(activity, getBottomTabLayout(), null);
                // When entries is non-empty, initializeTabView below resets these params to zero
                // width and weight 1, so this setting only stands for an empty list.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

                ImageView icon = (ImageView) tabView.findViewById(RESOURCE_ID_ICON);

                final TextView label = (TextView) tabView.findViewById(RESOURCE_ID_LABEL);

                Picasso.get().load(RESOURCE_ID_ICON_MORE).into(icon);
                label.setText(RESOURCE_ID_ICON_MORE_TEXT);

                //initialize colors if not there's no selected tab
                if(!entries.isEmpty())
                {
                    // The first entry only supplies colors and background, but its accessibility
                    // text or title also becomes the More tab's content description.
                    initializeTabView(tabView, entries.get(0));
                }

                tabView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(!AnalyticsManager.hasCurrentSession())
                        {
                            if(activity!=null)
                            {
                                AnalyticsManager.startSession(activity, true);
                            }
                        }

                        if(AnalyticsManager.hasCurrentSession())
                        {
                            // Logged under the string resolved from RESOURCE_ID_ICON_MORE_TEXT.
                            AnalyticsManager.registerBottomNavigationClickEvent(activity.getString(RESOURCE_ID_ICON_MORE_TEXT));
                        }

                        mListener.moreTabClicked();
                    }
                });

                addView(tabView);
            }

        // Marks the bar as up to date once all tabs are in place.
        needsRefresh = false;
    }


    /**
     * Applies the background and the unselected look to a tab view
     */
    private void initializeTabView(View tabView, NavigationSideMenuEntry entry)
    {
        applyBackground(tabView, entry);

        TextView label = (TextView) tabView.findViewById(RESOURCE_ID_LABEL);
        ImageView icon = (ImageView) tabView.findViewById(RESOURCE_ID_ICON);

        visuallyUnSelectTab(tabView, label, icon, entry);
    }

    /**
     * Only card-built entries get a flat unselected background, and only in styles other than Pill
     * and Bump. In those two styles the bar or the tab container supplies the background. Every
     * tab gets its content description here.
     */
    private void applyBackground(View tabView, NavigationSideMenuEntry entry){
        // Apply background color to entry if it's custom
        if (entry.isConstructedViaCard() && ((ExpandableNavigationMenu.tabStyle != ExpandableNavigationMenu.TabStyle.Pill) && (ExpandableNavigationMenu.tabStyle != ExpandableNavigationMenu.TabStyle.Bump)))
            tabView.setBackgroundColor(ExpandableNavigationMenu.unselectedBGColor);

        setMenuItemContentDescription(tabView, entry);
    }

    /**
     * Falls back to the entry title when there is no accessibility text.
     */
    private void setMenuItemContentDescription(View tabView, NavigationSideMenuEntry entry){
        if (TextUtils.isEmpty(entry.getAccessibilityText())){
            tabView.setContentDescription(entry.title);
        }else{
            tabView.setContentDescription(entry.getAccessibilityText());
        }
    }


    /**
     * Applies the selected look for the current tab style. Each style starts from zero width and
     * weight 1, so tabs share the row equally; Pill then overrides this.
     */
    private void visuallySelectTab(final View tabView, TextView label, ImageView icon, NavigationSideMenuEntry entry, int borderRadius){


        final int selectedBGColor = ExpandableNavigationMenu.selectedBGColor;
        final int unselectedBGColor = ExpandableNavigationMenu.unselectedBGColor;
        int selectedTintTextColor = ExpandableNavigationMenu.selectedTintTextColor;

        tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        switch (ExpandableNavigationMenu.tabStyle){
            case Pill: {
                // Weight 2 makes the selected pill twice as wide as each other tab. With four tabs
                // the weights sum to 5, so it takes 2/5 of the row. Its label is shown only here,
                // since unselected Pill tabs hide theirs.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
                label.setVisibility(VISIBLE);

                // Icons of card-built entries take the selected tint, except a profile headshot,
                // which keeps its own colors. Other icons are left as loaded.
                if (entry.isConstructedViaCard()) {
                    if((entry.Type == 2) && !ProfileHeadShotManager.profileHeadshotIsEmpty()){
                        icon.setColorFilter(null);
                    }else {
                        icon.setColorFilter(selectedTintTextColor);
                    }
                }

                label.setTextColor(selectedTintTextColor);

                // Rounded background of borderRadius dp behind the selected pill.
                tabView.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackground(getTabBackground(selectedBGColor, borderRadius));

            }
            break;
            case Bump: {
                if (entry.isConstructedViaCard()) {
                    if((entry.Type == 2) && !ProfileHeadShotManager.profileHeadshotIsEmpty()){
                        icon.setColorFilter(null);
                    }else {
                        icon.setColorFilter(selectedTintTextColor);
                    }
                }

                // In Bump style the label takes the selected background color, matching the raised
                // bump.
                label.setTextColor(selectedBGColor);
                bumpItUp(tabView, unselectedBGColor, selectedBGColor);

                // Only one Bump handler is kept: any earlier one is released before this tab
                // registers its own.
                if (dockedPlayerStatusSub != null && !dockedPlayerStatusSub.isUnsubscribed()){
                    dockedPlayerStatusSub.unsubscribe();
                    dockedPlayerStatusSub = null;
                }

                tabView.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackgroundColor(unselectedBGColor);


                // When the docked player becomes active, the bump shrinks to 36dp and its ring is
                // hidden. When the player goes away, the bump returns to 50dp with the ring.
                // Posting keeps the view changes on the UI thread.
                dockedPlayerStatusSub = RxBus.getInstance().register(DockedPlayerActiveEvent.class, new Action1<DockedPlayerActiveEvent>() {
                    @Override
                    public void call(final DockedPlayerActiveEvent dockedPlayerEvent) {
                        tabView.post(new Runnable() {
                            @Override
                            public void run() {
                                if(dockedPlayerEvent.active){
                                    deflateBump(tabView, unselectedBGColor, selectedBGColor);
                                }else{
                                    bumpItUp(tabView, unselectedBGColor, selectedBGColor);
                                }
                            }
                        });

                    }
                });
            }
            break;
            // Line shows the colored line on the tab. With no break, it continues into default, so
            // it also gets the default tint and background.
            case Line: {
                View tabLine = tabView.findViewById(RESOURCE_ID_TAB_LINE);
                if (tabLine != null){
                    tabLine.setVisibility(VISIBLE);
                    tabLine.setBackgroundColor(selectedTintTextColor);
                }
            }

            default: {
                label.setTextColor(selectedTintTextColor);

                if((entry.Type == 2) && !ProfileHeadShotManager.profileHeadshotIsEmpty()){
                    icon.setColorFilter(null);
                }else {
                    icon.setColorFilter(selectedTintTextColor);
                }

                // Default and Line fill the whole tab view with the selected background color.
                tabView.setBackgroundColor(selectedBGColor);
            }
        }
    }


    /**
     * Raises the bump: the selected card is shown at 50dp square in the selected color, and the
     * ring around it is tinted with the bar color. Layouts without these views are skipped by the
     * null checks.
     */
    private void bumpItUp(View tabView, int unselectedBGColor, int selectedBGColor){
        CardView bumpSelected = (CardView) tabView.findViewById(RESOURCE_ID_BUMP_SELECTED);

        if (bumpSelected != null) {
            bumpSelected.setVisibility(VISIBLE);
            bumpSelected.setCardBackgroundColor(selectedBGColor);

            ViewGroup.LayoutParams lp = bumpSelected.getLayoutParams();
            lp.height = UiUtils.dpToPixels(50);
            lp.width = UiUtils.dpToPixels(50);
            bumpSelected.setLayoutParams(lp);
        }

        View bumpRing = tabView.findViewById(RESOURCE_ID_BUMP_RING);

        if (bumpRing != null) {
            bumpRing.setVisibility(VISIBLE);
            ImageView bumpRingBG = (ImageView) bumpRing.findViewById(RESOURCE_ID_BUMP_RING_BG);

            // A ring view must contain RESOURCE_ID_BUMP_RING_BG, since its tint is set without a
            // null check.
            bumpRingBG.setColorFilter(unselectedBGColor);
        }
    }

    /**
     * Shrinks the bump to 36dp and hides the ring while the docked player is active. The card
     * stays visible, unlike in visuallyUnSelectTab, which hides it.
     */
    private void deflateBump(View tabView, int unselectedBGColor, int selectedBGColor){
        CardView bumpSelected = (CardView) tabView.findViewById(RESOURCE_ID_BUMP_SELECTED);


        if (bumpSelected != null) {
            bumpSelected.setVisibility(VISIBLE);
            bumpSelected.setCardBackgroundColor(selectedBGColor);

            ViewGroup.LayoutParams lp = bumpSelected.getLayoutParams();
            lp.height = UiUtils.dpToPixels(36);
            lp.width = UiUtils.dpToPixels(36);

            bumpSelected.setLayoutParams(lp);
        }

        View bumpRing = tabView.findViewById(RESOURCE_ID_BUMP_RING);

        if (bumpRing != null) {
            bumpRing.setVisibility(GONE);
        }
    }



    /**
     * Resets a tab to the unselected look. Every tab gets this as its baseline before selection,
     * and it reverts each style's selected markers.
     */
    private void visuallyUnSelectTab(View tabView, TextView label, ImageView icon, NavigationSideMenuEntry entry){
        int unselectedTintTextColor = ExpandableNavigationMenu.unselectedTintTextColor;
        int unselectedBGColor = ExpandableNavigationMenu.unselectedBGColor;

        // Width 0 with weight 1 shares the row equally among unselected tabs.
        tabView.setLayoutParams( new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Pill){
            label.setVisibility(GONE);

            // Resource 0 clears the background, removing any selected pill shape.
            tabView.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackgroundResource(0);
        }


        if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Line){
            View tabLine = tabView.findViewById(RESOURCE_ID_TAB_LINE);
            if (tabLine != null){
                tabLine.setVisibility(GONE);
            }
        }

        if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Bump){
            tabView.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackgroundColor(unselectedBGColor);

            View bumpSelected = tabView.findViewById(RESOURCE_ID_BUMP_SELECTED);
            if (bumpSelected != null){
                bumpSelected.setVisibility(GONE);
            }

            View bumpRing = tabView.findViewById(RESOURCE_ID_BUMP_RING);

            if (bumpRing != null){
                bumpRing.setVisibility(GONE);
            }
        }

        // Either branch gives the label and icon the unselected tint, leaving a profile headshot
        // untinted.
        if (entry.isConstructedViaCard()) {
            label.setTextColor(unselectedTintTextColor);

            if((entry.Type == 2) && !ProfileHeadShotManager.profileHeadshotIsEmpty()){
                icon.setColorFilter(null);
            }else {
                icon.setColorFilter(unselectedTintTextColor);
            }
        } else {
            label.setTextColor(unselectedTintTextColor);

            if((entry.Type == 2) && !ProfileHeadShotManager.profileHeadshotIsEmpty()){
                icon.setColorFilter(null);
            }else {
                icon.setColorFilter(unselectedTintTextColor);
            }
        }


    }

    /**
     * Set the listener for the More button
     */
    public void setOnMoreButtonClickedListener(BottomTabListener listener)
    {
        mListener = listener;
    }

    /**
     * Repaints the team tab remembered by setTabs for a new favorite. It stores the details,
     * clears any tint so the logo shows in its own colors, and loads the logo asynchronously.
     * entry.url and appLaunchYcUrl are not touched, so the tab's target stays as setTabs left it
     * until the next rebuild. The view is left alone if setTabs has not yet seen a Type 1 entry.
     */
    public void setFavoriteTeam(final Activity activity, String name, final String tricode, String teamId)
    {
        this.name = name;
        this.tricode = tricode;
        this.teamId = teamId;

        if(teamView != null)
        {
            TextView label = (TextView) teamView.findViewById(RESOURCE_ID_LABEL);
            final ImageView icon = (ImageView) teamView.findViewById(RESOURCE_ID_ICON);
            icon.setColorFilter(null);

            // setTabs lowercases only the tricode, whereas this lowercases the whole formatted
            // URL. The callback only logs the outcome.
            final String labelLogoUri = String.format(
                    Locale.getDefault(), ExpandableNavigationMenu.teamIconUrlFormatString,
                    tricode
            ).toLowerCase();
            Picasso.get().load(labelLogoUri).into(icon, new Callback() {
                @Override
                public void onSuccess() {
                    Log.d("ICON_IMAGE", "onSuccess() called, setting fav ["+ labelLogoUri +"]");
                }

                @Override
                public void onError(Exception e) {
                    Log.d("ICON_IMAGE", "onError() called, setting fav ["+ labelLogoUri +"]" );

                }
            });
            label.setText(name);
            teamView.invalidate();
        }
    }

    /**
     * Pill and Bump have their own tab layouts; Line and any other style share the default.
     */
    public int getBottomTabLayout(){
        switch (ExpandableNavigationMenu.tabStyle) {
            case Pill:
                return RESOURCE_ID_TAB_PILL_LAYOUT;
            case Bump:
                return RESOURCE_ID_TAB_BUMP_LAYOUT;
            default:
                return RESOURCE_ID_TAB_LAYOUT;

        }
    }

    /**
     * Builds a filled rectangle with all four corners rounded by borderRadiusDP converted to
     * pixels. The eight values are the x and y radii of each corner. With 0 the corners are
     * square, as for the Pill bar itself.
     */
    public GradientDrawable getTabBackground(int backgroundColor, int borderRadiusDP) {
        int px = UiUtils.dpToPixels(borderRadiusDP);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{px, px, px, px, px, px, px, px});
        gradientDrawable.setColor(backgroundColor);
        return gradientDrawable;
    }


    /**
     * Builds a filled oval with a stroke strokeWidth pixels wide, not converted from dp. Corner
     * radii only shape rectangles, so the zero radii set here do not change the oval.
     */
    public GradientDrawable getTabCircularBackground(int backgroundColor, int strokeColor, int strokeWidth) {
        int px = UiUtils.dpToPixels(0);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setCornerRadii(new float[]{px, px, px, px, px, px, px, px});
        gradientDrawable.setStroke(strokeWidth, strokeColor);

        gradientDrawable.setColor(backgroundColor);
        return gradientDrawable;
    }
}
