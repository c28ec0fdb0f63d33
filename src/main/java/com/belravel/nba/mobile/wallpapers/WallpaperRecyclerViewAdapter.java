/*
 * Feeds a list of Downloadable items to a RecyclerView. Each inflated row gets one
 * DownloadableViewHolder, with the activity as its click listener. Rows are bound by position and
 * cleaned when recycled, and stable ids come from each item's id string.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

class WallpaperRecyclerViewAdapter extends RecyclerView.Adapter<Bindable<Downloadable>> {

    public final static String TAG = "WallpaperRecyclerViewAdapter";

    private List<Downloadable> items =  new ArrayList<>();

    private WallpaperActivity mOnClickListener;

    @Override
    public Bindable<Downloadable> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
        // The listener is read only here, so it must be set before rows are created.
        return new DownloadableViewHolder(view, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(Bindable<Downloadable> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids must be decimal strings, so "42" gives 42, and anything else throws
        // NumberFormatException. Stable ids also need each id to be unique.
        return Long.parseLong(items.get(position).id);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Downloadable> items) {
        // The given list is kept by reference, and the caller must call notifyDataSetChanged
        // itself.
        this.items = items;
    }

    @Override
    public void onViewRecycled(Bindable<Downloadable> holder) {
        // Lets the holder stop its spinner and cancel its image load before reuse.
        holder.cleanup();
    }

    public void setOnClickListener(WallpaperActivity onClickListener) {
        mOnClickListener = onClickListener;
    }
}
