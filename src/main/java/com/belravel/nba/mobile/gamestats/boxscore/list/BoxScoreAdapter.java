/*
 * Turns box score rows into list item views by choosing a layout and a filling routine from each
 * row's type. getView switches on the type. Each helper reuses the recycled view when it is given
 * one and inflates its own layout otherwise. It then writes the row's strings into text views
 * through the inherited format helper. getItemViewType returns the type's ordinal and
 * getViewTypeCount returns the number of types, so recycled views are grouped per row type. Score
 * rows are the exception: they use two layouts, chosen by the box state.
 */
package com.belravel.nba.mobile.gamestats.boxscore.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class BoxScoreAdapter extends ArrayListAdapter<BoxScoreRow> {

	/**
	 * Handed to LogoFactory with each team logo request made by a preview score row.
	 */
	private Handler handler;
	
	public BoxScoreAdapter(Context c, ArrayList<BoxScoreRow> items, Handler handler) {
		super(c, items);
		this.handler = handler;
	}
	
	@Override
	protected View getView(View convertView, BoxScoreRow listitem, int position) {
		
		// Only the row type selects the view builder; the item's other fields are read by the
		// chosen helper.
		BoxScoreRow.Type type = listitem.type;
		
		View row = null;

		switch(type) {
			case Score: {
				row = getScoreRow(convertView, listitem);
				break;
			}
			case StatsHeader: {
				row = getStatsHeaderRow(convertView, listitem);
				break;
			}
			case Stats: {
				row = getStatRow(convertView, listitem);
				break;
			}
			case PlayHeader: {
				row = getHeaderRow(convertView, listitem);
				break;
			}
			case Play: {
				row = getPlayRow(convertView, listitem);
				break;
			}
			case Padding: {
				row = getPaddingRow(convertView);
				break;
			}
			// A type with no case gets the recycled view back untouched and has nothing bound to
			// it.
			default: {
				row = convertView;
			}
		}
	    return row;
	}

	/**
	 * No row is enabled, so none can be selected as a list item; the score row's buttons respond
	 * through their own click listeners, set in getScoreRow.
	 */
	@Override
	public boolean isEnabled(int position) {
	    return false;
	}
	
	@Override
	 public int getViewTypeCount() {
		// Ordinals of the Type constants run from 0 to this count minus one, which matches the
		// values getItemViewType returns.
		return BoxScoreRow.Type.values().length;
	 }

	 @Override
    public int getItemViewType(BoxScoreRow item) {
		 return item.type.ordinal();	 
    }
	 
	/**
	 * Writes the play's time, team, description and running score into the four text views of the
	 * play layout.
	 */
	private View getPlayRow(View convertView, BoxScoreRow listitem) {
		
		View row = convertView;
		
		if (row == null) {
			row = inflate.inflate(R.layout.box_score_row_play, null);
		}
		
    	format.formatTextView(row, R.id.box_score_row_play_time, listitem.play.time );
    	format.formatTextView(row, R.id.box_score_row_play_team, listitem.play.team );
    	format.formatTextView(row, R.id.box_score_row_play_text, listitem.play.text );
    	format.formatTextView(row, R.id.box_score_row_play_score, listitem.play.score );
    	
		return row;
	}

	/**
	 * Shares the simple header layout with getStatsHeaderRow but sets only its left header text,
	 * from the row's heading.
	 */
	private View getHeaderRow(View convertView, BoxScoreRow listitem) {
		
		View row = convertView;
		
		if (row == null) {
			row = inflate.inflate(R.layout.list_item_header_simple, null);
		}
		
    	format.formatTextView(row, R.id.list_item_header_simple_header, listitem.heading );
		
		return row;
	}

	/**
	 * Writes the away value, home value and stat name into the stat layout's three columns.
	 */
	private View getStatRow(View convertView, BoxScoreRow listitem) {
		
		View row = convertView;

		if (row == null) {
			row = inflate.inflate(R.layout.box_score_row_stat, null);
		}
		
    	format.formatTextView(row, R.id.box_score_row_stat_away, listitem.stat.away );
    	format.formatTextView(row, R.id.box_score_row_stat_home, listitem.stat.home );
    	format.formatTextView(row, R.id.box_score_row_stat_name, listitem.stat.name );

		return row;
	}

	/**
	 * Padding rows carry no data; the layout alone supplies the spacing.
	 */
	private View getPaddingRow(View convertView) {
		
		View row = convertView;
		
		if (row == null) {
			row = inflate.inflate(R.layout.box_score_row_padding, null);
		}
		
		return row;
	}
	
	/**
	 * Uses the same simple header layout as play headers, but puts the away team on the left and
	 * the home team in the right-hand header view.
	 */
	private View getStatsHeaderRow(View convertView, BoxScoreRow listitem) {

		View row = convertView;
		
		if (row == null) {
			row = inflate.inflate(R.layout.list_item_header_simple, null);
		}
		
    	format.formatTextView(row, R.id.list_item_header_simple_header, listitem.awayTeam );
    	format.formatTextView(row, R.id.list_item_header_simple_header_right, listitem.homeTeam );
		
		return row;	
	}
	
	/**
	 * A Score row uses the preview layout for PREVIEW and the full score layout for CURRENT. Any
	 * other state falls through the switch with the recycled view unchanged.
	 */
	private View getScoreRow(View convertView, BoxScoreRow listitem) {
		
		View row = convertView;

		switch (listitem.data.box_state) {
			case PREVIEW: {
	
				if (row == null) {
					row = inflate.inflate(R.layout.box_score_row_score_preview, null);
				}
				
				
				// Each team logo is requested by tri-code for a light background. An
				// ImageCacheSetter wraps the target ImageView, and the final argument is passed as
				// null.
				LogoFactory.logoForTriCode(listitem.data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, handler, new ImageCacheSetter((ImageView)row.findViewById(R.id.box_activity_preview_away_logo)), null);
				LogoFactory.logoForTriCode(listitem.data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, handler, new ImageCacheSetter((ImageView)row.findViewById(R.id.box_activity_preview_home_logo)), null);
                // use full name here
		        format.formatTextView(row, R.id.box_activity_preview_away_team, listitem.data.awayTeam.full_name );
		        format.formatTextView(row, R.id.box_activity_preview_home_team, listitem.data.homeTeam.full_name );
		        format.formatTextView(row, R.id.box_activity_preview_away_record, listitem.data.awayTeam.record );
		        format.formatTextView(row, R.id.box_activity_preview_home_record, listitem.data.homeTeam.record );
		        format.formatTextView(row, R.id.box_activity_preview_date, listitem.data.preview.date );
		        format.formatTextView(row, R.id.box_activity_preview_time, listitem.data.preview.time );
		        format.formatTextView(row, R.id.box_activity_preview_network, listitem.data.preview.network );
		        format.formatTextView(row, R.id.box_activity_preview_week, listitem.data.preview.week );
		        format.formatTextView(row, R.id.box_activity_preview_location, listitem.data.preview.location );		      
		        
		        break;	        
			}
			case CURRENT: {
				// The left-button check covers recycled views built from a different layout under
				// the same Score view type; such a view lacks the button and is replaced by a
				// fresh score layout.
				if (row == null || row.findViewById(R.id.box_score_row_score_button_left) == null) {
					row = inflate.inflate(R.layout.box_score_row_score, null);
				}
				
		        format.formatTextView(row, R.id.box_score_row_score_state, listitem.data.boxData.state );

                // The periods map must hold entries for ONE through FOUR and TOTAL, because each
                // entry's name, away and home fields are read without a null check.
                BoxScoreBoxPeriod period1 = listitem.data.boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
                BoxScoreBoxPeriod period2 = listitem.data.boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
                BoxScoreBoxPeriod period3 = listitem.data.boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
                BoxScoreBoxPeriod period4 = listitem.data.boxData.periods.get(BoxScoreBoxPeriod.Column.FOUR);
                BoxScoreBoxPeriod periodTotal = listitem.data.boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);

		        format.formatTextView(row, R.id.box_score_row_score_label_one, period1.name );
		        format.formatTextView(row, R.id.box_score_row_score_label_two, period2.name );
		        format.formatTextView(row, R.id.box_score_row_score_label_three, period3.name );
		        format.formatTextView(row, R.id.box_score_row_score_label_four, period4.name );
		        format.formatTextView(row, R.id.box_score_row_score_label_total, periodTotal.name );
		        
		        format.formatTextView(row, R.id.box_score_row_score_away_team, listitem.data.boxData.awayTeam );
		        format.formatTextView(row, R.id.box_score_row_score_period_one_away, period1.away );
		        format.formatTextView(row, R.id.box_score_row_score_period_two_away, period2.away );
		        format.formatTextView(row, R.id.box_score_row_score_period_three_away, period3.away );
		        format.formatTextView(row, R.id.box_score_row_score_period_four_away, period4.away );
		        format.formatTextView(row, R.id.box_score_row_score_period_total_away, periodTotal.away );
		        
		        format.formatTextView(row, R.id.box_score_row_score_home_team, listitem.data.boxData.homeTeam );
		        format.formatTextView(row, R.id.box_score_row_score_period_one_home, period1.home );
		        format.formatTextView(row, R.id.box_score_row_score_period_two_home, period2.home );
		        format.formatTextView(row, R.id.box_score_row_score_period_three_home, period3.home );
		        format.formatTextView(row, R.id.box_score_row_score_period_four_home, period4.home );
		        format.formatTextView(row, R.id.box_score_row_score_period_total_home, periodTotal.home );
		        
		        
		        // The OT column is read only when hasOT is set. The OT frames are explicitly shown
		        // or hidden on every bind, so a recycled row never keeps the visibility left by an
		        // earlier game.
		        if (listitem.data.boxData.hasOT) {

                    BoxScoreBoxPeriod ot = listitem.data.boxData.periods.get(BoxScoreBoxPeriod.Column.OT);
			        format.formatTextView(row, R.id.box_score_row_score_label_ot, ot.name );
			        format.formatTextView(row, R.id.box_score_row_score_period_ot_away, ot.away );
			        format.formatTextView(row, R.id.box_score_row_score_period_ot_home, ot.home );

			        format.setViewVisibility(row, R.id.box_score_row_score_label_ot_frame, View.VISIBLE );
			        format.setViewVisibility(row, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE );
			        format.setViewVisibility(row, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE );
		        }
		        
		        else {		        
			        format.setViewVisibility(row, R.id.box_score_row_score_label_ot_frame, View.GONE );
			        format.setViewVisibility(row, R.id.box_score_row_score_period_ot_away_frame, View.GONE );
			        format.setViewVisibility(row, R.id.box_score_row_score_period_ot_home_frame, View.GONE );
		        }

		        // The row item itself is the click listener for both buttons and is also handed
		        // the buttons. Because views are recycled, the same Button objects can reach
		        // different rows across binds.
		        Button left = row.findViewById(R.id.box_score_row_score_button_left);
		        left.setOnClickListener(listitem);
		        listitem.addLeftButton(left);
		        
		        Button right = row.findViewById(R.id.box_score_row_score_button_right);
		        right.setOnClickListener(listitem);
		        listitem.addRightButton(right);

		        // Both buttons and their icons are made visible on every bind, whatever their
		        // earlier state.
		        format.setViewVisibility(row, R.id.box_score_row_score_button_left, View.VISIBLE );
		        format.setViewVisibility(row, R.id.box_score_row_score_button_left_icon, View.VISIBLE );
		        format.setViewVisibility(row, R.id.box_score_row_score_button_right, View.VISIBLE );
		        format.setViewVisibility(row, R.id.box_score_row_score_button_right_icon, View.VISIBLE );
		        break;
			}
		}
		return row;
	}
}
