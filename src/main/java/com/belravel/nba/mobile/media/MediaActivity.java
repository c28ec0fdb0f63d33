/*
 * Loads a media feed, sorts its entries into filtered lists and launches the right screen for a
 * chosen item. setup reads the intent into a MediaConfig, and getLoadingUrl builds the feed URL
 * from it. loadWithNode parses the response into MediaData, and populate splits it into one row
 * list per SelectedType in the rows map. Filter taps call selectType, which calls showList to swap
 * the chosen list into whichever adapter populateViews created. Inline ads come in on a background
 * subscription and are merged into copies of every list, using the readyForAds/populatedAds
 * handshake to match timing with populate. playMediaItem and getIntentToPlayMediaItem are static,
 * so other screens can launch items through them too.
 */
package com.belravel.nba.mobile.media;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.audio.AudioActivity;
import com.belravel.nba.mobile.media.data.ButtonData;
import com.belravel.nba.mobile.media.data.ButtonItem;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.db.ViewedMediaDbHelper;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.media.news.NewsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GalleryResolver;
import com.belravel.nba.mobile.video.dailymotion.DailyMotionLauncherInterface;
import com.belravel.nba.mobile.video.dailymotion.DailyMotionVideoLauncher;
import com.belravel.nba.mobile.video.ima.ImaVideoAutoPlayerActivity;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.nba.mobile.web.NBAVideoWebActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MediaActivity extends LoadingActivity implements View.OnClickListener
{
    /**
     * Public static flag with no reader in this class; changing it affects every instance.
     */
    public static boolean MP_VIDEO = false;

    /**
     * Shared by all instances of this activity. Each populate refills it with the news items of
     * that load.
     */
    private static ArrayList<MediaItem> newsItems = new ArrayList<>();

    /**
     * Cards-style adapter, created in populateViews only when Config.isCardsStyleApp() is true;
     * otherwise it stays null and listAdapter is used instead.
     */
    private MediaRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private ListView listView;

    public static final String EXTRA_MEDIA_PATH_RES_ID = "Media Activity extra path string res id";
    public static final String EXTRA_PARAM_STRING = "Media Activity param string";
    public static final String EXTRA_SPONSOR_IMAGE_URL = "Media Activity extra sponsor image url";
    public static final String EXTRA_MEDIA_TYPE = "Media Activity extra media type";
    public static final String EXTRA_IS_LIVE = "Media Activity extra is live";

    /*
     *  Whether to show a Media/Live segmented button in the title bar.
     */
    public static final String EXTRA_INCLUDE_LIVE = "Media Activity extra include live media seg button";

    public static final String EXTRA_MEDIA_BLOGS = "Extra boolean Media blogs";

    private ImageView sponsorLogo;
    private Bitmap sponsor_logo_bmp;

    /**
     * Shared, replaceable launchers for the TURNER, OOYALA and DAILYMOTION video types. Only the
     * Turner launcher returns an intent; the other two start their screen themselves.
     */
    public static TurnerLauncherInterface turnerVideoLauncher = new DefaultTurnerLauncher();
    /**
     * Null by default. While it is null, exclusive items from signed-out users go to the sign-in
     * landing page in playMediaItem.
     */
    public static OoyalaLauncherInterface ooyalaLauncherInterface = null;
    public static DailyMotionLauncherInterface dailyMotionLauncherInterface = new DailyMotionVideoLauncher();

    /**
     * Passed to setButtonSelection on every selectType call.
     */
    public static boolean INCLUDE_FANFEEDR = false;

    public static int MAX_MEDIA_ITEM_COUNT = 30;

    private boolean standalone_blogs;

    private AdsData.InlineAds inlineAds;
    /**
     * Handshake with the ad subscription: readyForAds becomes true once populate has built the
     * rows, and populatedAds records that the ads were merged. onResume resets both, so every
     * resume merges ads again into freshly built rows.
     */
    private boolean populatedAds = false;
    private boolean readyForAds = false;

    private MediaConfig config;

    private LinearLayout listFilterButtonFrame;
    private ArrayList<View> listFilterButtons;

    /**
     * One row list per filter type. It is replaced as a whole by populate and by
     * populateInlineAds, and is never edited in place while it is shown.
     */
    private Map<SelectedType, ArrayList<MediaRow>> rows;

    private MediaListAdapter listAdapter;

    public static boolean USE_WIDE_THUMBNAILS = false;
    public static boolean USE_TRUE_SIZE_IMAGE = false;

    /**
     * Keeps the first selectType call from being reported as a tab change.
     */
    boolean firstView = true;

    int lastCount;
    int lastFirst;
    private int lastMax;
    private int lastMin;

    private View buttonLive, buttonMedia;

    /**
     * Kept across reloads, so a refresh reopens the filter the user last picked instead of going
     * back to ALL.
     */
    private SelectedType selectedType;

    /**
     * Null until loadWithNode runs. selectType checks this so a filter tap before the first load
     * does nothing.
     */
    private MediaData data;

    private String analyticsMajorResource;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so config and selectedType are already set when any
        // overridden hook that reads them is called.
        config = setup();
        selectedType = SelectedType.ALL;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the handshake so the ads from this subscription are merged again, even if an
        // earlier resume had already merged ads.
        populatedAds = false;
        readyForAds = false;
        // Fetches the ads on the io scheduler and handles them on the computation scheduler. Any
        // UI change this causes goes through runOnUiThread inside populateInlineAds.
        subscriptions.add(AdService.getInlineAdsObservable(getAnalyticsMajorString(), getAnalyticsMinorString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<AdsData.InlineAds>() {
                    @Override
                    public void call(AdsData.InlineAds inlineAds) {
                        DLog.v("In MediaActivity InlineAdsReceived");
                        DLog.v("readyForAds = " + readyForAds);
                        // If populate has already built the rows, the ads are merged now.
                        // Otherwise they are stored, and populate merges them when it finishes.
                        if (readyForAds && !populatedAds) {
                            populateInlineAds(inlineAds);
                            populatedAds = true;
                        } else {
                            // Stored for populate to pick up. If ads arrive again after a merge,
                            // they replace the stored set without being merged.
                            MediaActivity.this.inlineAds = inlineAds;
                            populatedAds = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // a failed ad request leaves the page without inline ads
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Turns the launch intent into a MediaConfig and also fills the inherited title, analytics,
     * path, id and url fields. Extras that are missing keep their defaults, for example is_live
     * stays false and sponsor_image_url stays empty.
     */
    private MediaConfig setup()
    {
        MediaConfig config = new MediaConfig();

        Intent intent = getIntent();

        // Retrieve the menu data passed in the intent
        if (intent.hasExtra("YinzMenuActivity title param"))
            mTitle = intent.getStringExtra("YinzMenuActivity title param");

        if (intent.hasExtra("YinzMenuActivity major res param"))
            analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param");
        if (intent.hasExtra("YinzMenuActivity minor res param"))
            analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param");
        if (intent.hasExtra("YinzMenuActivity path param"))
            path = intent.getStringExtra("YinzMenuActivity path param");
        if (intent.hasExtra("YinzMenuActivity id param"))
            id = intent.getStringExtra("YinzMenuActivity id param");
        if (intent.hasExtra("YinzMenuActivity url param"))
            url = intent.getStringExtra("YinzMenuActivity url param");

        // config.hasExtraUrl is true if the menu entry was given a URL
        config.hasExtraUrl = !TextUtils.isEmpty(url);

        // We either pass a path_res_id directly to MediaActivity, or a path.
        // path_res_id names a string resource holding the path to load data from.

        // If we haven't been explicitly passed a raw path, but rather a resource ID, retrieve
        // that value and store it in MediaConfig
        if (intent.hasExtra(EXTRA_MEDIA_PATH_RES_ID))
            config.path_res_id = intent.getStringExtra(EXTRA_MEDIA_PATH_RES_ID);

        // Otherwise use the raw path directly to construct
        // the whole URL required for load
        else
        {
            // Only the raw path is kept here. When a path_res_id is given, config.path stays null,
            // and getLoadingUrl resolves the resource instead.
            DLog.v("config.path = " + path);
            config.path = path;
        }

        // The param_string is some additional data that might be appended into the path
        if (intent.hasExtra(EXTRA_PARAM_STRING))
            config.param_string = intent.getStringExtra(EXTRA_PARAM_STRING);

        // Display Sponsor Image from URL
        if (intent.hasExtra(EXTRA_SPONSOR_IMAGE_URL))
            config.sponsor_image_url = intent.getStringExtra(EXTRA_SPONSOR_IMAGE_URL);

        //Display Title
        config.title = mTitle;

        // Media Type
        DLog.v("Media Type found: " + intent.getStringExtra(EXTRA_MEDIA_TYPE));
        // valueOf requires the extra to spell an exact MediaItem.Type constant name; any other
        // text throws IllegalArgumentException.
        if (intent.hasExtra(EXTRA_MEDIA_TYPE))
            config.type = MediaItem.Type.valueOf(intent.getStringExtra(EXTRA_MEDIA_TYPE));

        if (intent.hasExtra(EXTRA_IS_LIVE))
            config.is_live = intent.getBooleanExtra(EXTRA_IS_LIVE, false);

        // analyticsMajorResource starts out null on a new instance, so this branch picks the blogs
        // or media analytics resource based on EXTRA_MEDIA_BLOGS.
        if (TextUtils.isEmpty(analyticsMajorResource)) {
            standalone_blogs = getIntent().getBooleanExtra(EXTRA_MEDIA_BLOGS, false);
            analyticsMajorResource = getString(standalone_blogs? R.string.analytics_res_major_media_blogs : R.string.analytics_res_major_media);
        }

        // Check whether we should include the Live Media button
        config.include_live_media = intent.getBooleanExtra(EXTRA_INCLUDE_LIVE, false);

        // The caller assigns the result to the config field. The inherited fields set above are
        // already updated in place.
        return config;
    }

    @Override
    protected String getLoadingUrl()
    {

        // If we've got a specified feed URL, just use that
        if (config.feed_url != null && config.feed_url.length() > 0)
            return config.feed_url;

        // Default path
        String path_to_use = getResources().getString(R.string.LOADING_PATH_MEDIA_LONG);

        // If we were directly passed a path, use that
        if (config.path != null && !"".equals(config.path))
            path_to_use = config.path;

        // If instead we check an ID, retrieve the associated value
        else if (config.path_res_id != null && !"".equals(config.path_res_id))
        {
            // path_res_id is a resource name, not an id. ResourceCache turns it into the numeric
            // id before the string is read.
            String loading_path = getResources().getString(ResourceCache.retrieveStringResourceId(this, config.path_res_id));
            path_to_use = loading_path;
        }
        // The path might've already been passed in with query, but if not, make it
        if (!path_to_use.contains("?") && config.param_string != null)
            path_to_use += "?";

        // Append the param_string so that it's part of our query when constructing the URL
        if (config.param_string != null)
            path_to_use += config.param_string;


        // Form the loading URL
        String teamName = getOverrideLeagueString();

        // Sources are tried in this order: feed_url, then the raw path, then the path_res_id
        // resource, then LOADING_PATH_MEDIA_LONG. param_string is appended as is, so with path
        // "media?a=1" and param_string "b=2" the result ends in "media?a=1b=2", and the parameter
        // must bring its own separator.
        String prod_url = Config.getBaseUrl(teamName) + path_to_use;
        DLog.v("Loading media url: " + prod_url);
        return prod_url;
    }

    @Override
    protected void loadWithNode(Node root)
    {
        // Only parses the feed. Building the rows waits for populate, which reads data.
        data = new MediaData(root);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        // With the live toggle on, the segmented Media/Live control replaces the title and the
        // plain title logic below is skipped.
        if (config.include_live_media)
        {
            View title_view = inflate.inflate(R.layout.media_activity_titlebar_segmented, null);

            // Hide the default title
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Then set our replacement
            titlebar.setCenterView(title_view);

            buttonMedia = title_view.findViewById(R.id.media_titlebar_seg_l);
            buttonMedia.setOnClickListener(this);
            // The segment that matches is_live starts out selected, so a screen opened with
            // EXTRA_IS_LIVE shows Live as highlighted.
            buttonMedia.setSelected(!this.config.is_live);

            buttonLive = title_view.findViewById(R.id.media_titlebar_seg_r);
            buttonLive.setOnClickListener(this);
            buttonLive.setSelected(this.config.is_live);

            return;
        }

        // A title is set here only when no menu title was passed. It tries config.title first,
        // then the blogs label or MEDIA_SCREEN_TITLE.
        if (TextUtils.isEmpty(mTitle))
        {
            if (config.title.length() > 0)
                setTitle(config.title);
            else
                setTitle(standalone_blogs ? getBlogsTitle(Config.APP_ID) : getResources().getString(R.string.MEDIA_SCREEN_TITLE));
        }
    }

    /**
     * Compares the exact app id: one app id gets a custom blog title, and every other id gets
     * "Blogs".
     */
    private String getBlogsTitle(String league_code) {
        if (league_code.equals("NHL_DET"))
            return "The Wheel Deal Blog";
        else
            return "Blogs";
    }

    @Override
    protected void populateViews()
    {
        // Builds the layout, picks the adapter style and seeds rows. Feed data is not needed yet;
        // populate fills the lists later.
        setContentView(R.layout.media_activity);

        // Logo
        sponsorLogo = (ImageView) findViewById(R.id.media_activity_sponsor_logo);
        sponsorLogo.setVisibility(View.GONE);
        // The logo is shown when a URL is set and either no in-market rule applies or inMarket()
        // passes. An empty URL, the MediaConfig default, hides it.
        if (!config.sponsor_image_url.equals("") && (!BaseConfig.IN_MARKET_SPONSOR || BaseConfig.IN_MARKET_SPONSOR && inMarket()))
        {
            sponsorLogo.setVisibility(View.VISIBLE);
            DLog.v("Sponsor image url = " + config.sponsor_image_url);
            // The bitmap is kept in a field, so rebuilding the views reuses it without another
            // cache lookup or download.
            if (sponsor_logo_bmp == null)
            {
                if (ImageCache.containsImageForUrl(config.sponsor_image_url))
                {
                    sponsor_logo_bmp = ImageCache.cachedImageForUrl(config.sponsor_image_url);
                    sponsorLogo.setImageBitmap(sponsor_logo_bmp);
                    sponsorLogo.setVisibility(View.VISIBLE);
                }
                else
                {

                    // Async fetch; the callback stores the bitmap and posts the ImageView update
                    // to the UI thread.
                    ImageCache.retreiveImage(mainHandler, config.sponsor_image_url, new ImageCache.ImageCacheListener()
                    {
                        @Override
                        public void onImageRetreived(String imageUrl, final Bitmap image, Object data)
                        {
                            DLog.v("Retrieved sponsor logo");
                            sponsor_logo_bmp = image;
                            runOnUiThread(
                                    new Runnable()
                                    {
                                        public void run()
                                        {
                                            sponsorLogo.setImageBitmap(sponsor_logo_bmp);
                                            sponsorLogo.setVisibility(View.VISIBLE);
                                        }
                                    });

                        }

                    }, null);
                }
            }
        }else
            DLog.v("Sponsor image url is blank");

        // Prep filter buttons
        listFilterButtonFrame = (LinearLayout) findViewById(R.id.media_filter_button_frame);
        listFilterButtons = new ArrayList<>();

        // Initialize list and adapter
        recyclerView = (RecyclerView) findViewById(R.id.media_list);

        // The ListView is always wired here, but it is only shown, and only has an adapter, in the
        // non-cards style.
        listView = (ListView) findViewById(R.id.media_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long rowId)
            {
                MediaRow row = listAdapter.itemAtIndex(position);

                // getResourceId sends the VOD analytics resource for videos and null for
                // everything else. Null lets getIntentToPlayMediaItem pick its own per-type
                // default.
                playMediaItem(MediaActivity.this, row.item, getResourceId(row.item.type));
            }
        });

        // Span count comes from a resource, so the number of grid columns can vary by device
        // configuration.
        if (Config.isCardsStyleApp()) {
            recyclerView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            int spanCount = getResources().getInteger(R.integer.home_screen_span_count);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            adapter = new MediaRecyclerViewAdapter();
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listAdapter = new MediaListAdapter(this, new ArrayList<MediaRow>());
            listView.setAdapter(listAdapter);
        }

        // Empty lists for every filter except FANFEEDR, so selectType and populateInlineAds find a
        // list for these types before populate runs.
        rows = new HashMap<>();
        rows.put(SelectedType.ALL, new ArrayList<MediaRow>());
        rows.put(SelectedType.AUDIO, new ArrayList<MediaRow>());
        rows.put(SelectedType.BLOGS, new ArrayList<MediaRow>());
        rows.put(SelectedType.NEWS, new ArrayList<MediaRow>());
        rows.put(SelectedType.PHOTOS, new ArrayList<MediaRow>());
        rows.put(SelectedType.VIDEO, new ArrayList<MediaRow>());
    }

    @Override
    protected void populate()
    {
        // Build the filter buttons only once
        if (listFilterButtonFrame.getChildCount() == 0)
            inflateTabs(data.buttons);

        DLog.v("Data buttons size = " + data.buttons.size());
        // With two or fewer filter buttons, the filter bar and its spacer are hidden. A feed with
        // buttons for ALL and NEWS, for example, shows no bar.
        if (data.buttons.size() <= 2)
        {
            findViewById(R.id.media_filter_bar_group).setVisibility(View.GONE);
            findViewById(R.id.media_spacer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.media_filter_bar_group).setVisibility(View.VISIBLE);
            findViewById(R.id.media_spacer).setVisibility(View.VISIBLE);
        }
        // Lists are built fresh and then swapped into rows as a whole, so the list on screen is
        // never half built.
        ArrayList<MediaRow> all = new ArrayList<>();
        ArrayList<MediaRow> news = new ArrayList<>();
        ArrayList<MediaRow> audio = new ArrayList<>();
        ArrayList<MediaRow> photo = new ArrayList<>();
        ArrayList<MediaRow> video = new ArrayList<>();
        ArrayList<MediaRow> blogs = new ArrayList<>();

        // newsItems is static and shared by every instance, so each populate rebuilds it in feed
        // order for the next news launch.
        newsItems.clear();
        // Carries the last news item across all groups, so the chain below spans the whole feed
        // rather than one group.
        MediaItem previous = null;
        // for each media group in list

        for (MediaGroup group: data)
        {
            // One row per group. It goes into ALL and into every list whose has flag is set, ahead
            // of that group's item rows.
            MediaRow item = new MediaRow(group);

            if (group.hasAudio | group.hasBlogs | group.hasNews | group.hasPhotos | group.hasVideo)
                all.add(item);

            if (group.hasAudio)
                audio.add(item);

            if (group.hasBlogs)
                blogs.add(item);

            if (group.hasNews)
                news.add(item);

            if (group.hasPhotos)
                photo.add(item);

            if (group.hasVideo)
                video.add(item);

            // for each media item
            // media item is already assigned to group
            int i = 0;
            // Turner videos are left out entirely when the app customization hides them, and they
            // do not use up a minor-resource index.
            for (MediaItem subitem: group) {
                if (subitem.type == MediaItem.Type.VIDEO && subitem.video_type == MediaItem.VideoType.TURNER &&
                        getAppCustomizations().hideTurnerVideos()) {
                    continue;
                }

                subitem.setResourceMajor(getAnalyticsMajorString());
                // The minor resource is the item's position within its group among the kept items.
                // For three kept items it is "0", "1" and "2", and it restarts at 0 for each
                // group.
                subitem.setResourceMinor(Integer.toString(i));

                // build row
                MediaRow row = new MediaRow(subitem, subitem.thumbnailType != null ? subitem.thumbnailType == MediaItem.ThumbnailType.LARGE : data.hasLargeImages, data.topCropImages);
                // Thumbnail size: the item's own thumbnailType wins when set (LARGE means large),
                // and otherwise data.hasLargeImages applies.
                i++;

                all.add(row);

                switch (subitem.type) {
                    case AUDIO:
                        audio.add(row);
                        break;
                    case BLOG:
                        blogs.add(row);
                        break;
                    case NEWS:
                        //needed for launching NewsActivity from MediaActivity
                        if (null != previous)
                            previous.prevItem = subitem;

                        // Links news items both ways: for news A, B, C in order, A.prevItem is B
                        // and B.prevItem is C, while B.nextItem is A and C.nextItem is B. The
                        // first news item's nextItem is null.
                        subitem.nextItem = previous;
                        news.add(row);

                        // The ordered newsItems list is what getIntentToPlayMediaItem serializes
                        // when a news item is opened.
                        newsItems.add(subitem);

                        previous = subitem;
                        break;
                    case PHOTOS:
                        photo.add(row);
                        break;
                    case VIDEO:
                        video.add(row);
                        break;
                    case MULTIPLE:

                        // Each bit of the MULTIPLE type's bitmask is tested against one category,
                        // and the row is added to every category list whose bit is set.
                        if ((subitem.type.getBitmask() & MediaItem.Type.AUDIO.getBitmask()) != 0)
                            audio.add(row);
                        if ((subitem.type.getBitmask() & MediaItem.Type.BLOG.getBitmask()) != 0)
                            blogs.add(row);
                        if ((subitem.type.getBitmask() & MediaItem.Type.NEWS.getBitmask()) != 0)
                            news.add(row);
                        if ((subitem.type.getBitmask() & MediaItem.Type.PHOTOS.getBitmask()) != 0)
                            photo.add(row);
                        if ((subitem.type.getBitmask() & MediaItem.Type.VIDEO.getBitmask()) != 0)
                            video.add(row);
                        break;
                    default:
                        break;
                }
            }
        }
        // Any empty list gets a single NO_MEDIA row, so every filter shows a placeholder.
        // populateInlineAds does not place ads after NO_MEDIA rows.
        if (all.size() == 0)
            all.add(new MediaRow(MediaRow.Type.NO_MEDIA));

        if (audio.size() == 0)
            audio.add(new MediaRow(MediaRow.Type.NO_MEDIA));

        if (blogs.size() == 0)
            blogs.add(new MediaRow(MediaRow.Type.NO_MEDIA));

        if (news.size() == 0)
            news.add(new MediaRow(MediaRow.Type.NO_MEDIA));

        if (photo.size() == 0)
            photo.add(new MediaRow(MediaRow.Type.NO_MEDIA));

        if (video.size() == 0)
            video.add(new MediaRow(MediaRow.Type.NO_MEDIA));

        rows.put(SelectedType.ALL, all);
        rows.put(SelectedType.AUDIO, audio);
        rows.put(SelectedType.BLOGS, blogs);
        rows.put(SelectedType.NEWS, news);
        rows.put(SelectedType.PHOTOS, photo);
        rows.put(SelectedType.VIDEO, video);

        // From here on, the ad subscription merges ads directly. Ads that came in before the rows
        // existed are merged now.
        readyForAds = true;
        if (!populatedAds && inlineAds != null) {
            populateInlineAds(inlineAds);
        }

        // Reapplies the remembered filter, which also pushes the new list into the adapter.
        selectType(selectedType);
    }

    private void inflateTabs(ButtonData buttons)
    {
        // Clears old buttons first, because onClick and setButtonSelection work from
        // listFilterButtons.
        listFilterButtons.clear();
        listFilterButtonFrame.removeAllViews();

        for (int i = 0; i < buttons.size(); i++)
        {
            ButtonItem button = (ButtonItem) buttons.get(i);

            // Button codes map to filters; any code other than N, B, G, V or L gives AUDIO.
            SelectedType tabtype = SelectedType.fromString(button.type);

            View v = inflate.inflate(R.layout.media_filter_button, null);
            // Width 0 with weight 1 splits the bar evenly among the buttons.
            v.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            // The tag holds the button's SelectedType, which onClick and setButtonSelection read
            // back.
            v.setTag(tabtype);
            ((ImageView)v.findViewById(R.id.home_filter_button_icon)).setImageResource(getFilterIcon(tabtype));
            v.setOnClickListener(this);
            v.setContentDescription(getFilterIconDescription(tabtype));

            listFilterButtonFrame.addView(v);
            listFilterButtons.add(v);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Filter buttons
        if (listFilterButtons.contains(v))
        {
            // Filter buttons are recognized by membership in listFilterButtons, so only buttons
            // made by inflateTabs get here.
            selectType((SelectedType) v.getTag());
        }
        else if (v.equals(buttonLive))
        {
            buttonLive.setSelected(true);
            buttonMedia.setSelected(false);

            // A new screen is started only when switching modes. Tapping the segment that is
            // already active only updates the highlight.
            if (!config.is_live)
            {
                // The Live screen gets LOADING_PATH_MEDIA_LIVE as its raw path, so its setup
                // stores it in config.path.
                Intent tostart = new Intent(this, MediaActivity.class);
                tostart.putExtra("YinzMenuActivity path param",
                        getResources().getString(R.string.LOADING_PATH_MEDIA_LIVE));
                tostart.putExtra(EXTRA_IS_LIVE, true);
                tostart.putExtra(EXTRA_INCLUDE_LIVE, config.include_live_media);

                NavigationManager.replaceTopActivity(this, tostart);
            }

        }
        else if (v.equals(buttonMedia))
        {
            buttonMedia.setSelected(true);
            buttonLive.setSelected(false);

            if (config.is_live)
            {
                // No path is passed, so the new screen's config.path is null, and getLoadingUrl
                // falls back to LOADING_PATH_MEDIA_LONG.
                Intent tostart = new Intent(this, MediaActivity.class);
                tostart.putExtra(EXTRA_IS_LIVE, false);
                tostart.putExtra(EXTRA_INCLUDE_LIVE, config.include_live_media);

                NavigationManager.replaceTopActivity(this, tostart);
            }
        }
        // Every click is also passed to the superclass, including the ones handled above.
        super.onClick(v);
    }

    private void selectType(SelectedType type)
    {
        // Media may not have loaded yet; without it we cannot build the lists
        if (data == null)
            return;

        // The type is recorded before any UI work, so a later refresh reopens this filter.
        selectedType = type;

        // Only VIDEO, NEWS and ALL send a tracking event; the other filters send none.
        if(analyticsInterface != null) {
            switch (type) {
                case VIDEO:
                    analyticsInterface.trackEvent("news:video");
                    break;
                case NEWS:
                    analyticsInterface.trackEvent("news:news");
                    break;
                case ALL:
                    analyticsInterface.trackEvent("news:all");
                    break;
            }
        }
        // The first call comes from the initial populate and is not reported as a tab change.
        // Later calls, including the ones a refresh triggers, are reported.
        if (firstView)
        {
            firstView = false;
        } else {
            String typeStr = type.name();
            registerTabChange(typeStr);
        }

        // Set the selected state on the buttons
        setButtonSelection(INCLUDE_FANFEEDR);

        // Swap in the contents of the correct list from our Map
        showList(rows.get(selectedType));
    }

    /**
     * Sends the list to whichever adapter populateViews created. The cards adapter gets an array
     * copy, and the list adapter gets the list itself.
     */
    private void showList(ArrayList<MediaRow> current_list) {
        if (Config.isCardsStyleApp()) {
            adapter.setItems(current_list.toArray(new MediaRow[current_list.size()]));
            adapter.notifyDataSetChanged();
        }
        else {
            listAdapter.setItems(current_list);
            listAdapter.notifyDataSetChanged();
            // invalidateViews makes the ListView redraw the rows that are already visible, as well
            // as reacting to the data change.
            listView.invalidateViews();
        }
    }

    private void setButtonSelection(boolean removeFanFeeder) {

        // A button is highlighted only when its tag is the current selectedType.
        for (View button : listFilterButtons)
            button.setSelected(selectedType == button.getTag());
    }

    private int getFilterIcon(SelectedType type)
    {
        switch (type)
        {
            case AUDIO:
                return R.drawable.icon_audio;
            case BLOGS:
                return R.drawable.icon_blogs;
            case VIDEO:
                return R.drawable.icon_video;
            case PHOTOS:
                return R.drawable.icon_photo;
            case ALL:
                return R.drawable.icon_all;
            default:
                return R.drawable.icon_news;
        }
    }

    private String getFilterIconDescription(SelectedType type)
    {
        switch (type)
        {
            case AUDIO:
                return "Audio";
            case BLOGS:
                return "Blogs";
            case VIDEO:
                return "Video";
            case PHOTOS:
                return "Photo gallery";
            case ALL:
                return "All Items";
            default:
                return "News";
        }
    }

    /**
     * Typesafe way to keep all of our buttons in sync
     *
     */
    public enum SelectedType
    {
        ALL, NEWS,
        PHOTOS, VIDEO, AUDIO, FANFEEDR, BLOGS;

        /**
         * Converts the one-letter button codes from the feed's button data. switch on a null
         * String throws NullPointerException.
         */
        public static SelectedType fromString(String str)
        {
            switch (str)
            {
                case "N":
                    return NEWS;
                case "B":
                    return BLOGS;
                case "G":
                    return PHOTOS;
                case "V":
                    return VIDEO;
                case "L":
                    return ALL;
                // "A" and any unknown code both become AUDIO.
                case "A":
                default:
                    return AUDIO;
            }
        }
    }

    /**
     * The plain and _LG variants of news, audio, video and photos count as media. Every other row
     * type, blogs included, does not.
     */
    private boolean isMedia(MediaRow.Type type)
    {
        switch (type)
        {
            case NEWS:
            case NEWS_LG:
            case AUDIO:
            case AUDIO_LG:
            case VIDEO:
            case VIDEO_LG:
            case PHOTOS:
            case PHOTOS_LG:
            {
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * True only for INLINE_AD rows.
     */
    private boolean isInlineAd(MediaRow.Type type) {
        switch (type) {
            case INLINE_AD: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Gets the relevant message for when we fail to detect an exclusive partner
     * carrier.
     */
    public static String getCarrierMessage(Context context)
    {
        // The message depends on the carrier set in Config.EXCLUSIVE_CARRIER.
        switch (Config.EXCLUSIVE_CARRIER)
        {
            case VZW:
                // For the VZW case, a detected U or ATT carrier gets the "another carrier"
                // message. Any other detection result gets the "undetected carrier" message.
                if (CarrierData.getCarrier() == CarrierData.WirelessCarrier.U
                        || CarrierData.getCarrier() == CarrierData.WirelessCarrier.ATT)
                    return context.getResources()
                            .getString(R.string.VZW_EXCLUSIVE_ANOTHER_CARRIER);

                return context.getResources().getString(R.string.VZW_EXCLUSIVE_UNDETECTED_CARRIER);

            // Every other exclusive carrier gets a generic message built from that carrier's full
            // name.
            default:
                return "The content you have selected is only available for "
                        + CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " customers.  " +
                        "If you have received this message in error please email support@vendor.example " +
                        "with your phone model.";
        }

    }

    /**
     * Configuration of this media screen
     *
     */
    public static class MediaConfig implements Serializable
    {
        private static final long serialVersionUID = 6383449112573248851L;
        public String path;
        public String param_string;
        public String path_res_id;
        public boolean hide_videos;
        /**
         * An empty value means no sponsor logo in populateViews.
         */
        public String sponsor_image_url = "";
        public String feed_url;
        public MediaItem.Type type;
        public boolean is_live;
        public boolean include_live_media;
        public boolean hasExtraUrl;
        public String title = "";

        public MediaConfig()
        {
        }
    }

    /**
     *
     * Records a media item as read in the viewed media database
     *
     */
    static class MarkItemAsReadThread extends Thread
    {
        Context context;
        String id;

        /**
         * Stores the context and id for run, which does the database work off the calling thread.
         */
        MarkItemAsReadThread(Context context, String id)
        {
            this.id = id;
            this.context = context;
        }

        @Override
        public void run()
        {
            // A null context means there is no database to open, so the thread ends.
            if (context == null)
                return;

            SQLiteDatabase db = new ViewedMediaDbHelper(context).getWritableDatabase();

            // Inserts only when no row for this id exists, so opening the same item again does not
            // add another row.
            if (!this.dbContainsId(db, id))
            {
                ContentValues values = new ContentValues();
                values.put("mediaid", id);
                values.put("isread", 1);
                db.insert("entry", null, values);
            }

            // Closed on every path after the helper opens it, whether or not a row was inserted.
            db.close();
        }

        boolean dbContainsId(SQLiteDatabase db, String id)
        {
            // The id is passed as a bound argument, not pasted into the SQL text.
            Cursor c = db.rawQuery("Select * from entry where mediaid = ?", new String[]{id});
            if (c.getCount() > 0)
            {
                c.close();
                return true;
            }
            c.close();
            return false;
        }
    }

    public static void markItemAsRead(MediaItem item, Context context)
    {
        String id;
        // Prefers item.id, then falls back to groupId. When both are empty, nothing is recorded.
        if (TextUtils.isEmpty(item.id)) {
            if (TextUtils.isEmpty(item.groupId))
                id = null;
            else
                id = item.groupId;
        } else {
            id = item.id;
        }

        if (id != null)
            new MarkItemAsReadThread(context, id).start();
    }

    /*
     * Launches the screen that plays the given media item
     */
    public static void playMediaItem(final Context context, final MediaItem item, final String major_resource_string)
    {
        // The three-argument form adds no league override extra.
        playMediaItem(context, item, major_resource_string, null);
    }

    public static void playMediaItem(final Context context, final MediaItem item,
                                     final String major_resource_string,
                                     final String league_override)
    {
        Resources res = context.getResources();

        // Exclusive items go to the sign-in landing page when the user is signed out, unless an
        // OOYALA launcher is installed.
        if (item.exclusive
                && !BelravelAccountManager.isUserAuthenticated() && ooyalaLauncherInterface == null)
        {
            Intent tostart = BelravelAccountManager.initLandingPage(context,
                    res.getString(R.string.default_exclusive_media_sso_feature), null, false);
            context.startActivity(tostart);
            return;
        }

        // In AFL apps this method stops here, so the item is neither marked read nor launched.
        if (Config.isAFLApp())
            return;

        // Mark the item as read
        if (!Config.APP_ID.equalsIgnoreCase("AHL_LV")) {
            // Uses the same id choice as markItemAsRead (item.id, then groupId). One app id skips
            // marking altogether.
            String id = null;
            if (TextUtils.isEmpty(item.id)) {
                if (!TextUtils.isEmpty(item.groupId))
                    id = item.groupId;
            } else {
                id = item.id;
            }

            if (id != null)
                new MarkItemAsReadThread(context, id).start();
        }

        // A null intent means either that a launcher has already started playback itself or that
        // nothing can be played.
        Intent intent = getIntentToPlayMediaItem(context, item, major_resource_string);

        if (intent != null) {
            if (league_override != null)
                intent.putExtra("YinzMenuActiivty override league param", league_override);

            context.startActivity(intent);
        }

    }

    public static Intent getIntentToPlayMediaItem(final Context context, final MediaItem item,
                                    String major_resource_string) {
        Intent intent;

        // Builds, but does not start, the intent for an item. All YCURL resolutions use
        // DO_NOT_LAUNCH for the same reason, and the method returns null where a launcher starts
        // its own screen.
        switch (item.type) {
            case AUDIO:
                // WEBSITE audio opens in a web screen with WEB_POD as its analytics major
                // resource.
                if (item.subtype == MediaItem.Subtype.WEBSITE) {
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("YinzMenuActivity title param", item.title);
                    intent.putExtra("YinzMenuActivity url param", item.url);
                    intent.putExtra("YinzMenuActivity major res param", "WEB_POD");
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    break;
                }
                // The hero player is checked before the audio screen, and it falls back to the
                // audio analytics resource when no major resource was given.
                if (Config.USE_HERO_PLAYER) {
                    intent = new Intent(context, ImaVideoAutoPlayerActivity.class);
                    String analyticsMajorRes = TextUtils.isEmpty(major_resource_string) ? context.getResources().getString(R.string.analytics_res_major_audio) : major_resource_string;
                    intent.putExtra("Video player activity extra media item", item);
                    intent.putExtra("Video player activity extra analytics major res", analyticsMajorRes);
                    intent.putExtra("Video player activity extra analytics minor res", item.id);
                    break;
                }
                // The audio screen gets a SerializableMediaItem wrapper instead of the item
                // itself.
                intent = new Intent(context, AudioActivity.class);
                intent.putExtra("Audio activity extra item", new SerializableMediaItem(item));
                intent.putExtra("Audio activity extra social share data", item.social); //get the social share data from the audio media item...
                break;
            case BLOG:
                if (item.subtype == MediaItem.Subtype.WEBSITE) {
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("YinzMenuActivity title param", item.title);
                    intent.putExtra("YinzMenuActivity url param", item.url);
                    intent.putExtra("YinzMenuActivity major res param", "WEB_BLOG");
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    break;
                }
                if (item.subtype == MediaItem.Subtype.YCURL) {
                    YCUrl url = new YCUrl(item.url);
                    // YCURL blog items are routed through the app's URL resolver to pick their
                    // screen.
                    intent = YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    break;
                }
                intent = new Intent(context, NewsActivity.class);
                intent.putExtra("YinzMenuActivity id param", item.id);
                break;
            case NEWS:
                if (item.subtype == MediaItem.Subtype.WEBSITE) {
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("YinzMenuActivity title param", item.title);
                    intent.putExtra("YinzMenuActivity url param", item.url);
                    intent.putExtra("YinzMenuActivity major res param", context.getResources().getString(R.string.analytics_res_major_web_news));
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    break;
                }
                if (item.subtype == MediaItem.Subtype.YCURL) {
                    YCUrl url = new YCUrl(item.url);
                    intent = YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    break;
                }
                // Native news opens NewsActivity by id. Only AFL apps also pass the whole item.
                intent = new Intent(context, NewsActivity.class);
                intent.putExtra("YinzMenuActivity id param", item.id);

                // Overwrites the "list_of_mediaitems" file in the app files directory with the
                // static newsItems list from the latest populate. If writing fails, a stack trace
                // is printed and the intent is still returned.
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(new ContextWrapper(context).getFilesDir(), "list_of_mediaitems"));
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    objectOutputStream.writeObject(newsItems);
                    objectOutputStream.close();
                } catch (EOFException eofException) {
                    eofException.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (Config.isAFLApp()) {
                    intent.putExtra("news activity extra media item", item);
                }
                break;
            case PHOTOS:
                if (item.subtype == MediaItem.Subtype.WEBSITE) {
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("YinzMenuActivity title param", item.title);
                    intent.putExtra("YinzMenuActivity url param", item.url);
                    intent.putExtra("YinzMenuActivity major res param", "WEB_GALLERY");
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    break;
                }
                if (item.subtype == MediaItem.Subtype.YCURL) {
                    YCUrl url = new YCUrl(item.url);
                    intent = YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    break;
                }
                // Galleries all use the same layout with a loading URL generated by the info provided on MediaItem
                intent = YCUrlResolver.get().intentForUrl(GalleryResolver.buildURLFromMediaItem(item), context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                break;
            case VIDEO:
                // Videos fall back to the VOD analytics resource, so every video branch below has
                // a major resource.
                if (TextUtils.isEmpty(major_resource_string))
                    major_resource_string = context.getResources().getString(R.string.analytics_res_major_video_vod);

                if (item.subtype == MediaItem.Subtype.WEBSITE) {
                    intent = new Intent(context, NBAVideoWebActivity.class);
                    intent.putExtra("YinzMenuActivity title param", item.title);
                    intent.putExtra("YinzMenuActivity url param", item.url);
                    intent.putExtra("YinzMenuActivity major res param", major_resource_string);
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    break;
                }
                if (item.subtype == MediaItem.Subtype.YCURL) {
                    YCUrl url = new YCUrl(item.url);
                    intent = YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    break;
                }

                if (item.video_type == MediaItem.VideoType.NATIVE) {

                    // RTMP URLs open in a dedicated web screen marked with the live-play analytics
                    // resource.
                    if (item.url.startsWith("rtmp://")) {
                        intent = new Intent(context, RtmpWebActivity.class);
                        intent.putExtra("Web activity extra url", item.url);
                        intent.putExtra("Web activity extra analytics major res", context.getResources().getString(R.string.analytics_res_major_video_live_play));
                        intent.putExtra("Web activity extra analytics minor res", item.id);
                        break;
                    }
                    // A native video with no URL shows a "check back later" toast and returns
                    // null, so playMediaItem starts nothing.
                    if (TextUtils.isEmpty(item.url)) {
                        Toast.makeText(context, "Please check back again later!", Toast.LENGTH_LONG).show();
                        intent = null;
                        break;
                    }
                    // The hero player and the IMA player read their analytics extras under
                    // different keys.
                    if (Config.USE_HERO_PLAYER) {
                        intent = new Intent(context, ImaVideoAutoPlayerActivity.class);
                        intent.putExtra("Video player activity extra media item", item);
                        intent.putExtra("Video player activity extra analytics major res", major_resource_string);
                        intent.putExtra("Video player activity extra analytics minor res", item.id);
                        break;
                    }
                    intent = new Intent(context, ImaVideoPlayerActivity.class);
                    intent.putExtra("Video player activity extra media item", item);
                    intent.putExtra("YinzMenuActivity major res param", major_resource_string);
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    break;
                }
                if (item.video_type == MediaItem.VideoType.YOUTUBE) {
                    try {
                        intent = new Intent(context, NBAVideoWebActivity.class);
                        intent.putExtra("YinzMenuActivity title param", item.title);
                        intent.putExtra("YinzMenuActivity url param", item.url);
                        intent.putExtra("YinzMenuActivity major res param", major_resource_string);
                        intent.putExtra("YinzMenuActivity minor res param", item.id);
                    } catch (ActivityNotFoundException anfe) {
                        String newUrl = "https://www.youtube.com/v/" + item.video_id + "?modestbranding=1&autoplay=1&rel=0&iv_load_policy=3&version=3&fmt=34";
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(newUrl));
                    }
                    break;
                }
                if (item.video_type == MediaItem.VideoType.DAILYMOTION) {
                    try {
                        // This launcher starts its own screen. If it throws
                        // ActivityNotFoundException, the item URL is opened with a generic VIEW
                        // intent instead.
                        if (dailyMotionLauncherInterface != null)
                            dailyMotionLauncherInterface.launchVideo(context, item, major_resource_string);
                        intent = null;
                    } catch (ActivityNotFoundException anfe) {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(item.url));
                    }
                    break;
                }
                // Of the pluggable launchers, only this one returns an intent for the caller to
                // start.
                if (item.video_type == MediaItem.VideoType.TURNER) {
                    intent = turnerVideoLauncher.launchVideo(context, item, major_resource_string, false);
                    break;
                }
                // With no OOYALA launcher installed, the item plays nothing and null is returned.
                if (item.video_type == MediaItem.VideoType.OOYALA) {
                    if (null != ooyalaLauncherInterface)
                        ooyalaLauncherInterface.launchVideo(context, item, major_resource_string);
                    intent = null;
                    break;
                }
                if (item.video_type == MediaItem.VideoType.FACEBOOK) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                    break;
                }
                // Any other video_type returns null.
                intent = null;
                break;
            case MULTIPLE:
                // MULTIPLE items always go through the URL resolver, whatever their subtype.
                YCUrl url = new YCUrl(item.url);
                intent = YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                break;
            default:
                intent = null;
                break;
        }

        // Every intent that is returned carries the item's analytics id.
        if(null != intent)
            intent.putExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID, item.adobeAnalyticsId);

        return intent;
    }

    /**
     * Only VIDEO maps to a resource (the VOD one). Every other type gives null, and the launcher
     * picks its own default.
     */
    private String getResourceId(MediaItem.Type type)
    {
        switch (type) {
        case VIDEO:
            return getResources().getString(
                    R.string.analytics_res_major_video_vod);

        default:
            break;
        }
        return null;
    }

    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajorResource;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    /**
     * Merges ads into copies of every list and then swaps the whole map in on the UI thread.
     * Building on copies leaves the list on screen unchanged until the swap.
     */
    private void populateInlineAds(AdsData.InlineAds inlineAds) {

        // Insert ad rows into each SelectedType's list of MediaRows. First determine which items to add ad rows after,
        // then insert them, offsetting each position by the number of ads already inserted.
        final Map<SelectedType, ArrayList<MediaRow>> tempRows = new HashMap<>();
        for (Map.Entry<SelectedType, ArrayList<MediaRow>> entry : rows.entrySet()) {
            // This loop reads the rows field, and each list is copied before any ads are inserted
            // into it.
            ArrayList<MediaRow> rows = new ArrayList<>(entry.getValue());
            // The first ad always goes after starting_index. Later ads go after rows where
            // starting_index + i is a multiple of frequency. A frequency of 0 means only the first
            // ad.
            LinkedList<Integer> adIndexes = new LinkedList<>();
            adIndexes.add(inlineAds.starting_index);
            for (int i = inlineAds.starting_index + 1; i < rows.size(); i++) {
                MediaRow row = rows.get(i);
                if (row.type == MediaRow.Type.HEADER || row.type == MediaRow.Type.NO_MEDIA)
                    continue;
                // Example: with starting_index 2, frequency 3 and ten content rows, i = 4 (2 + 4 =
                // 6) and i = 7 (2 + 7 = 9) match, which gives adIndexes [2, 4, 7].
                if (inlineAds.frequency != 0 && (inlineAds.starting_index + i) % inlineAds.frequency == 0) {
                    adIndexes.add(rows.indexOf(row));
                }
            }
            // index counts the ad slots already handled. Adding it shifts each later slot past the
            // ads inserted before it.
            int index = 0;
            for (int startIndex : adIndexes) {
                // Tracing [2, 4, 7]: ads go in at 3, at 4 + 1 + 1 = 6 and at 7 + 2 + 1 = 10. Each
                // lands right after its original row.
                int adIndex = startIndex + index + 1;
                // Slots past the end of the list are dropped, along with every slot after them.
                if (adIndex >= rows.size())
                    break;
                // Skip past headers, stopping at the last row
                while (rows.get(adIndex).type == MediaRow.Type.HEADER) {
                    // Headers are skipped so an ad never sits between a group row and its items.
                    // At the last row the search stops.
                    if (adIndex + 1 >= rows.size())
                        break;
                    adIndex++;
                }
                // No ad goes where one already sits, though the slot still counts toward index.
                if (rows.get(adIndex).type != MediaRow.Type.INLINE_AD) {
                    // Ads rotate through inlineAds.ads by slot number, so with two ads the slots
                    // get ads 0, 1, 0.
                    rows.add(adIndex, new MediaRow(inlineAds.ads[index % inlineAds.ads.length]));
                }
                index++;
            }
            tempRows.put(entry.getKey(), rows);
        }

        // The map swap and the redraw run on the UI thread, because this method can be called from
        // the computation scheduler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because this method is called from the computation
                // scheduler. The map is swapped in, and the current filter's list is redrawn.
                MediaActivity.this.rows = tempRows;
                showList(tempRows.get(selectedType));
            }
        });

    }

    /**
     * The analytics extra data is the same major resource string that getAnalyticsMajorString
     * returns.
     */
    @Override
    public Object getAnalyticsExtraDataObject() {
        return getAnalyticsMajorString();
    }
}
