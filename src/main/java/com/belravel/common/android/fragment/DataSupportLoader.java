package com.belravel.common.android.fragment;

import android.content.Context;

import com.belravel.common.android.xml.Node;

/**
 * A DataLoader for fragments and caches. Made for a LoadingSupportFragment, dispatchLoad(force)
 * hands the feed to the fragment's loadWithNode(id, node) and populate(id).
 */
public class DataSupportLoader extends DataLoader {

    /** What a load hands its result to. */
    public interface LoadFunctionWrapper extends DataLoader.LoadFunctionWrapper {
    }

    private final LoadingSupportFragment fragment;

    public DataSupportLoader(int id, Context context) {
        super(id, context);
        this.fragment = null;
    }

    public DataSupportLoader(int id, LoadingSupportFragment fragment) {
        super(id, fragment.requireContext().getApplicationContext());
        this.fragment = fragment;
    }

    /** Loads for the fragment this loader was made for, unless its load is still running. */
    public void dispatchLoad(boolean force) {
        if (fragment == null || isLoading()) return;
        fragment.loadStarted();
        dispatchLoad(new LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                fragment.loadWithNode(id, node);
            }

            @Override
            public void populateCallback() {
                fragment.loadFinished();
                if (fragment.isAdded()) fragment.populate(id);
            }

            @Override
            public void loadJSONCallback(String response) {
            }
        }, force);
    }

    public void refresh(boolean force) {
        dispatchLoad(force);
    }

    @Override
    protected void onLoadFailed() {
        if (fragment != null) fragment.loadFailed();
    }

    @Override
    protected int getLoadingPath() {
        return fragment != null ? fragment.getLoadingPath() : 0;
    }

    @Override
    protected String getLoadingId() {
        return fragment != null ? fragment.getLoadingId() : super.getLoadingId();
    }

    @Override
    protected boolean loadRequired() {
        return fragment == null || fragment.loadRequired();
    }

    @Override
    protected boolean cannedEnabled() {
        return fragment != null && fragment.cannedEnabled();
    }
}
