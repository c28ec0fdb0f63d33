/*
 * Builds a sideways-scrolling stats table from a header group and a list of row groups, and
 * rebuilds every view whenever setData or a header tap changes what is shown. setData copies the
 * rows into the view's own list and calls build, which clears the table, adds one header row, then
 * adds one StatsGroupStatRow per group in the list's current order. In a NUMBER_POS table the
 * first three cells hold the player's name, number and position, so header cell indexes are
 * shifted by three to get stat columns. sortBy reorders that shared list in place and rebuilds.
 */
package com.belravel.nba.mobile.gamestats.player.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.tablet.StatsGroupHeaderRow;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A stats table: a header row from the header group's first row and one {@link StatsGroupStatRow}
 * per group (its first row's cells), scrolling sideways. NUMBER_POS tables of players lead each
 * row with the player's name, number and position. Each row's tag is a {@link StatRow}; clickable
 * rows report to the row click listener. A sortable table re-sorts its rows by a stat column when
 * that column's header is tapped (again to reverse).
 */
public class StatsGroupView extends LinearLayout {

    /** What a row of the table stands for: its group and the id it opens (a player's id). */
    public static class StatRow {
        public final String tag;
        public final StatsGroup group;

        public StatRow(String tag, StatsGroup group) {
            this.tag = tag;
            this.group = group;
        }
    }

    /**
     * Number of player cells (name, number, position) ahead of the stat cells in a NUMBER_POS
     * table, used to map a header cell index back to a stat column.
     */
    private static final int LEADING_COLUMNS = 3;

    private final LinearLayout table;
    private View.OnClickListener rowClickListener;
    private StatsGroupStatRow.StatType type;
    private StatsGroup header;
    /**
     * The view's own copy of the rows; sortBy reorders this list, not the caller's.
     */
    private final ArrayList<StatsGroup> rows = new ArrayList<>();
    private boolean rowsAreClickable, sortable;
    /**
     * Stat column the rows were last sorted by, counted from the first stat cell; -1 means
     * unsorted, so no header cell is marked.
     */
    private int sortColumn = -1;
    /**
     * Direction of the last sort; a first tap on a new column sorts descending.
     */
    private boolean ascending;

    public StatsGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Only the inner table scrolls sideways, while this view stacks its child vertically.
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        table = new LinearLayout(context);
        table.setOrientation(VERTICAL);
        scroll.addView(table);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRowClickListener(View.OnClickListener listener) {
        this.rowClickListener = listener;
    }

    /**
     * The rows are copied, so later changes to the caller's list don't show until the next
     * setData; sortColumn and ascending are left as they were.
     */
    public void setData(StatsGroupStatRow.StatType type, StatsGroup header, List<? extends StatsGroup> rows,
                        boolean rowsAreClickable, boolean sortable) {
        this.type = type;
        this.header = header;
        this.rows.clear();
        this.rows.addAll(rows);
        this.rowsAreClickable = rowsAreClickable;
        this.sortable = sortable;
        build();
    }

    private boolean leadsWithPlayer() {
        return type == StatsGroupStatRow.StatType.NUMBER_POS;
    }

    /**
     * Rebuilds every cell from scratch, and runs after each setData and each sort.
     */
    private void build() {
        table.removeAllViews();
        LinearLayout headerRow = new StatsGroupHeaderRow(getContext());
        List<String> labels = new ArrayList<>();
        if (leadsWithPlayer()) {
            labels.add(getResources().getString(R.string.stats_column_player));
            labels.add(getResources().getString(R.string.stats_column_number));
            labels.add(getResources().getString(R.string.stats_column_position));
        }
        for (SortStat stat : shown(header)) {
            labels.add(stat.value);
        }
        for (int i = 0; i < labels.size(); i++) {
            View cell = cell(i == 0 ? StatsGroupHeaderRow.RES_LAYOUT_PRIMARY_CELL : StatsGroupHeaderRow.RES_LAYOUT_CELL,
                    StatsGroupHeaderRow.RES_ID_CELL_TEXT, labels.get(i), i == 0, headerRow);
            // Header cell i is stat column i minus three in a NUMBER_POS table, so cell 5 is stat
            // column 2, while the three player cells get negative columns and are never sortable
            // or marked.
            final int statColumn = leadsWithPlayer() ? i - LEADING_COLUMNS : i;
            if (sortColumn >= 0 && statColumn == sortColumn) {
                mark(cell, ascending ? StatsGroupHeaderRow.RES_ID_COL_ASC : StatsGroupHeaderRow.RES_ID_COL_DSC);
            }
            // Each listener captures its own final column, so a tap sorts by the column of the
            // cell that was tapped.
            if (sortable && statColumn >= 0) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortBy(statColumn);
                    }
                });
            }
        }
        table.addView(headerRow);

        for (StatsGroup group : rows) {
            StatsGroupStatRow row = new StatsGroupStatRow(getContext());
            List<String> values = new ArrayList<>();
            // Only StatisticsPlayer rows carry an id; other groups get a null tag and, even in a
            // NUMBER_POS table, no player cells, so their stats start in the first cell.
            String tag = null;
            if (group instanceof StatisticsPlayer) {
                StatisticsPlayer player = (StatisticsPlayer) group;
                tag = player.id;
                if (leadsWithPlayer()) {
                    values.add(player.name);
                    values.add(player.number);
                    values.add(player.position);
                }
            }
            for (SortStat stat : shown(group)) {
                values.add(stat.value);
            }
            for (int i = 0; i < values.size(); i++) {
                cell(i == 0 ? StatsGroupStatRow.RES_LAYOUT_PRIMARY_CELL : StatsGroupStatRow.RES_LAYOUT_CELL,
                        StatsGroupStatRow.RES_ID_CELL_TEXT_NORMAL, values.get(i), i == 0, row);
            }
            // Click listeners read the group and the player id back from this tag.
            row.setTag(new StatRow(tag, group));
            // rowClickListener is read here at build time, so setRowClickListener must come before
            // setData for the rows to use it.
            if (rowsAreClickable) {
                row.setOnClickListener(rowClickListener);
            }
            table.addView(row);
        }
    }

    /** The cells a group shows: those of its first row, up to the row's count. */
    private static List<SortStat> shown(StatsGroup group) {
        // A null or empty group yields no cells; a null header, for example, gives a header row
        // with only the player labels.
        if (group == null || group.isEmpty()) return new ArrayList<>();
        StatsGroup.Row row = group.get(0);
        // A positive count caps the cells shown: a row of 12 with count 9 shows 9, and a count of
        // 15 is clamped to 12, while a count of 0 or less shows the whole row.
        int count = row.count > 0 ? Math.min(row.count, row.size()) : row.size();
        return row.subList(0, count);
    }

    private void sortBy(int column) {
        // Tapping the current column flips the direction, and a new column starts descending: tap
        // column 2 (descending), tap 2 again (ascending), tap 4 (descending).
        ascending = column == sortColumn ? !ascending : false;
        sortColumn = column;
        StatsGroups.sort(rows, column, ascending);
        build();
    }

    private View cell(int layout, int textId, String text, boolean primary, ViewGroup parent) {
        View cell;
        TextView textView;
        // With both a layout and a text id the cell is inflated and its text view found by id;
        // otherwise a padded plain TextView is the cell itself.
        if (layout != 0 && textId != 0) {
            cell = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            textView = (TextView) cell.findViewById(textId);
        } else {
            textView = new TextView(getContext());
            textView.setPadding(8, 4, 8, 4);
            cell = textView;
        }
        textView.setText(text);
        if (primary) textView.setTypeface(null, Typeface.BOLD);
        // A configured width of zero or less falls back to wrap content.
        int width = primary ? StatsGroupStatRow.CELL_WIDTH_LARGE : StatsGroupStatRow.CELL_WIDTH;
        parent.addView(cell, new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return cell;
    }

    private static void mark(View cell, int markId) {
        // A zero id, or a cell layout without that view, leaves the cell unmarked.
        View mark = markId == 0 ? null : cell.findViewById(markId);
        if (mark != null) mark.setVisibility(View.VISIBLE);
    }
}
