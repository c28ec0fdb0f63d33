/*
 * Shows a searchable list of fantasy players. The feed is parsed once into static search data.
 * Each edit of the input text lowercases the query, asks that data for the matching players and
 * puts them in the list. Because the data is static, it outlives one instance of the activity, so
 * later openings skip the load. A tap on a row hands the chosen player to the static listener,
 * which the opening screen sets before it starts this activity.
 */
package com.belravel.nba.mobile.fantasy.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchData;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchPlayer;
import com.belravel.nba.mobile.fantasy.search.list.FantasySearchAdapter;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class FantasySearchActivity extends ListLoadingActivity<FantasySearchPlayer>
{
	public static final String EXTRA_SEARCH_DATA = "Fantasy search activity extra search data";
	
	// the UI
	private EditText input;
	
	// the list data
	private static FantasySearchData data;
	
	// a listener for selection
	public static FantasySearchListener listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateTitlebar()
	{
		if(!TextUtils.isEmpty(mTitle)){
			setTitle(mTitle);
		}else{
			setTitle(this.getResources().getString(R.string.fantasy_search));
		}
	}
	
	protected void populateViews()
	{
		super.populateViews();

		input = (EditText)findViewById(R.id.fantasy_search_input);
		// Only afterTextChanged acts. It reruns the search with the whole current text, not just
		// the changed part.
		input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable text)
			{
				String query = text.toString();
				updateSearchQuery(query);
			}
		});
	}
	
	@Override
	protected int getLayoutId()
	{
		return(R.layout.fantasy_search_activity);
	}
	
	@Override
	protected int getLoadingPath()
	{
		return(R.string.LOADING_PATH_FANTASY_SEARCH);
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return(R.string.analytics_res_major_fantasy_search);
	}
	
	@Override
	protected boolean adsEnabled()
	{
		return(false);
	}
	
	@Override
	protected boolean loadRequired()
	{
		// This is true only until the first successful load in the process, because data is
		// static.
		return(data == null);
	}
	
	@Override
	protected void loadWithNode(Node node)
	{
		// Replaces the shared search data for every later instance too.
		data = new FantasySearchData(node);
	}
	
	/**
	 * Rows are set by updateSearchQuery, on each text change and here with the current text.
	 */
	@Override
	protected void populate()
	{
		// An empty input leaves the list as the adapter already holds it. Typed text is searched
		// again against the newly loaded data.
		if(input != null && input.length() > 0){
			updateSearchQuery(input.getText().toString());
		}
	}
	
	@Override
	protected ArrayListAdapter<FantasySearchPlayer> getAdapter()
	{
		return(new FantasySearchAdapter(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the adapter's current result list, which is the last list set by
		// updateSearchQuery.
		FantasySearchPlayer player = listAdapter.itemAtIndex(position);
		
		if(listener != null){
			listener.onPlayerSelected(player);
		}
	}
	
	private void updateSearchQuery(String query)
	{
		// Text typed before the data loads does not change the list. The list updates once
		// populate runs with the loaded data.
		if(data != null){
			// The query is lowercased before the lookup, so "LeB" and "leb" both search for "leb".
			query = query.toLowerCase();
			ArrayList<FantasySearchPlayer> dataForQuery = data.resultsForQuery(query);
			listAdapter.setItems(dataForQuery);
			// The list must be invalidated so the visible rows redraw with the new items.
			list.invalidateViews();
		}
	}
}
