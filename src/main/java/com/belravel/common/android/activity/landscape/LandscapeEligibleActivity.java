package com.belravel.common.android.activity.landscape;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * A screen that may turn to landscape; hideTitlebarInLandscape() hides the title bar there.
 */
public class LandscapeEligibleActivity extends YinzMenuActivity {

    @Override
    public boolean getLockToPortrait() {
        return false;
    }
}
