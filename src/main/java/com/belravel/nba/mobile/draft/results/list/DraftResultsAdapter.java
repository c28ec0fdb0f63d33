/*
 * Turns DraftResultsRow items into list views, with a header layout for rounds and a pick layout
 * with number, title, description, clock and team logo. View types follow the RowType ordinals, so
 * each row type gets its own type id, which getView relies on when it reuses convertView without
 * checking its layout. A cached logo is shown at once; otherwise the logo is hidden and fetched on
 * the handler, and the listener matches the result to a row by the pick-id tag.
 */
package com.belravel.nba.mobile.draft.results.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The draft results list: round headers and picks. A pick's row is tagged with the pick id, and
 * its team logo comes from the cache or is fetched for the listener with the pick as token (the
 * listener finds the row by that tag).
 */
public class DraftResultsAdapter extends ArrayListAdapter<DraftResultsRow> {

	private final Handler handler;
	private final ImageCache.ImageCacheListener imageListener;

	public DraftResultsAdapter(Context context, Handler handler, ArrayList<DraftResultsRow> items, ImageCache.ImageCacheListener imageListener) {
		super(context, items);
		this.handler = handler;
		this.imageListener = imageListener;
	}

	@Override
	public int getItemViewType(DraftResultsRow item) {
		// Ordinals run from 0 to getViewTypeCount() minus one, which is the range view types must
		// stay in.
		return item.type.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return DraftResultsRow.RowType.values().length;
	}

	@Override
	public boolean isEnabled(DraftResultsRow item) {
		// Header rows can't be selected.
		return item.type == DraftResultsRow.RowType.PICKED;
	}

	@Override
	protected View getView(View convertView, DraftResultsRow item, int position) {
		if (item.type == DraftResultsRow.RowType.HEADER) {
			View v = convertView != null ? convertView : inflate.inflate(R.layout.draft_results_header, null);
			format.formatTextView(v, R.id.draft_results_header_text, item.header);
			return v;
		}

		Pick pick = item.pick;
		View v = convertView != null ? convertView : inflate.inflate(R.layout.draft_pick_list_item, null);
		// Set on every bind, so a recycled view carries only its current pick's id when a logo
		// comes back.
		v.setTag(pick.id);
		format.formatTextView(v, R.id.draft_pick_list_item_number, pick.overall);
		format.formatTextView(v, R.id.draft_pick_list_item_name, pick.title);
		format.formatTextView(v, R.id.draft_pick_list_item_info, pick.description, true);
		format.setViewVisibility(v, R.id.draft_pick_list_item_clock, pick.showClock ? View.VISIBLE : View.GONE);

		String logoUrl = LogoFactory.logoUrl(pick.tricode, LogoFactory.BackgroundType.LIGHT);
		if (ImageCache.containsImageForUrl(logoUrl)) {
			// Set back to visible because a recycled view may still be INVISIBLE from an earlier
			// fetch.
			format.formatImageView(v, R.id.draft_pick_list_item_logo, ImageCache.cachedImageForUrl(logoUrl)).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the logo's space, so the row does not shift when
			// the logo arrives, and it hides a recycled view's old logo.
			format.setViewVisibility(v, R.id.draft_pick_list_item_logo, View.INVISIBLE);
			ImageCache.retreiveImage(handler, logoUrl, imageListener, pick);
		}
		return v;
	}
}
