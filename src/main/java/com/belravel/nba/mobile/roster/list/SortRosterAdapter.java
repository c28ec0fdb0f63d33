/*
 * Adapts a roster list that mixes four row kinds: players, coaches, group captions and a sortable
 * column header. Each SortRosterRow's type picks both the view type used for recycling and the
 * builder method, so recycled views are grouped by row kind. Player and header rows use the shared
 * sortable-stat cell classes, whose selection colors are set in the constructor; coach rows use an
 * inflated layout and take headshots from a map the caller supplies through setHeadshots. Only
 * player and coach rows are enabled for clicks.
 */
package com.belravel.nba.mobile.roster.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.SortableStatGroupHeaderCell;
import com.belravel.common.android.ui.SortableStatGroupStatCell;
import com.belravel.xfl.league.R;

import java.util.HashMap;

public class SortRosterAdapter extends ArrayListAdapter<SortRosterRow>
{
    private int currentColumn = 0;

    private boolean ascending;

    private boolean rowsAreClickable;
    private HashMap<String, Bitmap> headshots;

    // Shaded colors for the selected header tab
    private static final int SHADED_HEADER = 0x80000000;
    private static final int SHADED_STAT   = 0xc0ffffff;
    private static final int BLANK = 0;

    /**
     * Assigned to every header cell bound in getSortHeaderView, together with that row's section.
     */
    private SortableStatGroupHeaderCell.SortableStatsGroupHeaderCellListener listener;


    public SortRosterAdapter(Context context, SortableStatGroupHeaderCell.SortableStatsGroupHeaderCellListener listener, boolean rowsAreClickable)
    {
        super(context);
        this.listener = listener;
        this.rowsAreClickable = rowsAreClickable;
        // These setters are called on the classes, so the colors are shared by all cells of those
        // types rather than set per cell.
        SortableStatGroupHeaderCell.setSelectedColor(SHADED_HEADER);
        SortableStatGroupStatCell.setSelectedColor(SHADED_STAT);
    }

    public void setCurrentColumn(int column){	this.currentColumn = column; }

    public void setHeadshots(HashMap<String, Bitmap> headshots){this.headshots = headshots;}

    public void setAscending(boolean value){ this.ascending = value; }

    @Override
    public int getViewTypeCount() {
        // One view type per enum value, with getItemViewType using the ordinal, keeps recycled
        // views within the same row kind; adding a Type value widens the count with it.
        return SortRosterRow.Type.values().length;
    }

    @Override
    public int getItemViewType(SortRosterRow item) {
        return item.type.ordinal();
    }

    @Override
    public boolean isEnabled(SortRosterRow item) {
        // Group captions and the sort header are not clickable, and any type without a case also
        // falls to false.
        switch (item.type)
        {
            case Player:
            case Coach:
                return true;

            case Group:
            case SortHeader:
            default:
                return false;
        }
    }


    @Override
    protected View getView(View convertView, SortRosterRow item, int pos)
    {
        switch (item.type)
        {
            case Player:
                return getPlayerView(convertView, item);

            case Coach:
                return getCoachView(convertView, item);

            case SortHeader:
                return getSortHeaderView(convertView, item);

            case Group:
                return getGroupView(convertView, item);
        }

        return convertView;
    }


    private View getGroupView(View convertView, SortRosterRow item)
    {
        if (convertView == null) convertView = inflate.inflate(R.layout.list_item_header_simple, null);
        ((TextView)convertView.findViewById(R.id.list_item_header_simple_header)).setText(item.group_header);
        ((TextView)convertView.findViewById(R.id.list_item_header_simple_header)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);

        convertView.setBackgroundResource(R.drawable.list_1line_blank);
        return convertView;
    }


    private View getPlayerView(View convertView, SortRosterRow item)
    {
        // Player rows have their own view type, which is what lets a recycled view be cast to
        // SortableStatGroupStatCell below.
        if (convertView == null) convertView = new SortableStatGroupStatCell(context);

        SortableStatGroupStatCell player_item = (SortableStatGroupStatCell)convertView;
        // Rows get the pressed-state background only when the adapter was built with clickable
        // rows; otherwise they get the plain blank one.
        player_item.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_1line_blank);

        // Set name
        CharSequence name = "  "+item.player.name;
        player_item.name.setText(name);


        player_item.number.setText(item.player.number);
        player_item.number.setVisibility(View.VISIBLE);

        // Set year
        player_item.year.setText(item.player.year);

        return convertView;
    }


    private View getCoachView(View convertView, SortRosterRow item)
    {
        if (convertView == null) convertView = inflate.inflate(R.layout.sort_roster_coach_list_item, null);

        format.formatTextView(convertView, R.id.coach_list_item_name, item.coach.name);
        format.formatTextView(convertView, R.id.coach_list_item_title, item.coach.title);

        convertView.setTag(item.coach.id);
        Bitmap image = null;
        // Without a headshot map, or without an entry for this coach id, the placeholder drawable
        // is shown, which also replaces any bitmap left from a recycled row.
        if(headshots!=null){
            image = headshots.get(item.coach.id);
        }
        if(image != null){
            format.formatImageView(convertView, R.id.coach_list_item_thumb, image);
        }
        else{
            format.formatImageView(convertView, R.id.coach_list_item_thumb, R.drawable.stats_player_missing);

        }
        return convertView;
    }

    private View getSortHeaderView(View convertView, SortRosterRow item)
    {
        if (convertView == null)
        {
            SortableStatGroupHeaderCell cell = new SortableStatGroupHeaderCell(context);
            convertView = cell;
        }

        SortableStatGroupHeaderCell header_item = (SortableStatGroupHeaderCell)convertView;
        header_item.header.setText(context.getResources().getString(R.string.name));
        header_item.pre_header.setText(context.getResources().getString(R.string.number_symbol_header));
        header_item.pre_header.setVisibility(View.VISIBLE);

        // Listener and section are set on every bind, since a recycled header cell may have served
        // another section.
        header_item.listener = listener;
        header_item.object = item.section;

        return convertView;
    }

}
