package com.belravel.nba.mobile.media.filter;

import android.net.Uri;
import android.os.Bundle;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.xfl.league.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The filtered media list on a screen of its own (MEDIA_FILTER): every parameter of the link but its title is a
 * filter group, named by the query parameter it searches, with comma-separated values; the title describes the list.
 */
public class FilterMediaActivity extends YinzMenuActivity implements FilterMediaDisplayFragment.VideoDisplayInterface {

    private final HashMap<String, LinkedList<String>> filters = new HashMap<>();
    private FilterMediaDisplayFragment fragment;

    @Override
    protected void populateViews() {
        setContentView(R.layout.fragment_host_activity);
        Uri link = Uri.parse(getIntent().getStringExtra(AbstractYcUrlResolver.EXTRA_YCURL_BACKUP));
        for (String group : link.getQueryParameterNames()) {
            if (!"title".equals(group)) filters.put(group, new LinkedList<>(Arrays.asList(link.getQueryParameter(group).split(","))));
        }
        fragment = new FilterMediaDisplayFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_host_frame, fragment).commit();
    }

    /** The fragment's views are there once the screen has started: the first search. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        fragment.setData(filters, mTitle);
    }

    @Override
    public String getQueryParamForName(String name) {
        return name;
    }
}
