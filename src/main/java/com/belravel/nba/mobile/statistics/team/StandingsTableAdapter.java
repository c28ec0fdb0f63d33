/*
 * Adds two touches to the standings rows that StatsGroupTableAdapter builds: alternating row
 * colours when zebra backgrounds are on, and a thin line under one chosen row.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.statistics.StatsGroupTableAdapter;
import com.belravel.xfl.league.R;

import java.util.List;

/**
 * Rows of a standings table: alternate rows shaded when zebra backgrounds are on, and a line under
 * the team at the divider index (e.g. the last playoff place); -1 draws none.
 */
public class StandingsTableAdapter extends StatsGroupTableAdapter<Standing> {

    private final boolean enableZebraBG;
    /**
     * Position of the row to underline. -1 matches no position, so no line is drawn until
     * setDividerIndex gives a real position.
     */
    private int dividerIndex = -1;

    public StandingsTableAdapter(Context context, List<Standing> standings, boolean enableZebraBG, boolean primary) {
        super(context, standings, primary);
        this.enableZebraBG = enableZebraBG;
    }

    public void setDividerIndex(int dividerIndex) {
        this.dividerIndex = dividerIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        if (enableZebraBG) {
            // Even positions get the even colour and odd positions the odd colour, so rows 0 and 2
            // match and row 1 differs.
            row.setBackgroundColor(ContextCompat.getColor(context,
                    position % 2 == 0 ? R.color.standings_row_even : R.color.standings_row_odd));
        }
        if (position != dividerIndex) return row;
        // Wraps the row in a new vertical layout, so the line can sit under it without changing
        // the row's own layout.
        LinearLayout withDivider = new LinearLayout(context);
        withDivider.setOrientation(LinearLayout.VERTICAL);
        withDivider.addView(row);
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.standings_divider));
        // The height is 2 pixels, not 2 dp, so the line looks thinner on denser screens.
        withDivider.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        return withDivider;
    }
}
