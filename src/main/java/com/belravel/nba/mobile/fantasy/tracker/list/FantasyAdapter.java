/*
 * Builds the rows of a fantasy tracker list from FantasyRow items, choosing a cell for each row by
 * its Type. getView sends each row to one builder per type. Each builder creates a cell only when
 * no reusable view is passed in, then fills it from the row's player or section. rowsAreClickable
 * is fixed at construction and is passed to every stat and header cell; it also picks the
 * background of player rows. The header listener is handed to each header cell, with the row's
 * section attached as the cell's object.
 */
package com.belravel.nba.mobile.fantasy.tracker.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.xfl.league.R;

public class FantasyAdapter extends ArrayListAdapter<FantasyRow>
{
	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
	private boolean rowsAreClickable;
	
	public FantasyAdapter(Context c, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, boolean rowsAreClickable)
	{
		super(c);
		this.listener = listener;
		this.rowsAreClickable = rowsAreClickable;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// One view type per Type constant, and getItemViewType returns the constant's ordinal, so
		// values run from 0 to this count minus 1. The builders cast v to a specific cell class,
		// so they rely on a reused view having been made for the same type.
		return FantasyRow.Type.values().length;
	}
	
	@Override
	public int getItemViewType(FantasyRow row)
	{
		return row.type.ordinal();
	}

	@Override
	public boolean isEnabled(FantasyRow row)
	{
		// Player, add and remove rows are selectable; defense, header and no-players rows are not,
		// and any constant not listed here falls through to the final false.
		switch (row.type)
		{
			case Player:
			case AddPlayer:
			case RemovePlayer:
				return true;
				
			case Defense:
			case Header:
			case NoPlayers:
				return false;
		}
		
		return false;
	}
	
	@Override
	protected View getView(View v, FantasyRow row, int pos) 
	{
		switch (row.type)
		{
			case Header:
				return getPlayerHeaderView(v, row);
				
			case Player:
				return getPlayerView(v, row);

			case RemovePlayer:
				return getRemovePlayerView(v, row);
				
			case AddPlayer:
				return getAddPlayerView(v, row);

			case NoPlayers:
				return getNoPlayersView(v, row);
				
			case Defense:
				return getDefenseView(v, row);
		}
		return v;
	}

	private View getAddPlayerView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = inflate.inflate(R.layout.fantasy_add_player_cell, null);
		}
		
		return v;
	}

	private View getNoPlayersView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = inflate.inflate(R.layout.fantasy_no_players_cell, null);
		}
		
		return v;
	}

	private View getPlayerView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = new StatGroupStatCell(context);
		}
		
		StatGroupStatCell cell = (StatGroupStatCell) v;
		
		// Only player rows switch to the pressable background, and only when rows are clickable;
		// defense rows always keep the blank one.
		cell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_1line_blank);
		
		cell.populateColumns(row.player.currentColumn().columns, row.player.size(), rowsAreClickable);
		
		cell.name.setText(row.player.name);
		cell.number.setText(row.player.number);
		// Set on every bind, since a reused cell keeps whatever visibility it last had.
		cell.number.setVisibility(View.VISIBLE);
		
		return v;
	}

	private View getDefenseView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = new StatGroupStatCell(context);
		}
		
		StatGroupStatCell cell = (StatGroupStatCell) v;
		
		cell.row_view.setBackgroundResource(R.drawable.list_1line_blank);
		
		cell.populateColumns(row.player.currentColumn().columns, row.player.size(), rowsAreClickable);
		
		cell.name.setText(row.player.name);
		// The number slot gets a placeholder from resources and is then hidden. INVISIBLE, unlike
		// GONE, keeps the space of both the number and the caret, so the name is laid out as in a
		// player row.
		cell.number.setText(String.valueOf(context.getResources().getInteger(R.integer.fantasy_adapter_cell_placeholder)));
		cell.number.setVisibility(View.INVISIBLE);
		cell.caret.setVisibility(View.INVISIBLE);
		
		return v;
	}

	private View getRemovePlayerView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = inflate.inflate(R.layout.fantasy_remove_player_cell, null);
		}

		format.formatTextView(v, R.id.fantasy_remove_player_cell_name, row.player.name);
		format.formatTextView(v, R.id.fantasy_remove_player_cell_number, row.player.number);
		
		return v;
	}

	private View getPlayerHeaderView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = new StatGroupHeaderCell(context);
		}		
		
		StatGroupHeaderCell cell = (StatGroupHeaderCell) v;
		
		// Unlike stat cells, the header also receives the section's column value alongside the
		// current column's entries.
		cell.populateColumns(row.section.currentColumn().columns, row.section.column, row.section.size(), rowsAreClickable);
		
		cell.header.setText(row.section.heading);
		
		// Listener and section are reassigned on every bind; otherwise a reused header cell would
		// still carry the section it showed before.
		cell.listener = listener;
		cell.object = row.section;

		return v;
	}
}
