package com.belravel.common.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList of rows. Subclasses build each row's view in
 * {@link #getView(View, Object, int)} and may give view types and enabled state per row.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflate;
    protected ViewFormatter format = new ViewFormatter();
    protected ArrayList<T> items;

    public ArrayListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public ArrayListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public T itemAtIndex(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(itemAtIndex(position));
    }

    /** The view type of a row; one type unless overridden. */
    public int getItemViewType(T item) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return isEnabled(itemAtIndex(position));
    }

    /** Whether a row can be clicked; every row unless overridden. */
    public boolean isEnabled(T item) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(convertView, itemAtIndex(position), position);
    }

    /**
     * Builds or refills the view of one row. convertView is a recycled view of the row's type, or
     * null.
     */
    protected abstract View getView(View convertView, T item, int position);
}
