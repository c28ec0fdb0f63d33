/*
 * Turns game player rows into list cells: header rows become StatGroupHeaderCell views that carry
 * the section heading and the header listener, and player rows become StatGroupStatCell views
 * showing name and number. One constructor flag decides both whether player rows are enabled and
 * which background drawable they get. Recycling works because the view type is the row type's
 * ordinal, so a convertView handed to getHeaderView or getPlayerView is already of the cell class
 * that method casts to.
 */
package com.belravel.nba.mobile.gamestats.player.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.xfl.league.R;

public class GamePlayerAdapter extends ArrayListAdapter<GamePlayerRow>
{
	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener = null;
	private boolean rowsAreClickable;

	public GamePlayerAdapter(Context context, boolean rowsAreClickable) {
		super(context);
		this.rowsAreClickable = rowsAreClickable;
	}
	
	@Override
	protected View getView(View convertView, GamePlayerRow item, int position) 
	{
		switch(item.type)
		{
			case HEADER:
			{
				return getHeaderView(convertView, item);
			}
			case PLAYER:
			{
				return getPlayerView(convertView, item);
			}
			default:
			{
				// Row types other than HEADER and PLAYER produce no view.
				return null;
			}
		}
	}
	
	private View getHeaderView(View convertView, GamePlayerRow item)
	{	
		// Create the view if necessary
		if (convertView == null) {
			convertView = new StatGroupHeaderCell(context);
		}
		
		// Set the view's properties
		StatGroupHeaderCell headerView = (StatGroupHeaderCell) convertView;
		headerView.header.setText(item.section.heading);
		headerView.listener = listener;
		// The section itself is stored on the cell so the listener can tell which section the
		// header belongs to.
		headerView.object = item.section;

		// Return the view
		return convertView;
	}
	
	private View getPlayerView(View convertView, GamePlayerRow item)
	{
		// Create the view if necessary
		if(convertView == null) {
			convertView = new StatGroupStatCell(context);
		}
		
		// Set the view's properties
		StatGroupStatCell cell = (StatGroupStatCell) convertView;
		cell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_item_blank);
		cell.name.setText(item.player.name);
		cell.number.setText(item.player.number);
		cell.number.setVisibility(View.VISIBLE);

		// Return the view
		return convertView;
	}

	@Override
	public boolean isEnabled(GamePlayerRow object) {
		switch(object.type) {
			// Only player rows can be enabled, and only when the constructor flag allows it;
			// headers never are.
			case PLAYER:
				return rowsAreClickable;
			default:
				return false;
		}
	}

	@Override
	public int getViewTypeCount() {
		// One view type per Type constant; this must stay in step with the ordinals returned by
		// getItemViewType.
		return GamePlayerRow.Type.values().length;
	}

	@Override
	public int getItemViewType(GamePlayerRow item) {
        return item.type.ordinal();
	}
}
