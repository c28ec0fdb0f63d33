package com.belravel.common.android.activity.landscape;

import android.content.res.Configuration;
import android.view.View;

import com.belravel.common.android.loading.LoadingActivity;

/**
 * A loading screen that may turn to landscape; hideTitlebarInLandscape() hides the title bar
 * there.
 */
public class LandscapeEligibleLoadingActivity extends LoadingActivity {

    @Override
    public boolean getLockToPortrait() {
        return false;
    }

    protected boolean hideTitlebarInLandscape() {
        return false;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        applyOrientation(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    private void applyOrientation(Configuration config) {
        if (titlebar != null && hideTitlebarInLandscape())
            titlebar.setVisibility(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }
}
