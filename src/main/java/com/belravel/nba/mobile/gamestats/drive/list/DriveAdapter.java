/*
 * Turns the drive chart's DriveRow list into list views, with one layout per row type and a
 * recycled view reused when one is handed in. The row's type decides both the layout that getView
 * inflates and fills and whether a tap on the row is accepted.
 */
package com.belravel.nba.mobile.gamestats.drive.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The drive chart's rows: quarter headers, drives (team, result, plays / yards / time, where it went, and its
 * graphic) and the "no drives" row. Only drive rows can be tapped (they open the drive's plays).
 */
public class DriveAdapter extends ArrayListAdapter<DriveRow> {

    public DriveAdapter(Context context, ArrayList<DriveRow> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per DriveRow.Type value, so each layout is recycled only into
        // rows of its own type.
        return DriveRow.Type.values().length;
    }

    @Override
    public int getItemViewType(DriveRow row) {
        // The ordinal is the view type and always stays below getViewTypeCount(); for example
        // DRIVE is 1 of 3.
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(DriveRow row) {
        return row.type == DriveRow.Type.DRIVE;
    }

    @Override
    protected View getView(View convertView, DriveRow row, int position) {
        switch (row.type) {
            case QUARTER: {
                View view = convertView != null ? convertView : inflate.inflate(R.layout.drive_quarter_row, null);
                format.formatTextView(view, R.id.drive_quarter_name, row.quarter.name);
                return view;
            }
            case DRIVE: {
                View view = convertView != null ? convertView : inflate.inflate(R.layout.drive_row, null);
                Drive drive = row.drive;
                format.formatTextView(view, R.id.drive_row_team, drive.team);
                format.formatTextView(view, R.id.drive_row_result, drive.result);
                // Plays, yards and duration fill the drive_row_info format string in that order;
                // the next line gives the start time, then the spots where the drive began and
                // ended.
                format.formatTextView(view, R.id.drive_row_info, context.getString(R.string.drive_row_info, drive.n_plays, drive.yards, drive.duration));
                format.formatTextView(view, R.id.drive_row_from_to, context.getString(R.string.drive_row_from_to, drive.start_time, drive.from, drive.to));
                ((DriveView) view.findViewById(R.id.drive_row_graphic)).setGraphic(drive.graphic);
                return view;
            }
            default:
                // Any other type, which means NO_DRIVES, gets the fixed no-drives layout and has
                // nothing to fill.
                return convertView != null ? convertView : inflate.inflate(R.layout.drive_no_drives_row, null);
        }
    }
}
