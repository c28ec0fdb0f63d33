/*
 * Reads a serialized list of SlideshowPhoto from the launching intent and pages through it with a
 * ViewPager whose adapter builds one full-size image per page. The caption and counter text follow
 * the selected page. The list is fixed once onCreate has read it, and every later step indexes
 * into it.
 */
package com.belravel.nba.mobile.media.photos.slideshow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Shows the photos its caller passes, one a page, starting at the tapped one; the page's caption
 * and its place ("3 of 10") show under it.
 */
public class PhotoSlideshowActivity extends YinzMenuActivity {

    public static final String EXTRA_PHOTOS = "Photo slideshow activity extra photos";
    public static final String EXTRA_START_INDEX = "phto slidehow activity extra start index";

    private ArrayList<SlideshowPhoto> photos;
    private ViewPager pager;
    private TextView caption;
    private TextView counter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the list is non-null, at worst empty, before the
        // superclass's creation runs.
        photos = (ArrayList<SlideshowPhoto>) getIntent().getSerializableExtra(EXTRA_PHOTOS);
        if (photos == null) photos = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.photo_slideshow_activity);
        pager = (ViewPager) findViewById(R.id.photo_slideshow_pager);
        caption = (TextView) findViewById(R.id.photo_slideshow_caption);
        counter = (TextView) findViewById(R.id.photo_slideshow_counter);
        pager.setAdapter(new SlideAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int start = getIntent().getIntExtra(EXTRA_START_INDEX, 0);
        // An index outside the list falls back to the first page, so with 10 photos a start of 12
        // or -1 opens photo 1.
        if (start < 0 || start >= photos.size()) start = 0;
        pager.setCurrentItem(start, false);
        // Called directly so the caption and counter show for the start page without relying on
        // the listener, which reacts to selection changes.
        showPage(start);
    }

    private void showPage(int position) {
        // With no photos there is nothing to index, so both texts are cleared.
        if (photos.isEmpty()) {
            caption.setText("");
            counter.setText("");
            return;
        }
        SlideshowPhoto photo = photos.get(position);
        caption.setText(TextUtils.isEmpty(photo.caption) ? "" : photo.caption);
        // For zero-based page 2 of 10 photos this passes 3 and 10 to the format string.
        counter.setText(getString(R.string.photo_slideshow_counter, position + 1, photos.size()));
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, so identity decides.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoSlideshowActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = photos.get(position).imageUrl;
            // An empty URL leaves the page as a blank ImageView.
            if (!TextUtils.isEmpty(url)) Picasso.get().load(url).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
