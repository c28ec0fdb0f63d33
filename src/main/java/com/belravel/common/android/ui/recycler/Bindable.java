package com.belravel.common.android.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that shows one item: bind fills the row, cleanup releases what bind
 * started when the row is recycled.
 */
public abstract class Bindable<T> extends RecyclerView.ViewHolder {

    public Bindable(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);

    public abstract void cleanup();
}
