/*
 * Home screen of exclusive content, showing one row per category from the XML that LoadingActivity
 * loads from the exclusive-offers loading path. The base class calls loadWithNode to parse the XML
 * into TicketHubData, and populate then builds rows from its categories, so populate depends on
 * hubData being set first. Tapping a row opens ExclusiveCategoryActivity with that category's
 * data. Unauthorized users are sent to the login screen on start.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.tickets.hub.data.ExclusiveCategory;
import com.belravel.nba.mobile.tickets.hub.data.TicketHubData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.xfl.league.R;

/**
 * Activity to display exclusive content categories
 */
public class ExclusiveContentHomeActivity extends LoadingActivity
{
	private LinearLayout list;
	private TicketHubData hubData;

	@Override
	protected void onStart()
	{
		// The login screen opens and this screen closes, but super.onStart still runs as Android
		// requires.
		if(!TicketmasterManager.isAuthorized())
		{
			startActivity(new Intent(this,TicketmasterLoginActivity.class));
			finish();
		}
		super.onStart();
	}

	@Override
	protected void populateTitlebar()
	{
		if(TextUtils.isEmpty(mTitle))
		{
			mTitle = getResources().getString(R.string.exclusive_content_activity);
		}
		super.populateTitlebar();
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.table_list);
		list = (LinearLayout) findViewById(R.id.table_list_frame);
		// The list stays hidden until populate has added the rows.
		list.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void loadWithNode(Node xmlNode)
	{
		// Only parses and stores the data; the views are built later in populate.
		hubData = new TicketHubData(xmlNode);
	}

	@Override
	protected void populate()
	{
		// Clearing first keeps rows from doubling when populate runs more than once.
		list.removeAllViews();
		for(final ExclusiveCategory c : hubData.categories)
		{
			list.addView(getItemView(c));
		}
		list.setVisibility(View.VISIBLE);
	}

	private View getItemView(final ExclusiveCategory c)
	{
		View v = inflate.inflate(R.layout.exclusive_category_row, null);
		format.formatTextView(v, R.id.exclusive_category_title, c.title);

		ImageView bg = (ImageView) v.findViewById(R.id.exclusive_category_icon);
		// A cached icon is applied directly; otherwise it is fetched in the background and set
		// through ImageCacheSetter.
		if(ThumbnailCache.containsImageForUrl(c.imageUrl))
			format.formatImageView(bg, ThumbnailCache.cachedImageForUrl(c.imageUrl), true);
		else
			ThumbnailCache.retreiveImage(null,c.imageUrl,new ImageCacheSetter(bg),c);

		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(ExclusiveContentHomeActivity.this, ExclusiveCategoryActivity.class);
				// ExclusiveCategoryActivity reads this extra back as its item list in onCreate.
				i.putExtra(ExclusiveCategoryActivity.EXTRA_CATEGORY_DATA,c);
				startActivity(i);
			}
		});
		return v;
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_exclusive_content;
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_EXCLUSIVE_OFFERS;
	}

	@Override
	protected boolean usesRefreshButton()
	{
		// No refresh button is shown, and loadRequired returning true makes a load required.
		return false;
	}

	@Override
	protected boolean loadRequired()
	{
		return true;
	}
}
