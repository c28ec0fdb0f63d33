/*
 * Binds EventRow items into recycled events_list_item views, and reports GAME rows as disabled so
 * taps on them are ignored. Each image view is tagged with the url of the picture it should show.
 * A fetch that finishes later draws only if the tag still matches, so a view recycled for another
 * row keeps its own picture.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.xfl.league.R;

/**
 * The events list: each event's title, time and venue, with its picture for an EVENT row; a game
 * row names the opponent. A picture not yet cached is fetched and set on the row still showing
 * it, then handed on to the image listener.
 */
public class EventsListAdapter extends ArrayListAdapter<EventRow> {

	private final Handler handler;
	private final ImageCache.ImageCacheListener imageListener;

	public EventsListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener imageListener) {
		super(context);
		this.handler = handler;
		this.imageListener = imageListener;
	}

	@Override
	public boolean isEnabled(EventRow item) {
		return item.type != EventRow.RowType.GAME;
	}

	@Override
	protected View getView(View convertView, EventRow item, int position) {
		// convertView is reused when the list offers one; otherwise a fresh row is inflated.
		View v = convertView != null ? convertView : inflate.inflate(R.layout.events_list_item, null);
		VenueEvent event = item.event;
		// An away game reads "@ " plus the opponent name; a home game reads "vs. " plus the
		// opponent name.
		if (item.type == EventRow.RowType.GAME)
			format.formatTextView(v, R.id.events_list_item_title, (event.is_home ? "vs. " : "@ ") + event.opponent.name);
		else
			format.formatTextView(v, R.id.events_list_item_title, event.title);
		format.formatTextView(v, R.id.events_list_item_time, event.time_formatted, true);
		format.formatTextView(v, R.id.events_list_item_venue, event.subVenue, true);

		final ImageView image = (ImageView) v.findViewById(R.id.events_list_item_image);
		// The tag is set in every branch, hidden rows included, so a fetch started for this view's
		// previous row no longer matches.
		image.setTag(event.image_url);
		if (item.type != EventRow.RowType.EVENT) {
			image.setVisibility(View.GONE);
		} else if (ImageCache.containsImageForUrl(event.image_url)) {
			format.formatImageView(image, ImageCache.cachedImageForUrl(event.image_url)).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the picture's space while it loads, unlike GONE.
			image.setVisibility(View.INVISIBLE);
			ImageCache.retreiveImage(handler, event.image_url, new ImageCache.ImageCacheListener() {
				@Override
				public void onImageRetreived(String url, Bitmap bitmap, Object token) {
					// The listener hears every result, including a null bitmap and one for a row
					// no longer shown; the row item travels as the token.
					if (bitmap != null && url.equals(image.getTag()))
						format.formatImageView(image, bitmap).setVisibility(View.VISIBLE);
					imageListener.onImageRetreived(url, bitmap, token);
				}
			}, item);
		}
		return v;
	}
}
