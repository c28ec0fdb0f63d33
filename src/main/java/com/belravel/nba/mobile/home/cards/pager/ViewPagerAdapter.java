/*
 * Supplies pages to an Android ViewPager for a home-screen card in one of two modes, chosen by the
 * constructor. Game-stats mode builds up to three stats cards from one GameStatsCardData, with the
 * page count set per league. Views mode builds one page per entry of a View array. instantiateItem
 * builds each page, attaches it to the container and reports its measured height to an optional
 * ChildHeightListener, and setPrimaryItem passes the current page to the SelectedItemListener.
 * Stats-backed pages register with Config.gameStatsCache: the first data delivered is stored in
 * the shared gameStatsCardData field and triggers notifyDataSetChanged, which rebuilds every page
 * because getItemPosition returns POSITION_NONE.
 */
package com.belravel.nba.mobile.home.cards.pager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.football.FootballStatsCardData;
import com.belravel.nba.mobile.home.cards.Card;
import com.belravel.nba.mobile.home.cards.CardCreator;
import com.belravel.nba.mobile.home.cards.View;
import com.belravel.nba.mobile.home.cards.creator.DriveCardCreator;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingRelativeLayout;
import com.belravel.nba.mobile.home.cards.view_extension.RenderThirdPartyCard;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

/**
 * Adapter that manages the content of the view pager (making sure to load the proper views in the proper orders)
 */

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Told the position the ViewPager makes primary; ViewPager calls setPrimaryItem on each layout
     * pass, so the same position can arrive more than once.
     */
    public interface SelectedItemListener{
        public void onItemSelected(int position);
    }

    /**
     * Receives the unconstrained height measured by notifyHieghtChange each time a page is
     * instantiated.
     */
    public interface ChildHeightListener {
        public void notifyChildHeight(int height);
    }

    /**
     * Used to inflate layouts, load images with Glide, post refreshes to the UI thread and resolve
     * clicked links.
     */
    Activity context;

    /**
     * Set only by the five-argument constructor and null otherwise; supplies fallback
     * accessibility text and the thumbnail title color.
     */
    Card card;
    /**
     * Fixed by the constructor; selects the branch taken in instantiateItem and getCount.
     */
    Card.ContentType contentType;
    /**
     * Page source in Views mode, one page per element; null in GameStats mode.
     */
    View[] views;
    /**
     * Data for the stats cards. It is given up front in GameStats mode; in Views mode the first
     * cache callback that finds it null fills it in.
     */
    GameStatsCardData gameStatsCardData;
    SelectedItemListener listener;
    String resourceMajor;
    TeamData teamData;

    /**
     * Optional; while null, heights are still measured but not reported.
     */
    private ChildHeightListener mHeightChangeListener;

    Handler mHandler = new Handler();

    /**
     * GameStats mode: views stays null and the page count comes from getGameStatsCount.
     */
    public ViewPagerAdapter(GameStatsCardData gameStatsCardData, Activity context, SelectedItemListener listener, String resourceMajor){
        this.gameStatsCardData = gameStatsCardData;
        this.context = context;
        this.listener = listener;
        this.resourceMajor = resourceMajor;
        contentType = Card.ContentType.GameStats;
    }

    /**
     * Views mode without a Card, so accessibility text falls back from the view's own text
     * straight to its internalName.
     */
    public ViewPagerAdapter(View[] views, Activity context, SelectedItemListener listener, String resourceMajor){
        this.views = views;
        this.context = context;
        this.listener = listener;
        this.resourceMajor = resourceMajor;
        contentType = Card.ContentType.Views;
    }

    public ViewPagerAdapter(View[] views, Activity context, SelectedItemListener listener, String resourceMajor, Card card){
        this.views = views;
        this.context = context;
        this.listener = listener;
        this.resourceMajor = resourceMajor;
        contentType = Card.ContentType.Views;
        this.card = card;
    }

    /**
     * Replaces any previous listener; pages instantiated before this call are not reported again.
     */
    public void setChildHeightListener(ChildHeightListener l) {
        mHeightChangeListener = l;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        DLog.v("in instantiateItem position = " + position);
        ViewGroup cardView = null;
        // Any contentType other than Views, which here means GameStats, takes the default branch.
        switch(contentType){
            default:
                // In GameStats mode views is null, so stats cards receive a null accessibility
                // string.
                String accessibilityString = views != null ? views[position].accessibilityString : null;
                // Positions follow getGameStatsCount: 0 is the box card, 1 the game flow or drive
                // card, 2 the shot tracker. With no data the page stays null and becomes an empty
                // FrameLayout below.
                if (gameStatsCardData != null) {
                    switch(position){
                        case 0:
                            cardView = CardCreator.getBoxCard(container, gameStatsCardData, context, resourceMajor, accessibilityString);
                            break;
                        case 1:
                            // use the appropriate gameflow card based on what sport this is
                            if (Config.isNBAApp() || Config.isWNBAApp() || Config.isNBADLeagueApp())
                            {
                                cardView = CardCreator.getGameFlowCard(container, gameStatsCardData, context, resourceMajor, accessibilityString);
                            }
                            else if (Config.isCFLApp() || Config.isNFLApp())
                            {
                                // Football leagues get a drive card, which casts the data to
                                // FootballStatsCardData, so these leagues must supply that
                                // subtype. Any other league leaves position 1 null.
                                DriveCardCreator driveCreator = new DriveCardCreator();
                                cardView = driveCreator.getDriveCard(container, (FootballStatsCardData) gameStatsCardData, context, resourceMajor, accessibilityString);
                            }
                            break;
                        case 2:
                            // Only requested when getGameStatsCount returns 3.
                            cardView = CardCreator.getShotTrackerCard(container, gameStatsCardData, context, resourceMajor, accessibilityString);
                    }
                }
                break;
            case Views:
                // Held in a final local so the click listeners below can use it.
                final View finalView = views[position];
                LayoutInflater inflater = LayoutInflater.from(context);

                switch (finalView.type) {
                    case Drive:
                        // The page is built at once from whatever gameStatsCardData holds now,
                        // possibly null. If the cache later calls back with data, every page is
                        // rebuilt.
                        Config.gameStatsCache.registerForGameStatsCallback(finalView.id, new GameStatsCache.GameStatsListener() {
                            @Override
                            public void onGameStatsLoaded(String id, GameStatsCardData cardData) {
                                // Only the first delivery is kept; once the field is set, later
                                // callbacks from any page change nothing. The refresh is posted
                                // with runOnUiThread so it runs on the main thread whichever
                                // thread delivers the data.
                                if (gameStatsCardData == null)
                                {
                                    gameStatsCardData = cardData;
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }

                            }
                        });

                        DriveCardCreator driveCreator = new DriveCardCreator();
                        // The cast relies on drive pages only ever receiving football stats data.
                        cardView = driveCreator.getDriveCard(container, (FootballStatsCardData) gameStatsCardData, context, resourceMajor, finalView.accessibilityString);
                        break;

                    case GameFlow:
                        // Same lazy-load pattern as the Drive case, rendered as a game flow card.
                        Config.gameStatsCache.registerForGameStatsCallback(finalView.id, new GameStatsCache.GameStatsListener() {
                            @Override
                            public void onGameStatsLoaded(String id, GameStatsCardData cardData) {
                                if (gameStatsCardData == null)
                                {
                                    gameStatsCardData = cardData;
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }

                            }
                        });
                        cardView = CardCreator.getGameFlowCard(container, gameStatsCardData, context, resourceMajor, finalView.accessibilityString);
                        break;
                    case GameMatchup:
                    DLog.v("viewType = GameMatchup");
                    // Same lazy-load pattern, rendered as a box card.
                    Config.gameStatsCache.registerForGameStatsCallback(finalView.id, new GameStatsCache.GameStatsListener() {
                        @Override
                        public void onGameStatsLoaded(String id, GameStatsCardData cardData) {
                            DLog.v("in onGameStatsLoaded for id " + id);
                            if (gameStatsCardData == null) {
                                DLog.v("setting gameStatsCardData");
                                gameStatsCardData = cardData;
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    });
                    cardView = CardCreator.getBoxCard(container, gameStatsCardData, context, resourceMajor, finalView.accessibilityString);
                    break;

                    case ShotTracker:
                    // Same lazy-load pattern, rendered as a shot tracker card.
                    Config.gameStatsCache.registerForGameStatsCallback(finalView.id, new GameStatsCache.GameStatsListener() {
                        @Override
                        public void onGameStatsLoaded(String id, GameStatsCardData cardData) {
                            if (gameStatsCardData == null)
                            {
                                gameStatsCardData = cardData;
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });

                            }

                        }
                    });

                    cardView = CardCreator.getShotTrackerCard(container, gameStatsCardData, context, resourceMajor, finalView.accessibilityString);
                    break;

                    case Thumbnail:
                    // Inflated with attachToRoot false so the view can be set up before it is
                    // added to the container.
                    cardView = (ViewGroup)inflater.inflate(R.layout.card_view_thumbnail, container, false);
                    final AnalyticsReportingRelativeLayout layout = (AnalyticsReportingRelativeLayout) cardView;
                    // Analytics fields on the layout: the resource major and the view's
                    // analyticsId, with no minor.
                    layout.major = resourceMajor;
                    layout.typeMinor = finalView.analyticsId;
                    layout.minor = null;
                    ImageView thumb = (ImageView) cardView.findViewById(R.id.card_view_image_thumb);
                    final android.view.View thumbGradient = cardView.findViewById(R.id.card_view_image_gradient);
                    final TextView title = (TextView) cardView.findViewById(R.id.card_view_image_title);
                        // Content description fallback: the view's accessibilityText, then the
                        // card style's accessibility text, then the view's internalName.
                        if (!TextUtils.isEmpty(finalView.accessibilityText)) {
                            thumb.setContentDescription(finalView.accessibilityText);

                        } else {
                            if (card != null && card.getStyle() != null && !TextUtils.isEmpty(card.getStyle().getAccessibilityText())) {
                                thumb.setContentDescription(card.getStyle().getAccessibilityText());
                            } else {
                                thumb.setContentDescription(finalView.internalName);
                            }
                        }
                    // Glide loads the image asynchronously into the thumbnail.
                    Glide.with(context)
                            .load(finalView.imageUrl)
                            .into(thumb);

                    // Gradient and title start hidden and are shown only when the view has a
                    // non-empty title.
                    thumbGradient.setVisibility(android.view.View.GONE);
                    title.setVisibility(android.view.View.GONE);
                    if (!TextUtils.isEmpty(finalView.title)) {
                        if (finalView.gradientEnabled) {
                            // A transparent-to-black rectangle; GradientDrawable defaults to
                            // top-to-bottom, so the lower part of the image darkens behind the
                            // title.
                            final GradientDrawable gradient = new GradientDrawable();
                            gradient.setShape(GradientDrawable.RECTANGLE);
                            final int gradientColorEnd, gradientColorStart;
                            gradientColorStart = Color.TRANSPARENT;
                            gradientColorEnd = Color.BLACK;
                            gradient.setColors(new int[]{gradientColorStart, gradientColorEnd});
                            thumbGradient.setBackground(gradient);
                            thumbGradient.setVisibility(android.view.View.VISIBLE);
                        }
                        title.setText(finalView.title);
                        // The title color comes from the card's style.
                        title.setTextColor(card.getStyle().getCardPrimaryTintTextColor(context));
                        title.setVisibility(android.view.View.VISIBLE);
                    }

                    // Only URLs that YCUrl treats as its own links are logged and opened, pushed
                    // on top through YCUrlResolver; for any other URL the click does nothing.
                    cardView.setOnClickListener((v) -> {

                        YCUrl ycUrl = new YCUrl(finalView.URL);

                        if (ycUrl.isYCLink()) {
                            AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, finalView.analyticsId, Config.APP_ID);
                            YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.PUSH_TOP);
                        }
                    });

                        // Same fallback chain as the thumbnail, applied to the whole page.
                        if (!TextUtils.isEmpty(finalView.accessibilityText)) {
                            cardView.setContentDescription(finalView.accessibilityText);
                        } else {
                            if (card != null && card.getStyle() != null && !TextUtils.isEmpty(card.getStyle().getAccessibilityText())) {
                                cardView.setContentDescription(card.getStyle().getAccessibilityText());
                            } else {
                                cardView.setContentDescription(finalView.internalName);
                            }
                        }

                        // addView throws if the child already has a parent, so the view is
                        // detached first.
                        if (cardView.getParent() != null)
                        {
                            ((ViewGroup) cardView.getParent()).removeView(cardView);
                        }

                        // Thumbnail pages are attached here; the shared code after the switch
                        // detaches and re-adds them, so each ends with a single parent.
                        container.addView(cardView);
                        break;
                    default:
                    // Every other view type, Uber included, uses the image page layout.
                    cardView = (ViewGroup)inflater.inflate(R.layout.card_view_image_page, container, false);
                    AnalyticsReportingRelativeLayout imageLayout = (AnalyticsReportingRelativeLayout) cardView;

                    imageLayout.major = resourceMajor;
                    imageLayout.typeMinor = finalView.analyticsId;
                    imageLayout.minor = null;
                    // The layout's internalName is taken from the view's accessibilityString.
                    imageLayout.internalName = finalView.accessibilityString;

                        ImageView thumbnail = (ImageView) cardView.findViewById(R.id.card_view_image_thumb);
                        if (!TextUtils.isEmpty(finalView.accessibilityText)) {
                            thumbnail.setContentDescription(finalView.accessibilityText);
                        } else {
                            if (card != null && card.getStyle() != null && !TextUtils.isEmpty(card.getStyle().getAccessibilityText())) {
                                thumbnail.setContentDescription(card.getStyle().getAccessibilityText());
                            } else {
                                thumbnail.setContentDescription(finalView.internalName);
                            }
                        }
                    Glide.with(context)
                            .load(finalView.imageUrl)
                            .into(thumbnail);

                    // The whole text block is hidden only when both title and description are
                    // exactly empty; otherwise each field is filled or hidden on its own. A null
                    // value does not equal "" and so counts as present.
                    if ("".equals(finalView.title) && "".equals(finalView.description))
                    {
                        android.view.View textFields = cardView.findViewById(R.id.text_fields);
                        textFields.setVisibility(android.view.View.GONE);
                    }
                    else
                    {
                        if (!"".equals(finalView.title))
                        {
                            ((TextView) cardView.findViewById(R.id.title)).setText(finalView.title);
                        }
                        else
                        {
                            cardView.findViewById(R.id.title).setVisibility(android.view.View.GONE);
                        }

                        if (!"".equals(finalView.description))
                        {
                            ((TextView) cardView.findViewById(R.id.description)).setText(finalView.description);
                        }
                        else
                        {
                            cardView.findViewById(R.id.description).setVisibility(android.view.View.GONE);
                        }

                    }

                    cardView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            // Firebase tracking runs only when it is enabled globally; third-party
                            // listeners are notified on every click, whatever the link.
                            if (FirebaseManager.FIREBASE_ENABLED) {
                                FirebaseManager.trackCardClick(resourceMajor, null, finalView.accessibilityString);
                            }

                            YCUrl ycUrl = new YCUrl(finalView.URL);
                            // Runs before the link check, so it fires even when the URL is not
                            // opened.
                            YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(null, null, finalView.analyticsId);
                            if (ycUrl.isYCLink()){
                                AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, finalView.analyticsId, Config.APP_ID);
                                YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.PUSH_TOP);
                            }
                        }
                    });

                    // For Uber views, when the Application implements RenderThirdPartyCard, it
                    // draws into the image layout that has already been set up.
                    if (finalView.type.equals(View.ViewType.Uber) && context.getApplicationContext() instanceof RenderThirdPartyCard) {
                        ((RenderThirdPartyCard) context.getApplicationContext()).drawCard(finalView, imageLayout);
                    }
                    break;
                }

                // Runs for every Views-mode page after the type-specific setup and overwrites any
                // earlier description, using the same fallback order.
                if (!TextUtils.isEmpty(finalView.accessibilityText)) {
                    cardView.setContentDescription(finalView.accessibilityText);
                } else {
                    if (card != null && card.getStyle() != null && !TextUtils.isEmpty(card.getStyle().getAccessibilityText())) {
                        cardView.setContentDescription(card.getStyle().getAccessibilityText());
                    } else {
                        cardView.setContentDescription(finalView.internalName);
                    }
                }

                // Detaches the view, including from this container if a branch has already added
                // it, before the final add.
                if (cardView.getParent() != null)
                {
                    ((ViewGroup) cardView.getParent()).removeView(cardView);
                }

                container.addView(cardView);
                // Views-mode pages report their height here and again after the outer switch.
                notifyHieghtChange(cardView);
                break;
        }

        // Gives the pager a real view whenever no card was built, e.g. GameStats position 1 in a
        // league with neither game flow nor drive cards.
        if (cardView == null)
        {
            cardView = new FrameLayout(context);
        }

        // Checked again because Views-mode pages are already in the container at this point.
        if (cardView.getParent() != null && cardView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) cardView.getParent()).removeView(cardView);
        }

        // Records the page position on the view; nothing in this class reads it back.
        cardView.setTag(position);

        // The returned view also serves as the page key, which isViewFromObject compares by
        // identity.
        container.addView(cardView);
        notifyHieghtChange(cardView);
        return cardView;
    }

    /**
     * MeasureSpec.UNSPECIFIED is 0, so passing it as both specs measures the view at its natural
     * size with no limit. The listener gets that height even when it exceeds the pager.
     */
    public void notifyHieghtChange(ViewGroup container) {
        container.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        int height = container.getMeasuredHeight();
        if (mHeightChangeListener != null) {
            mHeightChangeListener.notifyChildHeight(height);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem.
        container.removeView((android.view.View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object o) {
        return view==o;
    }

    @Override
    public int getCount() {
        // Any content type not listed counts as 0 pages.
        int count = 0;
        switch(contentType){
            case GameStats:
                count = getGameStatsCount();
                break;
            case Views:
                // Null views count as 0 pages rather than failing.
                count = views != null ? views.length : 0;
                break;
        }
        return count;
    }

    /**
     * The count must match the positions instantiateItem handles. For example, an NFL app with
     * data gets 2 pages (box and drive cards), and an NHL app gets only the box card. With no data
     * yet, or a league not listed, the pager is empty.
     */
    private int getGameStatsCount(){

        if (gameStatsCardData != null) {
            if (Config.isNBAApp() || Config.isWNBAApp() || Config.isNBADLeagueApp()) {
                return 3;
            } else if (Config.isNHLApp()) {
                return 1;
            } else if (Config.isCFLApp() || Config.isNFLApp()) {
                return 2;
            }
        }

        Log.d("ViewPagerAdapter", "Returning 0 items for GameStatsCount!");
        return 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // listener is used without a null check, so every constructor call must pass a non-null
        // one.
        listener.onItemSelected(position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ViewPagerAdapter that = (ViewPagerAdapter) o;

        // Equality uses only the context, so two adapters built for the same Activity are equal
        // whatever their mode or content; hashCode follows the same rule.
        return context != null ? context.equals(that.context) : that.context == null;
    }

    @Override
    public int hashCode() {
        return context != null ? context.hashCode() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object makes notifyDataSetChanged destroy and re-instantiate all
        // pages, which is how stats delivered later by the cache reach the cards.
        return POSITION_NONE;
    }
}
