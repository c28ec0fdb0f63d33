/*
 * Checks the league settings screen: an auto-refresh setting shown as a pair of enabled and
 * disabled checkboxes, and a text size spinner, both stored and read back by the next activity.
 * setUp clears PRIVACY_URL so the privacy button falls back to the built-in PrivacyPolicyActivity.
 * Turning refresh off sets the static AUTOUPDATE_PERIOD to 0, so tearDown puts DEFAULT_PERIOD back
 * for later tests.
 */
package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The league settings screen (it loads no feed): its auto-refresh switch and text size are stored
 * and shown again on the next visit; with no privacy link configured, privacy opens the built-in
 * policy.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueApplicationSettingsActivityTest {

    @Before
    public void setUp() {
        ApplicationSettingsActivity.PRIVACY_URL = null;
    }

    @After
    public void tearDown() {
        AutoupdateManager.AUTOUPDATE_PERIOD = AutoupdateManager.DEFAULT_PERIOD;
    }

    private static LeagueApplicationSettingsActivity start() {
        LeagueApplicationSettingsActivity activity = Robolectric.buildActivity(LeagueApplicationSettingsActivity.class,
                Links.open("yc://feature/LEAGUE_SETTINGS")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void keepsTheRefreshSwitchAndTextSize() {
        LeagueApplicationSettingsActivity activity = start();
        ViewGroup list = activity.findViewById(R.id.table_list_frame);
        // the two setting rows, then the buttons
        assertEquals(3, list.getChildCount());
        assertEquals("Auto refresh", ((TextView) list.getChildAt(0).findViewById(R.id.setting_label)).getText().toString());
        CheckBox on = list.getChildAt(0).findViewById(R.id.setting_enabled_checkbox);
        CheckBox off = list.getChildAt(0).findViewById(R.id.setting_disabled_checkbox);
        // With nothing stored, auto refresh shows as on.
        assertTrue(on.isChecked());
        Spinner textSize = list.getChildAt(1).findViewById(R.id.setting_spinner);
        assertEquals("Small", textSize.getSelectedItem().toString());

        // Clicking the disabled box unchecks the enabled one; the looper idle below lets the
        // spinner's selection callback run.
        off.performClick();
        // Position 4 is the Extra large size, which the next visit shows.
        textSize.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertFalse(on.isChecked());
        assertEquals(0, AutoupdateManager.AUTOUPDATE_PERIOD);
        // The getBoolean default is true, so this passes only if false was actually stored.
        assertFalse(activity.getSharedPreferences(LeagueApplicationSettingsActivity.APP_SETTINGS_PREF_FILENAME, Context.MODE_PRIVATE)
                .getBoolean(LeagueApplicationSettingsActivity.PREFERENCE_AUTOREFRESH_ENABLED, true));

        activity.findViewById(R.id.privacy_button).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new activity must show the stored off state and Extra large, not the defaults.
        ViewGroup again = start().findViewById(R.id.table_list_frame);
        assertTrue(((CheckBox) again.getChildAt(0).findViewById(R.id.setting_disabled_checkbox)).isChecked());
        assertFalse(((CheckBox) again.getChildAt(0).findViewById(R.id.setting_enabled_checkbox)).isChecked());
        assertEquals("Extra large", ((Spinner) again.getChildAt(1).findViewById(R.id.setting_spinner)).getSelectedItem().toString());
    }
}
