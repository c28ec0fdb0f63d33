package com.belravel.common.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.util.Popup;

/**
 * A fragment that shows feeds loaded by DataSupportLoaders: initLoaders() makes them (by default
 * one loader, id 0, for getLoadingPath() and getLoadingId()), dispatchLoadersRefresh(force) starts
 * them once the view exists and on refresh(), and each result goes to loadWithNode(id, node) and
 * populate(id) on the main thread. The host's spinner shows while a load runs; a failed load shows
 * the server error popup.
 */
public class LoadingSupportFragment extends YinzSupportFragment {

    private DataSupportLoader mainLoader;
    private int running;
    private boolean resumedOnce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoaders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dispatchLoadersRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce && shouldRefreshOnResume()) dispatchLoadersRefresh(true);
        resumedOnce = true;
    }

    protected void initLoaders() {
        if (getLoadingPath() != 0) mainLoader = new DataSupportLoader(0, this);
    }

    protected void dispatchLoadersRefresh(boolean force) {
        if (mainLoader != null) mainLoader.dispatchLoad(force);
    }

    public void refresh() {
        dispatchLoadersRefresh(true);
    }

    public boolean isLoading() {
        return mainLoader != null && mainLoader.isLoading();
    }

    protected int getLoadingPath() {
        return 0;
    }

    protected String getLoadingId() {
        return null;
    }

    protected boolean loadRequired() {
        return true;
    }

    protected boolean cannedEnabled() {
        return false;
    }

    protected boolean shouldRefreshOnResume() {
        return false;
    }

    protected void loadWithNode(int id, Node node) {
    }

    protected void populate(int id) {
    }

    void loadStarted() {
        running++;
        showSpinner();
    }

    void loadFinished() {
        if (running > 0) running--;
        if (running == 0) hideSpinner();
    }

    void loadFailed() {
        loadFinished();
        if (getActivity() != null && !getActivity().isFinishing()) Popup.serverError(getActivity());
    }
}
