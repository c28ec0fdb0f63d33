/*
 * Serves prebuilt views as pager pages: instantiateItem attaches the page's view and returns that
 * view as its key, isViewFromObject matches by identity, and destroyItem only detaches it, so each
 * view is kept for reuse.
 */
package com.belravel.nba.mobile.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A pager over views made beforehand: each added view is one page, in the order added.
 */
public class SimpleViewPagerAdapter extends PagerAdapter {

    private final ArrayList<View> views = new ArrayList<View>();

    /**
     * A view added after the pager has read the count shows only once notifyDataSetChanged is
     * called.
     */
    public void addView(View view) {
        views.add(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
