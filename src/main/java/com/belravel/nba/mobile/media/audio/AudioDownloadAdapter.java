/*
 * Builds one list row per AudioRow, showing the item title with a fixed description and no icon,
 * and highlights the row whose item id matches the selected id. Each row view is tagged with its
 * item id so the activity can restyle rows on screen directly.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.xfl.league.R;

public class AudioDownloadAdapter extends ArrayListAdapter<AudioRow> {

    String current_id = "";

    public AudioDownloadAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(View v, AudioRow item, int position) {
        if (v == null) {
            v = inflate.inflate(R.layout.table_item_row, null);
        } 
        TextView view2 = format.formatTextView(v, R.id.table_item_description, "Click here to preview and download");
        format.formatTextView(v, R.id.table_item_title, item.item.title);
        view2.setVisibility(View.VISIBLE);
        if (item.item.id.equals(current_id)) {
            v.setBackgroundResource(R.drawable.table_item_tap);
        } else {
            v.setBackgroundResource(R.drawable.table_item);
        }
		ImageView iconView = (ImageView) v.findViewById(com.belravel.nbamoji.R.id.table_item_icon);
		iconView.setVisibility(View.GONE);
		v.setTag(item.item.id);
        return v;
    }

    public void setSelectedId(String id) {
        current_id = id;
    }

    @Override
    public boolean isEnabled(AudioRow item) {
        return true;
    }
}
