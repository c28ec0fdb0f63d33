/*
 * Shows a photo gallery from a loaded server node as a two-column grid or a one-column list, mixes
 * in inline ads and a gallery tile ad, and opens a slideshow when a photo is tapped. onCreate
 * reads the intent extras (title, path, ids, date, gallery type) before calling super.onCreate,
 * and getLoadingUrl and getLoadingId build the request from them. loadWithNode turns the response
 * into a PhotoData list and inserts any ads already known, and populate binds the header views and
 * hands the list to the adapter. Inline ads arrive on their own in onResume and may come before or
 * after the data. Photos and ads share one list, so span sizes and the slideshow start index must
 * account for the ad entries.
 */
package com.belravel.nba.mobile.media.photos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.NamedValue;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.media.photos.adapter.PhotoGridThumbsAdapter;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.nba.mobile.media.photos.data.PhotoData;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedesignPhotoGridThumbsActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker{

    /**
     * Set in onCreate from the gallery type extra; getLoadingPath, getLoadingId and the analytics
     * getters all switch on it.
     */
    private PhotoThumbsActivity.GalleryType type;
    private String galleryId, playerId, date;

    private RecyclerView photoRecyclerView;
    private PhotoGridThumbsAdapter adapter;
    private GridLayoutManager layoutManager;


    private TextView title, description, datetime, sponsorAdtext;
    private ImageView buttonGrid, buttonList, buttonShare, sponsorAdImage;
    /**
     * Tracks which layout button is active, so a second tap on the active button does nothing.
     */
    private boolean isViewGrid = true;

    /**
     * Null until loadWithNode runs; holds photo and ad entries (isAd) in adapter order, so a list
     * position is also an adapter position.
     */
    private PhotoData data;
    //Adding inline ads based on preset information from API
    private AdsData.InlineAds inlineAds;
    /**
     * Reset for each new PhotoData in loadWithNode and set after insertion, so a second ad
     * response for the same data inserts nothing.
     */
    private boolean addedInlineAds;

    //Gallery tile ad, inserted into the photo list when set
    private AdsData.Ad galleryTileAd;
    /**
     * Set only after a tile ad layout was actually inserted; an unmatched configuration leaves it
     * false.
     */
    private boolean addedTileAds;

    /**
     * The adapter is built before super.onCreate so it already exists when populateViews attaches
     * it to the RecyclerView.
     */
    @Override
    protected void onCreate(Bundle b) {
        Intent intent = getIntent();

        if(intent.hasExtra("YinzMenuActivity title param")) mTitle = intent.getStringExtra("YinzMenuActivity title param");
        if(intent.hasExtra("YinzMenuActivity major res param")) analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param");
        if(intent.hasExtra("YinzMenuActivity minor res param")) analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param");
        if(intent.hasExtra("YinzMenuActivity path param")) path = intent.getStringExtra("YinzMenuActivity path param");
        if(intent.hasExtra("YinzMenuActivity id param")) id_2 = intent.getStringExtra("YinzMenuActivity id param");
        if(intent.hasExtra("YinzMenuActivity url param")) url = intent.getStringExtra("YinzMenuActivity url param");

        // The generic id extra doubles as the gallery id for MEDIA and INSTAGRAM loads.
        galleryId = id_2;
        date = intent.getStringExtra("Photo thumbs activity extra date");
        playerId = intent.getStringExtra("Photo thumbs activity extra player id");
        // Falls back to a resource title when no non-empty title extra was given.
        if (TextUtils.isEmpty(mTitle)) mTitle = getResources().getString(R.string.redesign_photo_grid);

        this.type = PhotoThumbsActivity.GalleryType.fromString(intent.getStringExtra("Photo thumbs activity extra gallery type"));

        adapter = new PhotoGridThumbsAdapter(this,onClickListener,getAnalyticsMajorString(),getAnalyticsMinorString());

        super.onCreate(b);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The ad request runs on a new thread and its result is handled on the main thread. If the
        // data has not loaded yet, the ads are only stored and loadWithNode inserts them later;
        // otherwise they are inserted now and the views are populated again. A failed request is
        // swallowed.
        subscriptions.add(
                AdService.getInlineAdsObservable(getAnalyticsMajorString(),getAnalyticsMinorString())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(inlineAds -> {
                            this.inlineAds = inlineAds;
                            if(data!=null) {
                                addInlineAdsToData();
                                populate();
                            }
                        }, throwable -> {
                            // a failed ad request leaves the gallery without inline ads
                        }));
    }

    @Override
    protected void onPause()
    {
        // Clears the gallery tile ad state held by AnalyticsManager when the screen leaves the
        // foreground.
        AnalyticsManager.resetGalleryTileAds();
        super.onPause();
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.photo_grid_thumbs_redesign_activity);

        title = findViewById(R.id.gallery_title);
        description = findViewById(R.id.gallery_description);
        datetime = findViewById(R.id.gallery_datetime);

        buttonGrid = findViewById(R.id.button_grid_style);
        buttonList = findViewById(R.id.button_list_style);
        buttonShare = findViewById(R.id.button_share);

        sponsorAdImage = findViewById(R.id.sponsor_ad_image);
        sponsorAdtext = findViewById(R.id.sponsor_ad_text);

        // The recycler is looked up and assigned inside the condition; without it, no layout
        // manager or adapter is attached.
        if ( (photoRecyclerView = findViewById(R.id.thumbs_recycler_view)) != null) {
            layoutManager = new GridLayoutManager(this, 2);
            // In the two-column grid, ad entries span both columns and photos take one. The lookup
            // reads data, so it needs data to be non-null once items are laid out.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    DLog.v("PhotoGallery", data.get(position).isAd);
                    if (data.get(position).isAd) {
                        return 2;
                    }
                    return 1;
                }
            });

            photoRecyclerView.setLayoutManager(layoutManager);
            photoRecyclerView.setAdapter(adapter);
            photoRecyclerView.setHasFixedSize(true);
        }
    }

    @Override
    protected String getLoadingUrl() {
        if (!TextUtils.isEmpty(this.path)) {
            // The loading id is appended directly after the path. For INSTAGRAM it is "?teamId="
            // plus the gallery id, so it becomes the query string.
            return BaseConfig.getBaseUrl( getOverrideLeagueString() ) + this.path + getLoadingId();
        }

        // Without a path there is no URL to load.
        return null;
    }

    @Override
    protected int getLoadingPath() {
        switch (type) {
            case MEDIA:
                return R.string.LOADING_PATH_PHOTOS;
            case PLAYER:
                return R.string.LOADING_PATH_PLAYER_PHOTOS;
            case INSTAGRAM:
                return R.string.LOADING_PATH_INSTAGRAM;
            default:
                return R.string.LOADING_PATH_PHOTOS;
        }
    }

    @Override
    protected String getLoadingId() {
        switch (type) {
            case MEDIA:
                return galleryId;
            case PLAYER:
                return playerId;
            case INSTAGRAM:
                // With no gallery id, INSTAGRAM falls through to the default case and returns
                // null.
                if (galleryId != null)
                {
                    return "?teamId=" + galleryId;
                }
            default:
                return null;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The layout position of the tapped child indexes straight into data, ads included.
            int position = photoRecyclerView.getChildLayoutPosition(view);

            // If this is a tile ad, then clicking it opens the ad, if clickthrough is specified
            if (data.get(position) != null && data.get(position).isAd) {
                AnalyticsManager.registerGalleryTileAdClickEvent(getAnalyticsMajorString(),
                        getAnalyticsMinorString(),
                        ((Photo) data.get(position)).id,
                        null);

                if (galleryTileAd != null && !TextUtils.isEmpty(galleryTileAd.clickthrough_url)) {
                    Intent adClickIntent;
                    // Only URLs starting with "http" open in WebActivity. Any other clickthrough
                    // is resolved into an in-app intent without launching, and is then started
                    // here.
                    if (galleryTileAd.clickthrough_url.startsWith("http")) {
                        adClickIntent = new Intent(RedesignPhotoGridThumbsActivity.this, WebActivity.class);
                        adClickIntent.putExtra("YinzMenuActivity url param", galleryTileAd.clickthrough_url);
                    } else {
                        adClickIntent = YCUrlResolver.get().intentForUrl(galleryTileAd.clickthrough_url, RedesignPhotoGridThumbsActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    }
                    // An ad tap always returns after logging the click, even when there is no
                    // clickthrough URL to open.
                    startActivity(adClickIntent);
                }
                return;
            }

            // Otherwise the user has clicked on a photo, so open the slideshow
            int actualPosition = -1;
            // Only non-ad entries go to the slideshow, in list order, so the tapped position has
            // to be shifted past the ads before it.
            ArrayList<SlideshowPhoto> truePhotos = new ArrayList<>();

            int firstAdPosition = -1;
            int numAds = 0;
            // One pass collects the photos, records the index of the first ad and counts the ads
            // placed before the tapped position.
            for (int i = 0; i < data.size(); ++i) {
                if (!data.get(i).isAd) {
                    truePhotos.add(new SlideshowPhoto(data.get(i)));
                } else {
                    if (firstAdPosition == -1) {
                        firstAdPosition = i;
                    }
                    if (i < position) {
                        ++numAds;
                    }
                }
            }

            // Once the click is past the first ad at firstAdPosition, the ads before it are
            // subtracted. With ads at 4..7 (numAds 4), position 9 maps to 5; positions before the
            // ads keep their value.
            if (numAds > 0 && position > firstAdPosition + numAds - 1) {
                actualPosition = position - numAds;
            } else {
                actualPosition = position;
            }


            Intent intent = new Intent(RedesignPhotoGridThumbsActivity.this, PhotoSlideshowActivity.class);
            // The slideshow gets every photo plus a start index. The date defaults to an empty
            // string, and the player and gallery ids are added only when present.
            intent.putExtra("Photo slideshow activity extra photos", truePhotos);
            intent.putExtra("YinzMenuActivity title param", data.title);
            intent.putExtra("phto slidehow activity extra start index", actualPosition);
            intent.putExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID,getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
            intent.putExtra("photo slideshow activity extra date", (date!=null)?date:"");
            if(playerId!=null) intent.putExtra("photo slideshow activity extra player id", playerId);
            if(galleryId!=null) intent.putExtra("YinzMenuActivity id param", galleryId);
            intent.putExtra("photo slideshow activity extra slideshow type", type.toString());

            startActivity(intent);
        }
    };

    @Override
    protected void loadWithNode(Node node) {
        // The tile ad is inserted before the inline ads, so the inline ad indices are counted
        // against a list that already holds the tile images.
        this.data = new PhotoData(node);
        addedInlineAds = false;
        if (galleryTileAd != null) {
            addTileAdToData();
        }
        if (inlineAds != null) {
            addInlineAdsToData();
        }
    }

    @Override
    protected void populate() {
        // Each header field is set only when its value is non-empty, so otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(this.data.title)) {
            title.setText(this.data.title);
        }

        if (!TextUtils.isEmpty(this.data.description)) {
            description.setText(this.data.description);
        }

        if (!TextUtils.isEmpty(this.data.date)) {
            datetime.setText(this.data.date);
            // " at " and the time are appended only when a date was shown first.
            if (!TextUtils.isEmpty(this.data.time))
                datetime.append(" at " + this.data.time);
        }

        if (!TextUtils.isEmpty(this.data.sponsorAdImageUrl))
        {
            Picasso.get().load(this.data.sponsorAdImageUrl).into(sponsorAdImage);
        }

        if (!TextUtils.isEmpty(this.data.sponsorAdText))
        {
            sponsorAdtext.setText(this.data.sponsorAdText);
        }

        // Switching back to the grid restores the lookup (ads full width, photos one column each)
        // and rebinds every item in grid mode.
        buttonGrid.setOnClickListener(v -> {
            if (! isViewGrid) {
                ((ImageView) v).setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this, R.color.cards_tint_primary_color));
                ((ImageView)buttonList).setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this,R.color.cards_tertiary_text_color));

                GridLayoutManager manager = ((GridLayoutManager)photoRecyclerView.getLayoutManager());
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        DLog.v("PhotoGallery", data.get(position).isAd);
                        if (data.get(position).isAd) {
                            return 2;
                        }
                        return 1;
                    }
                });
                adapter.setIsViewGrid(true);
                adapter.notifyDataSetChanged();
                isViewGrid = true;
            }
        });

        // In list mode every entry spans both columns, which gives a single-column list.
        buttonList.setOnClickListener(v -> {
            if (isViewGrid) {
                ((ImageView)buttonGrid).setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this,R.color.cards_tertiary_text_color));
                ((ImageView) v).setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this,R.color.cards_tint_primary_color));

                GridLayoutManager manager = ((GridLayoutManager)photoRecyclerView.getLayoutManager());
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        DLog.v("PhotoGallery", data.get(position).isAd);
                        if (data.get(position).isAd) {
                            return 2;
                        }
                        return 2;
                    }
                });
                adapter.setIsViewGrid(false);
                adapter.notifyDataSetChanged();
                isViewGrid = false;
            }
        });

        buttonShare.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is the social text, a newline, then the social URL; the button is
            // hidden below when that URL is empty.
            intent.putExtra(Intent.EXTRA_TEXT, data.social.text + "\n" + data.socialUrl);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, null));
        });

        if (TextUtils.isEmpty(data.socialUrl)) {
            buttonShare.setVisibility(View.GONE);
        } else {
            buttonShare.setVisibility(View.VISIBLE);
        }

        // The adapter receives the full list, ad entries included, matching the positions the
        // click listener and span lookup use.
        adapter.updateData(data);
        adapter.notifyDataSetChanged();

        super.populate();
        if (AdobeManager.ADOBE_ENABLED)
            super.loadedAdobeExtraVarsReady();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Player galleries report under their own analytics resource; every other type shares one.
        return (type == PhotoThumbsActivity.GalleryType.PLAYER) ? R.string.analytics_res_major_player_photo_thumbs : R.string.analytics_res_major_photo_thumbs;
    }

    @Override
    public String getAnalyticsMinorString() {
        String minor;

        // The minor string is the player id for PLAYER galleries and the gallery id otherwise; it
        // is also passed to the adapter and the inline ad request.
        if (type == PhotoThumbsActivity.GalleryType.PLAYER) {
            minor = playerId;
        } else {
            minor = galleryId;
        }

        return minor;
    }

    @Override
    public Object getAnalyticsExtraDataObject()
    {
        // Uses "PHOTO GALLERY" as the label while no data has loaded.
        return new NamedValue(this.getAnalyticsMinorString(), (data != null) ? data.title : "PHOTO GALLERY");
    }


    private void addInlineAdsToData()
    {
        // This returns early if ads were already inserted or the starting index is past the list
        // end. It also returns early on a frequency of zero, which would otherwise never advance
        // currIndex.
        if (addedInlineAds || inlineAds.starting_index > data.size() || inlineAds.frequency == 0) {
            return;
        }

        int currIndex = inlineAds.starting_index;
        int numAds = 0;

        // The bound is the list's current size, which grows with each insert. The ads cycle
        // through inlineAds.ads by modulo. Trace with starting_index 4, frequency 5 and 12
        // entries: currIndex 4 is even and numAds is 0, so an ad goes in at 4 (size 13). Then
        // currIndex 9 is odd and numAds is 1, so 9+1-1 places it at 9 (size 14). currIndex 14
        // stops the loop with numAds 2.
        while(currIndex < data.size()) {
            if (currIndex % 2 != 0) {
                data.add(currIndex + 1 - numAds % 2, new Photo(inlineAds.ads[numAds % inlineAds.ads.length], numAds));
            } else {
                data.add(currIndex + numAds % 2, new Photo(inlineAds.ads[numAds % inlineAds.ads.length], numAds));
            }

            currIndex += inlineAds.frequency;
            numAds++;
        }

        // The adapter is told how many inline ads were inserted.
        adapter.setNumAds(numAds);
        addedInlineAds = true;
    }

    private void addTileAdToData()
    {
        if (addedTileAds) {
            return;
        }

        // "2x2" needs at least 8 entries. The first two images go in at start_row*4 and the other
        // two at (start_row+1)*4 in the grown list; with start_row 1 that is indices 4 and 8. Both
        // subList calls need at least four images, or they throw.
        if ("2x2".equals(galleryTileAd.configuration) && data.size() >= 8) {
            int tileStart = galleryTileAd.start_row;
            int numAds = 0;
            ArrayList<Photo> adPhotos = new ArrayList<>(4);

            for( String photo : galleryTileAd.images)
            {
                Photo p = new Photo(photo, galleryTileAd.clickthrough_url, galleryTileAd.id, numAds++);
                adPhotos.add(p);
            }
            data.addAll(galleryTileAd.start_row * 4, adPhotos.subList(0, 2));
            data.addAll((galleryTileAd.start_row + 1) * 4, adPhotos.subList(2, 4));
        } else if ("4x1".equals(galleryTileAd.configuration) && data.size() >= 4) {
            // "4x1" needs at least 4 entries and inserts every tile image together at start_row*4.
            int tileStart = galleryTileAd.start_row * 4;
            int numAds = 0;
            ArrayList<Photo> adPhotos = new ArrayList<>(4);
            for( String photo : galleryTileAd.images) {
                Photo p = new Photo(photo, galleryTileAd.clickthrough_url, galleryTileAd.id, numAds++);
                adPhotos.add(p);
            }
            data.addAll(tileStart, adPhotos);
        } else {
            // Other configurations, or lists too short, leave data untouched and addedTileAds
            // false.
            return;
        }

        addedTileAds = true;
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars()
    {
        HashMap<String, String> extraVars = new HashMap<String, String>();

        if ( data != null ) {
            extraVars.put("photoGallery", data.title);
            // The galleryId variable comes from the analytics id extra, not from the galleryId
            // field; both variables are added only once data has loaded.
            extraVars.put("galleryId", getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
        }

        return extraVars;
    }

    @Override
    protected String getAdobePageDetail() {
        // Reads data.title directly, so it assumes data has loaded.
        return data.title;
    }

    @Override
    public boolean shouldAutoupdate() {
        // Returns false for every gallery, whatever its type.
        return false;
    }

}
