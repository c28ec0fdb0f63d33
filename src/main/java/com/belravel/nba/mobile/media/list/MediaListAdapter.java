/*
 * Turns MediaRow objects into list views. getItemViewType maps each row's type to one of five
 * layouts, and getView inflates or reuses that layout and fills its text and images. cachedOrFetch
 * returns a cached bitmap, or starts a fetch whose result the listener from setCacheListener
 * applies later through the row tagged with the item's id. Rows without an item (headers, ads and
 * the placeholder) can't be tapped.
 */
package com.belravel.nba.mobile.media.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The media list: group headers, media items (small or large image), inline ads and the "no media"
 * placeholder. An item's view is tagged with the item's id, so an image that arrives later through
 * the cache listener finds its row ({@code list.findViewWithTag(item.id)}).
 */
public class MediaListAdapter extends ArrayListAdapter<MediaRow> {

    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_ITEM_LARGE = 2;
    private static final int VIEW_AD = 3;
    private static final int VIEW_NO_MEDIA = 4;

    private ImageCache.ImageCacheListener cacheListener;
    private Handler handler;

    public MediaListAdapter(Context context, ArrayList<MediaRow> items) {
        super(context, items);
    }

    /** Images not yet cached are fetched and handed to this listener through the handler. */
    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every VIEW_ value (0 to 4), because the list recycles views by type
        // index and a type at or past this count is out of range.
        return 5;
    }

    @Override
    public int getItemViewType(MediaRow row) {
        switch (row.type) {
            case HEADER: return VIEW_HEADER;
            case INLINE_AD: return VIEW_AD;
            case NO_MEDIA: return VIEW_NO_MEDIA;
            // Every item type, MULTIPLE included, ends here. isLarge is false for MULTIPLE, so it
            // always takes the small layout.
            default: return row.isLarge() ? VIEW_ITEM_LARGE : VIEW_ITEM;
        }
    }

    @Override
    public boolean isEnabled(MediaRow row) {
        // Only item rows carry an item, so headers, ads and the placeholder are not clickable.
        return row.item != null;
    }

    @Override
    protected View getView(View convertView, MediaRow row, int position) {
        switch (getItemViewType(row)) {
            case VIEW_HEADER: {
                // Reusing convertView without checking works because the list only hands back a
                // view of the same view type.
                View v = convertView != null ? convertView : inflate.inflate(R.layout.media_list_header, null);
                format.formatTextView(v, R.id.media_header_title, row.group.title);
                return v;
            }
            case VIEW_AD: {
                View v = convertView != null ? convertView : inflate.inflate(R.layout.media_list_ad, null);
                format.formatImageView(v, R.id.media_item_image, cachedOrFetch(row.ad.image_url, row.ad));
                return v;
            }
            case VIEW_NO_MEDIA:
                return convertView != null ? convertView : inflate.inflate(R.layout.media_list_no_media, null);
            default: {
                // Large and small rows are different view types, so a recycled view always has the
                // layout this row needs.
                View v = convertView != null ? convertView
                        : inflate.inflate(row.isLarge() ? R.layout.media_list_item_large : R.layout.media_list_item, null);
                // Set on every bind because a recycled view still carries the previous item's id,
                // and a late image would otherwise find the wrong row.
                v.setTag(row.item.id);
                format.formatTextView(v, R.id.media_item_title, row.item.title);
                format.formatTextView(v, R.id.media_item_date, row.item.date_string, true);
                // Large rows prefer the feature image and fall back to the thumbnail when it is
                // empty. Small rows always use the thumbnail.
                String url = row.isLarge() && !TextUtils.isEmpty(row.item.featureImageUrl) ? row.item.featureImageUrl : row.item.thumbUrl;
                format.formatImageView(v, R.id.media_item_image, cachedOrFetch(url, row.item));
                return v;
            }
        }
    }

    /**
     * Returns null for an empty url and the cached bitmap when there is one. Otherwise it starts a
     * fetch tagged with the row's item or ad, so the listener can tell which row it is for, and
     * returns null for now.
     */
    private Bitmap cachedOrFetch(String url, Object tag) {
        if (TextUtils.isEmpty(url))
            return null;
        if (ImageCache.containsImageForUrl(url))
            return ImageCache.cachedImageForUrl(url);
        // With no listener set, nothing is fetched, and the row stays without an image until it is
        // bound again after the image is cached.
        if (cacheListener != null)
            ImageCache.retreiveImage(handler, url, cacheListener, tag);
        return null;
    }
}
