package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;

/**
 * A fragment that shows one feed of one game: the game id comes in the "ARG_GAME_ID" argument and is the loading
 * id of the subclass's loading path. The loader carries the subclass's loader type, which loadWithNode and
 * populate get back. The data the subclass made from the feed is kept here (setData / getData). When
 * shouldAutoupdate(), the feed is reloaded every AutoupdateManager.AUTOUPDATE_PERIOD while the fragment is resumed.
 */
public abstract class GameLoadingFragment<T> extends LoadingSupportFragment {

    public static final String ARG_GAME_ID = "ARG_GAME_ID";

    protected String mGameId;

    private final int loaderType;
    private DataSupportLoader loader;
    private AutoupdateManager autoupdateManager;
    private T data;

    protected GameLoadingFragment(int loaderType) {
        this.loaderType = loaderType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) mGameId = arguments.getString(ARG_GAME_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLoaders() {
        loader = new DataSupportLoader(loaderType, this);
    }

    @Override
    protected void dispatchLoadersRefresh(boolean force) {
        if (loader != null) loader.dispatchLoad(force);
    }

    @Override
    public boolean isLoading() {
        return loader != null && loader.isLoading();
    }

    @Override
    protected String getLoadingId() {
        return mGameId;
    }

    @Override
    protected boolean loadRequired() {
        return data == null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAutoupdate()) {
            if (autoupdateManager == null) {
                autoupdateManager = new AutoupdateManager(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) dispatchLoadersRefresh(true);
                    }
                });
            }
            autoupdateManager.start();
        }
    }

    @Override
    public void onPause() {
        if (autoupdateManager != null) autoupdateManager.stop();
        super.onPause();
    }

    public boolean shouldAutoupdate() {
        return false;
    }

    protected T getData() {
        return data;
    }

    protected void setData(T data) {
        this.data = data;
    }
}
