/*
 * Shows cheerleader roster entries in a two-column grid, with the roster taken from an intent
 * extra when one is supplied or else parsed from a loaded XML node. onCreate reads both extras
 * before calling super.onCreate, so loadRequired reports that no load is needed when a roster was
 * handed in. populateViews creates the grid, and populate attaches an adapter over rosterData,
 * which must be set by then.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.cheerleaders.CheerleaderRecyclerViewAdapter;
import com.belravel.nba.mobile.cheerleaders.PhotoThumbsView;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class CheerleaderRosterActivity extends LoadingActivity{
	public static final String EXTRA_GALLERY_DATA = "Cheerleader roster activity extra gallery data";
	public static final String EXTRA_ROSTER_DATA = "Cheerleader roster activity extra roster data";
	protected CheerleaderRosterData galleryData;
	protected CheerleaderRosterData rosterData;
	protected PhotoThumbsView thumbsView;
	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent intent = getIntent();

		// Both hasExtra and a non-null value are checked, so a missing or null extra leaves the
		// field null instead of reaching the CheerleaderRosterData constructor.
		if (intent.hasExtra(CheerleaderRosterActivity.EXTRA_GALLERY_DATA)
				&& intent.getSerializableExtra(CheerleaderRosterActivity.EXTRA_GALLERY_DATA) != null)
		{
			galleryData = new CheerleaderRosterData((ArrayList)intent.getSerializableExtra(CheerleaderRosterActivity.EXTRA_GALLERY_DATA));
		}

		if (intent.hasExtra(CheerleaderRosterActivity.EXTRA_ROSTER_DATA)
				&& intent.getSerializableExtra(CheerleaderRosterActivity.EXTRA_ROSTER_DATA) != null)
		{
			rosterData = new CheerleaderRosterData((ArrayList)intent.getSerializableExtra(CheerleaderRosterActivity.EXTRA_ROSTER_DATA));
		}

		// Runs only after both fields are filled, so any base-class step started from
		// super.onCreate already sees the data passed through the intent.
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void populateTitlebar()
	{
		// Falls back to the cheerleader_roster string only when no title has been set yet.
		if (TextUtils.isEmpty(mTitle)) mTitle = getResources().getString(R.string.cheerleader_roster);
		super.populateTitlebar();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.cheerleader_roster_activity);

		// two-column grid
		layoutManager = new GridLayoutManager(this, 2);
		recyclerView = (RecyclerView) findViewById(R.id.cheerleader_activity_recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
	}



	@Override
	protected boolean loadRequired() {
		// A roster passed in through EXTRA_ROSTER_DATA suppresses loading; otherwise loadWithNode
		// builds it from the node.
		return (rosterData == null);
	}

	@Override
	protected void loadWithNode(Node n) {
		rosterData = new CheerleaderRosterData(n);
	}

	@Override
	protected void populate() {
		// Depends on recyclerView from populateViews and on rosterData from either the intent or
		// loadWithNode.
		RecyclerView.Adapter adapter = new CheerleaderRecyclerViewAdapter(this,rosterData);
		recyclerView.setAdapter(adapter);
	}
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_roster;
	}
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_ROSTER;
	}

	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

}
