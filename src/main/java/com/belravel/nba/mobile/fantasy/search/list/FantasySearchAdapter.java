/*
 * Fills each search result row with the player's name and description. It builds the cell from its
 * layout only when the list gives no recycled view.
 */
package com.belravel.nba.mobile.fantasy.search.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchPlayer;
import com.belravel.xfl.league.R;

public class FantasySearchAdapter extends ArrayListAdapter<FantasySearchPlayer>
{
	public FantasySearchAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	protected View getView(View view, FantasySearchPlayer player, int position)
	{
		// A recycled cell already has this layout, so only its two texts are reset below.
		if(view == null){
			view = inflate.inflate(R.layout.fantasy_search_cell, null);
		}
		
		format.formatTextView(view, R.id.fantasy_search_cell_name, player.name);
		format.formatTextView(view, R.id.fantasy_search_cell_description, player.description);
		
		return(view);
	}
}
