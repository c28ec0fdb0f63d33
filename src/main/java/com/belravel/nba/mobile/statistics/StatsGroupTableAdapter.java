package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;

import java.util.List;

/**
 * The rows of one part of a {@link StatsTable}: the primary part shows each group's first cell,
 * the data part the rest of the cells of its first row (up to the row's count). Cells are
 * centred unless a column is aligned otherwise.
 */
public class StatsGroupTableAdapter<T extends StatsGroup> extends BaseAdapter {

    protected final Context context;
    protected final List<T> stats;
    protected final boolean primary;
    private final SparseIntArray alignments = new SparseIntArray();

    public StatsGroupTableAdapter(Context context, List<T> stats, boolean primary) {
        this.context = context;
        this.stats = stats;
        this.primary = primary;
    }

    public void setAlignColumn(int column, int gravity) {
        alignments.put(column, gravity);
    }

    @Override
    public int getCount() {
        return stats.size();
    }

    @Override
    public T getItem(int position) {
        return stats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The cells of a row (or header row) that this part shows. */
    public List<SortStat> cells(StatsGroup.Row row) {
        int count = row.count > 0 ? Math.min(row.count, row.size()) : row.size();
        if (primary) return row.subList(0, Math.min(1, count));
        return row.subList(Math.min(1, count), count);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        T group = getItem(position);
        if (!group.isEmpty()) {
            List<SortStat> cells = cells(group.get(0));
            for (int i = 0; i < cells.size(); i++) {
                row.addView(cell(cells.get(i).value, primary ? i : i + 1));
            }
        }
        return row;
    }

    /** A cell of the given column: its text, width and alignment. */
    public TextView cell(String text, int column) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setSingleLine(true);
        cell.setPadding(6, 6, 6, 6);
        cell.setGravity(alignments.get(column, Gravity.CENTER) | Gravity.CENTER_VERTICAL);
        int width = column == 0 ? StatsGroupStatRow.CELL_WIDTH_LARGE : StatsGroupStatRow.CELL_WIDTH;
        cell.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
