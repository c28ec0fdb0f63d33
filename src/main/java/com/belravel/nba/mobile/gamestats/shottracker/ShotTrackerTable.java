/*
 * Redraws a table layout from shot tracker data. Each setData call drops every row, then adds a
 * heading row, a row for each team and, if a player is selected, one for that player, all through
 * addRow. The cells show the stats strings that setStatsForFilters put on each team and player,
 * which stay empty until it is called.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;
import com.belravel.xfl.league.R;

/**
 * The shot tracker's table: a heading row (free throws, two-pointers, three-pointers), a row for each team and one
 * for the selected player, each with the "made/attempted" lines of the quarters selected on screen.
 */
public class ShotTrackerTable extends TableLayout {

    public ShotTrackerTable(Context context) {
        super(context);
    }

    public ShotTrackerTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ShotTrackerData data, ShotTrackerPlayer selectedPlayer) {
        // Clearing first means a repeated call replaces the table instead of adding to it.
        removeAllViews();
        // The first cell is left empty so the three headings sit above the stats columns of the
        // rows below.
        addRow("", getContext().getString(R.string.shot_tracker_free_throws), getContext().getString(R.string.shot_tracker_twos),
                getContext().getString(R.string.shot_tracker_threes));
        addRow(data.awayTeam.name, data.awayTeam.freeThrowStats, data.awayTeam.twoStats, data.awayTeam.threeStats);
        addRow(data.homeTeam.name, data.homeTeam.freeThrowStats, data.homeTeam.twoStats, data.homeTeam.threeStats);
        // With null there is no player row, and the table has three rows.
        if (selectedPlayer != null) {
            addRow(selectedPlayer.name, selectedPlayer.freeThrowStats, selectedPlayer.twoStats, selectedPlayer.threeStats);
        }
    }

    private void addRow(String... cells) {
        TableRow row = new TableRow(getContext());
        for (int i = 0; i < cells.length; i++) {
            TextView cell = new TextView(getContext());
            cell.setText(cells[i]);
            cell.setTextColor(0xFF212121);
            cell.setPadding(8, 4, 8, 4);
            // Names line up at the start of the row, while the stats are centred in their columns.
            cell.setGravity(i == 0 ? Gravity.START : Gravity.CENTER);
            // A width of 0 lets the weights share out the row: four cells weigh 2+1+1+1 = 5, so
            // the name takes 2/5 and each stats column 1/5.
            row.addView(cell, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 0 ? 2f : 1f));
        }
        addView(row);
    }
}
