package com.belravel.common.android.loading;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;

/**
 * A screen that shows one XML feed. YinzMenuActivity.onCreate sets up the frame and populateViews()
 * (and, after onCreate, populateTitlebar() when no load is required or the title is given); then, when loadRequired()
 * the feed (getLoadingUrl(), or the base URL, the string
 * getLoadingPath() and getLoadingId()) is fetched on a worker thread with the spinner showing,
 * parsed into a Node, and handed to loadWithNode(Node), populateTitlebar() (the first time) and
 * populate() on the main thread.
 * Without a load populate() runs at once. A failed load (with no canned feed) shows the server
 * error popup. The refresh button (usesRefreshButton()) and auto-update (shouldAutoupdate(), every
 * AutoupdateManager.AUTOUPDATE_PERIOD) reload the feed, and so does coming back to the screen
 * (shouldRefreshOnResume()).
 */
public class LoadingActivity extends YinzMenuActivity implements DataLoader.LoadFunctionWrapper {

    /** What a load started by the screen hands its result to. */
    public interface LoadFunctionWrapper extends DataLoader.LoadFunctionWrapper {
        @Override
        default void loadJSONCallback(String response) {
        }
    }

    /** The menu entry's group id (Config puts it into the screens' intents). */
    public static final String EXTRA_GROUP_ID = "Extra string group id parameter value";

    public static int RESOURCE_ID_REFRESH_ICON;
    public static int RESOURCE_ID_REFRESH_ICON_ACC_DESC;
    public static int RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID;
    public static int RESOURCE_ID_AUTOREFRESH_ANIMATION;
    public static int RESOURCE_ID_AUTOREFRESH_ICON;

    /** The venue tracking agent Config builds (kept here for the screens that report to it). */
    public static Object sobekAgent;
    public static boolean DEBUG_4G = false;
    public static double IN_VENUE_CENTER_LAT;
    public static double IN_VENUE_CENTER_LONG;

    protected View refreshButton;
    private AutoupdateManager autoupdateManager;
    private DataLoader loader;
    private boolean titlebarPopulated;
    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new DataLoader(0, this) {
            @Override
            protected String getLoadingUrl() {
                return LoadingActivity.this.fullLoadingUrl();
            }

            @Override
            protected boolean cannedEnabled() {
                return LoadingActivity.this.cannedEnabled();
            }

            @Override
            protected int getCannedLoadingId() {
                return LoadingActivity.this.getCannedLoadingId();
            }

            @Override
            protected void onLoadFailed() {
                hideSpinner();
                LoadingActivity.this.onLoadFailed();
            }
        };
        if (loadRequired()) {
            load(false);
        } else {
            populate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce && shouldRefreshOnResume()) refresh(false, true);
        resumedOnce = true;
        if (shouldAutoupdate()) {
            if (autoupdateManager == null) {
                autoupdateManager = new AutoupdateManager(new Runnable() {
                    @Override
                    public void run() {
                        refresh(false, true);
                    }
                });
            }
            autoupdateManager.start();
        }
    }

    @Override
    protected void onPause() {
        if (autoupdateManager != null) autoupdateManager.stop();
        super.onPause();
    }

    /*
     * The subclass's contract
     */

    /** The title bar: mTitle in the center and the refresh button when usesRefreshButton(). */
    @Override
    protected void populateTitlebar() {
        titlebarPopulated = true;
        super.populateTitlebar();
        if (titlebar == null) return;
        if (usesRefreshButton() && RESOURCE_ID_REFRESH_ICON != 0) {
            refreshButton = titlebar.setRightIconButton(RESOURCE_ID_REFRESH_ICON, this, BaseConfig.RESOURCE_VERSION);
            if (RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID != 0 && RESOURCE_ID_REFRESH_ICON_ACC_DESC != 0) {
                View icon = refreshButton.findViewById(RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID);
                if (icon != null) icon.setContentDescription(getString(RESOURCE_ID_REFRESH_ICON_ACC_DESC));
            }
        }
    }

    /** The loaded feed; runs on the main thread before populate(). */
    protected void loadWithNode(Node node) {
    }

    /** Shows the loaded data. */
    protected void populate() {
    }

    protected int getLoadingPath() {
        return 0;
    }

    /** The group id this screen was opened with, or null. */
    protected String getLoadingGroup() {
        return getIntent().getStringExtra(EXTRA_GROUP_ID);
    }

    /**
     * Loads one more feed beside the screen's own: the base URL and the string path (with
     * BaseConfig.CANNED, path is the canned raw feed), plus the screen's loading id when
     * appendLoadingId. The spinner shows while it loads when showSpinner; without force the load
     * is skipped when the screen needs none (loadRequired()). The wrapper gets the feed.
     */
    protected void loadWithPath(final int path, final LoadFunctionWrapper wrapper, final boolean appendLoadingId, boolean reportLocation, final boolean showSpinner, boolean force) {
        DataLoader pathLoader = new DataLoader(path, this) {
            @Override
            protected int getLoadingPath() {
                return BaseConfig.CANNED ? 0 : path;
            }

            @Override
            protected String getLoadingId() {
                return appendLoadingId ? LoadingActivity.this.getLoadingId() : null;
            }

            @Override
            protected boolean loadRequired() {
                return LoadingActivity.this.loadRequired();
            }

            @Override
            protected boolean cannedEnabled() {
                return BaseConfig.CANNED;
            }

            @Override
            protected int getCannedLoadingId() {
                return path;
            }

            @Override
            protected void onLoadFailed() {
                if (showSpinner) hideSpinner();
            }
        };
        pathLoader.reportLocationParameters(reportLocation);
        if (showSpinner) showSpinner();
        pathLoader.dispatchLoad(new LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                wrapper.loadCallback(node);
            }

            @Override
            public void populateCallback() {
                if (showSpinner) hideSpinner();
                wrapper.populateCallback();
            }
        }, force);
    }

    protected String getLoadingId() {
        return null;
    }

    /** The whole feed URL, or null to build it from getLoadingPath() and getLoadingId(). */
    protected String getLoadingUrl() {
        return null;
    }

    protected boolean loadRequired() {
        return true;
    }

    protected boolean usesRefreshButton() {
        return true;
    }

    public boolean shouldAutoupdate() {
        return false;
    }

    protected boolean shouldRefreshOnResume() {
        return true;
    }

    protected boolean cannedEnabled() {
        return false;
    }

    protected int getCannedLoadingId() {
        return 0;
    }

    protected boolean useHttpCachePolicy() {
        return true;
    }

    protected boolean reportLocationParameters() {
        return false;
    }

    protected boolean requestPositionFixWithLoad() {
        return false;
    }


    /*
     * Loading
     */

    protected String fullLoadingUrl() {
        String url = getLoadingUrl();
        if (url != null) return url;
        String loadingId = getLoadingId();
        int path = getLoadingPath();
        return BaseConfig.getBaseUrl(getOverrideLeagueString()) + (path != 0 ? getString(path) : "") + (loadingId != null ? loadingId : "");
    }

    private void load(boolean silent) {
        if (loader.isLoading()) return;
        if (!silent) showSpinner();
        loader.reportLocationParameters(reportLocationParameters());
        loader.dispatchLoad(this, true);
    }

    public boolean isLoading() {
        return loader != null && loader.isLoading();
    }

    /** Reloads the feed; with silent (auto-update) no spinner shows. */
    public void refresh(boolean force, boolean silent) {
        if (silent) animateRefreshButton();
        load(silent);
    }

    public void refresh() {
        refresh(true, false);
    }

    public void refresh(boolean force) {
        refresh(force, false);
    }

    @Override
    public void loadCallback(Node node) {
        loadWithNode(node);
    }

    /**
     * A screen that loads its feed and has no title yet titles its bar once the feed is in (the
     * title may come from it); with a title given (as menu entries give it), at once.
     */
    @Override
    protected boolean populateTitlebarOnCreate() {
        return !loadRequired() || !TextUtils.isEmpty(mTitle);
    }

    @Override
    public void populateCallback() {
        hideSpinner();
        stopRefreshAnimation();
        if (!titlebarPopulated) populateTitlebar();
        populate();
    }

    @Override
    public void loadJSONCallback(String response) {
    }

    /** The feed failed: the server error popup. */
    protected void onLoadFailed() {
        stopRefreshAnimation();
        if (!isFinishing()) Popup.serverError(this);
    }

    /** Spins the refresh icon while an automatic refresh runs. */
    protected void animateRefreshButton() {
        if (refreshButton == null || RESOURCE_ID_AUTOREFRESH_ANIMATION == 0) return;
        setRefreshIcon(RESOURCE_ID_AUTOREFRESH_ICON);
        refreshButton.startAnimation(AnimationUtils.loadAnimation(this, RESOURCE_ID_AUTOREFRESH_ANIMATION));
    }

    /** The load ended or failed: the refresh icon stops spinning and shows the refresh icon again. */
    private void stopRefreshAnimation() {
        if (refreshButton == null) return;
        refreshButton.clearAnimation();
        setRefreshIcon(RESOURCE_ID_REFRESH_ICON);
    }

    private void setRefreshIcon(int resId) {
        if (resId == 0 || RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID == 0) return;
        View icon = refreshButton.findViewById(RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID);
        if (icon instanceof ImageView) ((ImageView) icon).setImageResource(resId);
    }

    public boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isLandscapeOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
        if (refreshButton != null && v == refreshButton) refresh(true, false);
        super.onClick(v);
    }
}
