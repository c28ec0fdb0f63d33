package com.belravel.common.android.activity.landscape;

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
}
