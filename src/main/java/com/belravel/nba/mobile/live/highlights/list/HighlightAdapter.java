/*
 * Draws a list of HighlightRow items as list views. Each row type gets its own view type, so a
 * recycled view always comes from a row of the same kind. Headers and the "no highlights" row are
 * not clickable. Every type except headers uses the highlight row layout and fills its title,
 * time, description and image or hides them. Link rows take their title, and optionally a
 * description, from string resources chosen by their type. Thumbnails load through Picasso, and
 * the image is hidden when there is no URL.
 */
package com.belravel.nba.mobile.live.highlights.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.xfl.league.R;
import com.squareup.picasso.Picasso;

/**
 * The highlights list: section headers, highlights (title, time, description, thumbnail), the
 * link rows to the live cameras, rewind and all plays, and the "no highlights" row.
 */
public class HighlightAdapter extends ArrayListAdapter<HighlightRow> {

    public HighlightAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the enum ordinal, which must stay below this count. Counting the
        // enum values keeps the two in step when a type is added.
        return HighlightRow.Type.values().length;
    }

    @Override
    public int getItemViewType(HighlightRow row) {
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(HighlightRow row) {
        return row.type != HighlightRow.Type.HEADER && row.type != HighlightRow.Type.NO_HIGHLIGHTS;
    }

    @Override
    protected View getView(View convertView, HighlightRow row, int position) {
        switch (row.type) {
            case HEADER: {
                // convertView comes only from another row of the same type (see getItemViewType),
                // so it already has the matching layout.
                View v = convertView != null ? convertView : inflate.inflate(R.layout.highlight_header_row, null);
                format.formatTextView(v, R.id.highlight_row_title, row.section.title);
                return v;
            }
            case HIGHLIGHT: {
                View v = convertView != null ? convertView : inflate.inflate(R.layout.highlight_row, null);
                format.formatTextView(v, R.id.highlight_row_title, row.highlight.title);
                format.formatTextView(v, R.id.highlight_row_time, row.highlight.time, true);
                format.formatTextView(v, R.id.highlight_row_description, row.highlight.description, true);
                loadImage((ImageView) v.findViewById(R.id.highlight_row_image), row.highlight.thumbUrl);
                return v;
            }
            case NO_HIGHLIGHTS: {
                View v = convertView != null ? convertView : inflate.inflate(R.layout.highlight_row, null);
                format.formatTextView(v, R.id.highlight_row_title, row.text);
                // This row has no time or description, so both get null, as on the link rows.
                format.formatTextView(v, R.id.highlight_row_time, null, true);
                format.formatTextView(v, R.id.highlight_row_description, null, true);
                loadImage((ImageView) v.findViewById(R.id.highlight_row_image), row.imageUrl);
                return v;
            }
            // Reached by the three link types: CAMERAS, REWIND and DRIVES.
            default: {
                View v = convertView != null ? convertView : inflate.inflate(R.layout.highlight_row, null);
                format.formatTextView(v, R.id.highlight_row_title, context.getString(linkTitle(row.type)));
                format.formatTextView(v, R.id.highlight_row_time, null, true);
                format.formatTextView(v, R.id.highlight_row_description,
                        row.showDescription ? context.getString(linkDescription(row.type)) : null, true);
                // Link rows have no picture, so passing null hides the image view.
                loadImage((ImageView) v.findViewById(R.id.highlight_row_image), null);
                return v;
            }
        }
    }

    private static int linkTitle(HighlightRow.Type type) {
        switch (type) {
            case CAMERAS: return R.string.highlight_row_cameras;
            case REWIND: return R.string.highlight_row_rewind;
            // Only link types are passed in, so the default case here means DRIVES.
            default: return R.string.highlight_row_drives;
        }
    }

    private static int linkDescription(HighlightRow.Type type) {
        switch (type) {
            case CAMERAS: return R.string.highlight_row_cameras_description;
            case REWIND: return R.string.highlight_row_rewind_description;
            default: return R.string.highlight_row_drives_description;
        }
    }

    private void loadImage(ImageView view, String url) {
        // An empty or null URL hides the image rather than leaving an earlier thumbnail of the
        // recycled view visible.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Picasso.get().load(url).into(view);
    }
}
