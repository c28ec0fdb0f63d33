/*
 * Builds a thumbnail grid as vertical rows of horizontal LinearLayouts. Each setThumbUrls call
 * removes the old grid and builds a new one. The adapter supplies the cells, each url is loaded by
 * Picasso into its cell's photo view, and the spinner is hidden once the load ends. Taps go to the
 * listener with the cell's index, which is read when the tap happens, so the listener can be
 * changed later.
 */
package com.belravel.nba.mobile.cheerleaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A grid of photo thumbnails, adapter.thumbsPerRow() to a row. The adapter makes each cell; the cell's
 * spinner shows until its photo has loaded, and a tap on the cell tells the listener its index.
 */
public class PhotoThumbsView extends LinearLayout {

    public interface PhotoThumbsListener {
        void clickedThumbForIndex(int index);
    }

    public interface PhotoThumbsViewAdapter {
        int thumbsPerRow();

        PhotoThumbViewWrapper viewForIndex(int index, View convertView);
    }

    /** A cell: its view, the part that takes taps, the photo and the spinner. */
    public static class PhotoThumbViewWrapper {
        public View view;
        public View buttonView;
        public ImageView photoView;
        public View spinnerView;
    }

    /**
     * Must be set before setThumbUrls, which asks it for the row width and for every cell.
     */
    private PhotoThumbsViewAdapter adapter;
    private PhotoThumbsListener listener;

    public PhotoThumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPhotoThumbsAdapter(PhotoThumbsViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPhotoThumbsListener(PhotoThumbsListener listener) {
        this.listener = listener;
    }

    /**
     * A new row starts whenever i is a multiple of perRow. Each cell gets weight 1 out of a sum of
     * perRow, so a short last row keeps full-width cells. For example, with perRow 3 and 7 urls,
     * rows start at 0, 3 and 6, and the last row holds one cell a third wide.
     */
    public void setThumbUrls(ArrayList<String> urls) {
        removeAllViews();
        int perRow = adapter.thumbsPerRow();
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(perRow);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // A final copy of i, so each click listener reports its own cell and not the loop's
            // last value.
            final int index = i;
            // No view is passed for reuse, so the adapter makes every cell new.
            final PhotoThumbViewWrapper cell = adapter.viewForIndex(i, null);
            row.addView(cell.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cell.buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.clickedThumbForIndex(index);
                }
            });
            // A null or empty url loads nothing and hides the spinner; the cell is still added and
            // still reports taps.
            if (urls.get(i) == null || urls.get(i).isEmpty()) {
                if (cell.spinnerView != null) cell.spinnerView.setVisibility(GONE);
                continue;
            }
            if (cell.spinnerView != null) cell.spinnerView.setVisibility(VISIBLE);
            // The spinner is hidden after a failed load as well as a successful one, so it never
            // stays showing.
            Picasso.get().load(urls.get(i)).into(cell.photoView, new Callback() {
                @Override
                public void onSuccess() {
                    if (cell.spinnerView != null) cell.spinnerView.setVisibility(GONE);
                }

                @Override
                public void onError(Exception e) {
                    if (cell.spinnerView != null) cell.spinnerView.setVisibility(GONE);
                }
            });
        }
    }
}
