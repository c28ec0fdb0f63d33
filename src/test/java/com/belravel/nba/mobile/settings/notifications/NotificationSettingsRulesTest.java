/*
 * Checks the notification settings' rules between tags on a feed with four tags: ALL_SCORES and
 * FINALS name each other as Exclusive, NEWS has no such link, and STH is hidden. setUp grants the
 * notification permission, serves the tags feed and calls PushTestSetup.useTags(4) before each
 * test. Tests whose changes must go through first opt the device in with BetterC2DMManager.optIn;
 * the test that skips this sees its change refused and undone.
 */
package com.belravel.nba.mobile.settings.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.PushTestSetup;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The notification settings' rules: turning on a tag turns off the one it excludes (one update for
 * both), a change the push service refuses is undone, and turning all off opts the device out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsRulesTest {

    /**
     * Row 0 is the switch for all, then one row per visible tag in feed order: 1 ALL_SCORES, 2
     * FINALS, 3 NEWS; STH is Hidden and gets no row.
     */
    private static final String TAGS = "<NotificationTags>"
            + "<Tag Id=\"ALL_SCORES\" Description=\"Every score\" Default=\"false\" Exclusive=\"FINALS\"/>"
            + "<Tag Id=\"FINALS\" Description=\"Final scores only\" Default=\"true\" Exclusive=\"ALL_SCORES\"/>"
            + "<Tag Id=\"NEWS\" Description=\"Breaking news\" Default=\"true\"/>"
            + "<Tag Id=\"STH\" Description=\"Season ticket holders\" Default=\"true\" Hidden=\"true\"/>"
            + "</NotificationTags>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        feeds.serve("/config/notification_tags", TAGS);
        PushTestSetup.useTags(4);
    }

    /**
     * Builds a new settings activity and returns the container whose children are the rows.
     */
    private ViewGroup openSettings() {
        return Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get().findViewById(R.id.table_list_frame);
    }

    private static CheckBox box(ViewGroup rows, int row, int id) {
        return rows.getChildAt(row).findViewById(id);
    }

    @Test
    public void turningOnATagTurnsOffTheOneItExcludes() {
        BetterC2DMManager.optIn(true, null);
        ViewGroup rows = openSettings();
        // Turning on ALL_SCORES (row 1) also switches FINALS (row 2) to off, because each names
        // the other as Exclusive; afterwards FINALS is gone from the registered tags while NEWS
        // stays.
        box(rows, 1, R.id.setting_enabled_checkbox).performClick();

        assertTrue(box(rows, 1, R.id.setting_enabled_checkbox).isChecked());
        assertFalse(box(rows, 2, R.id.setting_enabled_checkbox).isChecked());
        assertTrue(box(rows, 2, R.id.setting_disabled_checkbox).isChecked());
        assertTrue(BetterC2DMManager.isPushTagRegistered("ALL_SCORES"));
        assertFalse(BetterC2DMManager.getAllTags().contains("FINALS"));
        assertTrue(BetterC2DMManager.getAllTags().contains("NEWS"));
    }

    @Test
    public void aChangeRefusedBeforeTheDeviceIsRegisteredIsUndone() {
        ViewGroup rows = openSettings();
        // No optIn here: turning off NEWS (row 3) brings up the push error dialog and puts both of
        // its checkboxes back as they were.
        box(rows, 3, R.id.setting_disabled_checkbox).performClick();

        assertEquals(app.getString(R.string.push_error_title),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(box(rows, 3, R.id.setting_enabled_checkbox).isChecked());
        assertFalse(box(rows, 3, R.id.setting_disabled_checkbox).isChecked());
    }

    @Test
    public void turningAllOffTurnsEachTagOffThenOptsTheDeviceOut() {
        BetterC2DMManager.optIn(true, null);
        ViewGroup rows = openSettings();
        // Turning off row 0 opts the device out and unregisters it, shows the unregistered dialog,
        // switches every tag row to off and leaves no registered tags.
        box(rows, 0, R.id.setting_disabled_checkbox).performClick();

        assertFalse(BetterC2DMManager.HAS_OPTED_IN);
        assertFalse(BetterC2DMManager.isRegistered());
        assertEquals(app.getString(R.string.settings_unregistered_device_title),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Rows 1 to 3 are the three visible tags.
        for (int row = 1; row < 4; row++) {
            assertFalse(box(rows, row, R.id.setting_enabled_checkbox).isChecked());
            assertTrue(box(rows, row, R.id.setting_disabled_checkbox).isChecked());
        }
        assertTrue(BetterC2DMManager.getAllTags().isEmpty());
    }
}
