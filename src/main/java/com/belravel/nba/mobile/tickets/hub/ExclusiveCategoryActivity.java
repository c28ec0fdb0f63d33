/*
 * Lists the items of one exclusive-content category, passed in by the caller as a serialized list.
 * Each row shows a title and a preview image, taken from the thumbnail cache or loaded
 * asynchronously. Each row keeps its item as the view tag, so one click handler routes by item
 * type: images open ExclusiveImageActivity, videos open the video player and link items are
 * resolved. On start, users who are not authorized with the ticketing service are sent to its
 * login screen and this activity finishes.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.tickets.hub.data.ExclusiveItem;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Activity to display the content for a particular exclusive content category
 */
public class ExclusiveCategoryActivity extends YinzMenuActivity implements View.OnClickListener
{
	public static final String EXTRA_CATEGORY_DATA = "Exclusive category activity category data";

	private LinearLayout list;
	private ArrayList<ExclusiveItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate so the list is already set when the base class runs its
		// setup.
		items = (ArrayList<ExclusiveItem>)getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		// The login screen is started and this activity finishes. super.onStart is still called,
		// because Android requires every override of onStart to call it.
		if(!TicketmasterManager.isAuthorized())
		{
			startActivity(new Intent(this,TicketmasterLoginActivity.class));
			finish();
		}
		super.onStart();
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.table_list);
		list = (LinearLayout) findViewById(R.id.table_list_frame);

		// Kept invisible while rows are added, then shown once; removeAllViews prevents duplicate
		// rows if populateViews runs again.
		list.setVisibility(View.INVISIBLE);
		list.removeAllViews();

		for(ExclusiveItem item : items)
		{
			list.addView(getItemView(item));
		}
		list.setVisibility(View.VISIBLE);
	}

	private View getItemView(ExclusiveItem item)
	{
		View v = inflate.inflate(R.layout.exclusive_item_row, null);
		format.formatTextView(v, R.id.exclusive_item_title, item.title);

		ImageView bg = (ImageView) v.findViewById(R.id.exclusive_item_bg);
		// On a cache hit the bitmap is applied at once; otherwise ThumbnailCache fetches it and
		// ImageCacheSetter fills bg later, with the item passed as the request's sender.
		if(ThumbnailCache.containsImageForUrl(item.previewUrl))
			format.formatImageView(bg, ThumbnailCache.cachedImageForUrl(item.previewUrl), true);
		else
			ThumbnailCache.retreiveImage(null,item.previewUrl,new ImageCacheSetter(bg),item);

		// The tag carries the item to onClick, which relies on every row's tag being an
		// ExclusiveItem.
		v.setTag(item);
		v.setOnClickListener(this);
		return v;
	}

	public void onClick(View v)
	{
		ExclusiveItem item = (ExclusiveItem)v.getTag();
		Intent i;
		switch(item.type)
		{
			case IMAGE:
				i = new Intent(this,ExclusiveImageActivity.class);
				// The image screen gets the full downloadUrl and the title, which it uses as its
				// title bar text when none is set.
				i.putExtra(ExclusiveImageActivity.EXTRA_IMAGE_URL,item.downloadUrl);
				i.putExtra(ExclusiveImageActivity.EXTRA_TITLE,item.title);
				startActivity(i);
				break;
			case VIDEO:
				i = new Intent(this,ImaVideoPlayerActivity.class);
				MediaItem m = new MediaItem(item.downloadUrl);
				m.ad_channel = item.ad_channel;
				m.title = item.title;
				i.putExtra("Video player activity extra media item",m);
				// Analytics for video use the exclusive-video major name and the item id as the
				// minor name.
				i.putExtra("YinzMenuActivity major res param",this.getString(R.string.analytics_res_major_exclusive_video));
				i.putExtra("YinzMenuActivity minor res param",item.id);
				startActivity(i);
				break;
			case YCURL:
				// Link items are resolved with the PUSH_TOP launch type.
				i = YCUrlResolver.get().resolveUrl(new YCUrl(item.downloadUrl),this, URLResolver.LaunchType.PUSH_TOP);
				break;
		}
	}

	@Override
	protected void populateTitlebar()
	{
		// Uses the default category title only when no title was supplied.
		if(TextUtils.isEmpty(mTitle))
		{
			mTitle = getResources().getString(R.string.exclusive_category);
		}
		super.populateTitlebar();
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_exclusive_content_category;
	}
}
