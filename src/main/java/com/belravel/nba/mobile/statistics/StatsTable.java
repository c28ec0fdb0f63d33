/*
 * Builds a two-part table into root: a fixed first column and a sideways-scrolling block for the
 * other columns, each with header cells over one row per group. populateData stores the header row
 * and the groups, resets the sort state and calls build. Tapping a header cell calls sortBy, which
 * sorts and calls build again, so every change redraws the whole table. Both parts come from the
 * overridable adapter factories, and the header is split between the parts by the same cells rule
 * the adapters use for rows.
 */
package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.util.tablet.StatsGroups;

import java.util.ArrayList;
import java.util.List;

/**
 * A stats table drawn into root: a header row (the labels row, or the first row of a header group)
 * over one row per group, in the feed's order. The first column (primary part) stays put while
 * the others (data part) scroll sideways; each part's rows come from its adapter. Tapping a
 * column's header sorts the rows by it, first in the given direction, then flipping.
 */
public class StatsTable<T extends StatsGroup> {

    private final Context context;
    private final ViewGroup root;
    private int headerCellLayout;
    private StatsGroup.Row header;
    private ArrayList<T> data;
    /**
     * -1 means no column has been sorted yet; otherwise it holds the absolute index of the column
     * last sorted by.
     */
    private int sortColumn = -1;
    private boolean ascending;
    /**
     * The direction given to populateData, used for the first tap on any new column.
     */
    private boolean initialAscending;

    public StatsTable(Context context, ViewGroup root) {
        this.context = context;
        this.root = root;
    }

    public Context getContext() {
        return context;
    }

    /** The layout of a header cell: a TextView, or a layout holding the first TextView. */
    public void setStatsHeaderCell(int layout) {
        this.headerCellLayout = layout;
    }

    public StatsGroupTableAdapter<T> createPrimaryTableAdapter(Context context, List<T> primaryStats) {
        return new StatsGroupTableAdapter<>(context, primaryStats, true);
    }

    public StatsGroupTableAdapter<T> createDataTableAdapter(Context context, List<T> dataStats) {
        return new StatsGroupTableAdapter<>(context, dataStats, false);
    }

    public void populateData(StatsGroup header, ArrayList<T> data) {
        populateData(header, data, false);
    }

    public void populateData(StatsGroup header, ArrayList<T> data, boolean ascending) {
        // A header group with no rows gives an empty Row, so the table is drawn without header
        // cells.
        populateData(header.isEmpty() ? new StatsGroup.Row() : header.get(0), data, ascending);
    }

    public void populateData(StatsGroup.Row header, ArrayList<T> data) {
        populateData(header, data, false);
    }

    public void populateData(StatsGroup.Row header, ArrayList<T> data, boolean ascending) {
        this.header = header;
        this.data = data;
        this.ascending = ascending;
        this.initialAscending = ascending;
        // New data forgets the old sort column, so the next tap on any column starts from
        // initialAscending.
        this.sortColumn = -1;
        build();
    }

    public void populateData_NEW(StatsGroup.Row header, ArrayList<T> data, boolean ascending) {
        populateData(header, data, ascending);
    }

    private void sortBy(int column) {
        // With initialAscending false: tapping column 2 sorts descending, tapping 2 again sorts
        // ascending, and then tapping 3 sorts descending.
        ascending = column == sortColumn ? !ascending : initialAscending;
        sortColumn = column;
        StatsGroups.sort(data, column, ascending);
        build();
    }

    private void build() {
        root.removeAllViews();
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.HORIZONTAL);
        table.addView(part(createPrimaryTableAdapter(context, data), 0));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(part(createDataTableAdapter(context, data), 1));
        // Zero width with weight 1 lets the scroll view take whatever width the fixed column
        // leaves.
        table.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(table, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout part(StatsGroupTableAdapter<T> adapter, int firstColumn) {
        LinearLayout part = new LinearLayout(context);
        part.setOrientation(LinearLayout.VERTICAL);
        LinearLayout headerRow = new LinearLayout(context);
        List<SortStat> labels = adapter.cells(header);
        for (int i = 0; i < labels.size(); i++) {
            // firstColumn is 0 for the fixed part and 1 for the scrolling part, so the data part's
            // i-th label is column i + 1, the same numbering the adapter's getView gives body
            // cells and the index sortBy sorts on.
            final int column = firstColumn + i;
            View cell = headerCell(adapter, labels.get(i).value, column);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy(column);
                }
            });
            headerRow.addView(cell);
        }
        part.addView(headerRow);
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so each row view is built anew on every build.
            part.addView(adapter.getView(i, null, part));
        }
        return part;
    }

    private View headerCell(StatsGroupTableAdapter<T> adapter, String label, int column) {
        // The adapter's cell is made even when a custom layout is used, to borrow its width so
        // that header and body columns line up.
        TextView sized = adapter.cell(label, column);
        if (headerCellLayout == 0) return sized;
        // Inflated without a parent, so the view has no layout params until they are copied below.
        View cell = LayoutInflater.from(context).inflate(headerCellLayout, null, false);
        TextView text = cell instanceof TextView ? (TextView) cell : firstText(cell);
        // If the layout holds no TextView the label is not shown, but a tap on the cell still
        // sorts.
        if (text != null) text.setText(label);
        cell.setLayoutParams(sized.getLayoutParams());
        return cell;
    }

    private static TextView firstText(View view) {
        // Searches depth-first, so the first TextView in child order wins at any nesting depth.
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
