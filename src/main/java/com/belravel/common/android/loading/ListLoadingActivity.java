package com.belravel.common.android.loading;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.ui.ArrayListAdapter;

/**
 * A loading screen whose body is a list: populateViews() sets getLayoutId() (RESOURCE_LAYOUT by
 * default), finds the ListView RESOURCE_ID_LIST in it and gives it getAdapter(). Row taps go to
 * onItemClick.
 */
public class ListLoadingActivity<T> extends LoadingActivity implements AdapterView.OnItemClickListener {

    public static int RESOURCE_LAYOUT;
    public static int RESOURCE_ID_LIST;

    protected ListView list;
    protected ArrayListAdapter<T> listAdapter;

    protected int getLayoutId() {
        return RESOURCE_LAYOUT;
    }

    protected ArrayListAdapter<T> getAdapter() {
        return null;
    }

    @Override
    protected void populateViews() {
        setContentView(getLayoutId());
        list = (ListView) findViewById(RESOURCE_ID_LIST);
        listAdapter = getAdapter();
        if (list != null) {
            if (listAdapter != null) list.setAdapter(listAdapter);
            list.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
