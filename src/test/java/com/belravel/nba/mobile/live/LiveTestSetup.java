package com.belravel.nba.mobile.live;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

/** What Config sets at start-up that the live screens read: the framework's views and overlay, the app id. */
public final class LiveTestSetup {

    private LiveTestSetup() {
    }

    public static void apply() {
        ScreensTestSetup.apply();
        YinzMenuActivity.RESOURCE_ID_OVERLAY = R.id.yinz_menu_activity_overlay;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_HEADER = R.id.yinz_menu_activity_overlay_header;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = R.id.yinz_menu_activity_overlay_label;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LOGO = R.id.yinz_menu_activity_overlay_background;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_SPONSOR = R.id.yinz_menu_activity_overlay_sponsor;
        Config.APP_ID = "XFL";
    }
}
