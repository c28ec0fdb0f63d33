/*
 * Loads a photo gallery feed and shows it a page at a time in a three-column grid. onCreate reads
 * the gallery type and player id; getLoadingUrl builds the feed url from them; loadWithNode parses
 * the feed into data; and populate shows the kept page, clamped to the new page count. showPage
 * refills the page list, which both the adapter and the thumb tap handler read, and the previous
 * and next buttons step through pages with it.
 */
package com.belravel.nba.mobile.media.photos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.photos.adapter.PhotoGridThumbsAdapter;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.nba.mobile.media.photos.data.PhotoData;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The gallery screen GalleryResolver opens when the redesigned pages are off: the gallery's
 * thumbnails a page at a time (PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT a page) with buttons to
 * the previous and next page. A tap opens the slideshow with the page's photos, at the one tapped.
 * It takes the same extras as RedesignPhotoGridThumbsActivity; the feed is the path and the
 * gallery (or player) id.
 */
public class RedesignPhotoThumbsActivity extends LoadingActivity {

    private PhotoThumbsActivity.GalleryType type;
    private String playerId;
    private PhotoData data;
    /**
     * Holds only the photos of the current page. The adapter shows this list and a thumb tap
     * builds the slideshow from it, so it should change only through showPage.
     */
    private final ArrayList<Photo> page = new ArrayList<>();
    /**
     * Zero-based. It keeps its value across a reload, and populate clamps it to the new page
     * count.
     */
    private int pageIndex;
    private PhotoGridThumbsAdapter adapter;
    private RecyclerView thumbs;
    private TextView title;
    private TextView pageLabel;
    private View buttonPrevious;
    private View buttonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so type and playerId are set before anything the base class
        // calls reads them.
        type = PhotoThumbsActivity.GalleryType.fromString(getIntent().getStringExtra("Photo thumbs activity extra gallery type"));
        playerId = getIntent().getStringExtra("Photo thumbs activity extra player id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingUrl() {
        // An empty path falls back to the photos path. A PLAYER gallery is keyed by the player id
        // and any other by id_2, and a null id adds nothing to the url.
        String galleryPath = TextUtils.isEmpty(path) ? getString(R.string.LOADING_PATH_PHOTOS) : path;
        String galleryId = type == PhotoThumbsActivity.GalleryType.PLAYER ? playerId : id_2;
        return BaseConfig.getBaseUrl(getOverrideLeagueString()) + galleryPath + (galleryId != null ? galleryId : "");
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.photo_thumbs_activity);
        title = (TextView) findViewById(R.id.photo_thumbs_title);
        pageLabel = (TextView) findViewById(R.id.photo_thumbs_page);
        buttonPrevious = findViewById(R.id.photo_thumbs_previous);
        buttonNext = findViewById(R.id.photo_thumbs_next);
        buttonPrevious.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        adapter = new PhotoGridThumbsAdapter(this, thumbClick, getAnalyticsMajorString(), getAnalyticsMinorString());
        thumbs = (RecyclerView) findViewById(R.id.photo_thumbs_recycler_view);
        thumbs.setLayoutManager(new GridLayoutManager(this, 3));
        thumbs.setAdapter(adapter);
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new PhotoData(node);
    }

    @Override
    protected void populate() {
        if (!TextUtils.isEmpty(data.title)) title.setText(data.title);
        // pageCount is at least 1, so the index is never negative. Example: on index 2, a reload
        // with 20 photos at 12 a page gives 2 pages, so index 1 is shown.
        showPage(Math.min(pageIndex, pageCount() - 1));
        super.populate();
    }

    private int pageCount() {
        // Clamped to 1 so a zero or negative setting can't divide by zero.
        int perPage = Math.max(1, PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT);
        // Rounds up: 25 photos at 12 a page gives (25 + 11) / 12 = 3 pages. An empty gallery still
        // counts as one page.
        return Math.max(1, (data.size() + perPage - 1) / perPage);
    }

    private void showPage(int index) {
        // A negative index is treated as the first page.
        pageIndex = Math.max(0, index);
        int perPage = Math.max(1, PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT);
        page.clear();
        int start = pageIndex * perPage;
        // Copies at most perPage photos from start. With 25 photos at 12 a page, index 2 starts at
        // 24 and yields one photo; an empty gallery yields none.
        for (int i = start; i < Math.min(data.size(), start + perPage); i++) page.add(data.get(i));
        adapter.updateData(page);
        adapter.notifyDataSetChanged();
        // The page number is passed one-based alongside the page count, so index 0 of 3 pages is
        // shown as 1 and 3.
        pageLabel.setText(getString(R.string.photo_thumbs_page, pageIndex + 1, pageCount()));
        // The buttons are disabled at either end, so with a single page both are off.
        buttonPrevious.setEnabled(pageIndex > 0);
        buttonNext.setEnabled(pageIndex < pageCount() - 1);
    }

    private final View.OnClickListener thumbClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The layout position is the index into page because the adapter shows page. A view no
            // longer laid out gives -1, and that tap is dropped.
            int position = thumbs.getChildLayoutPosition(view);
            if (position < 0) return;
            ArrayList<SlideshowPhoto> photos = new ArrayList<>();
            // Only the current page's photos go to the slideshow, so the start index is counted
            // within the page, not within the whole gallery.
            for (Photo photo : page) photos.add(new SlideshowPhoto(photo));
            Intent intent = new Intent(RedesignPhotoThumbsActivity.this, PhotoSlideshowActivity.class);
            intent.putExtra("Photo slideshow activity extra photos", photos);
            intent.putExtra("YinzMenuActivity title param", data.title);
            intent.putExtra("phto slidehow activity extra start index", position);
            intent.putExtra("photo slideshow activity extra slideshow type", type.toString());
            // The id extra is added only when id_2 is set.
            if (id_2 != null) intent.putExtra("YinzMenuActivity id param", id_2);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        // data is null until the feed has loaded, so page buttons do nothing before then. The
        // index checks also keep a click at either end from moving.
        if (data != null && v == buttonPrevious && pageIndex > 0) {
            showPage(pageIndex - 1);
        } else if (data != null && v == buttonNext && pageIndex < pageCount() - 1) {
            showPage(pageIndex + 1);
        }
        // The base handler runs for every click, the page buttons included.
        super.onClick(v);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // PLAYER galleries report under the player thumbs key, and every other type under the
        // general photo thumbs key.
        return type == PhotoThumbsActivity.GalleryType.PLAYER ? R.string.analytics_res_major_player_photo_thumbs : R.string.analytics_res_major_photo_thumbs;
    }

    @Override
    public String getAnalyticsMinorString() {
        // Matches the url's choice of id: the player id for PLAYER galleries, id_2 for every other
        // type.
        return type == PhotoThumbsActivity.GalleryType.PLAYER ? playerId : id_2;
    }
}
