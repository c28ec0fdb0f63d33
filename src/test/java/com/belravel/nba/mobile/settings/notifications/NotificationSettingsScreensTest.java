/*
 * Walks through the notification settings, the team picker and a team's notifications, opening
 * each as the screen before it does. The picker is built from the intent the settings screen's
 * team button starts, and the team screen from the intent a picker row starts. setUp serves the
 * tags feed, which holds league tags plus per-team Team blocks, and the teams config, which it
 * loads through ConfigLoader so the picker has its teams. The tests read rows with labelsOf or
 * RosterScreens.texts and check the state kept by BetterC2DMManager.
 */
package com.belravel.nba.mobile.settings.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.PushTestSetup;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The notification settings, the team picker and a team's notifications, opened as the settings
 * screen and each other open them, on the tags feed and the teams config served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsScreensTest {

    /**
     * SCORES is on by default and NEWS off; STH (Hidden) and QA (Test) are not listed. The Team
     * blocks give ORL two tags and SEA one.
     */
    private static final String TAGS = "<NotificationTags>"
            + "<Tag Id=\"SCORES\" Description=\"Final scores\" Default=\"true\"/>"
            + "<Tag Id=\"NEWS\" Description=\"Breaking news\" Default=\"false\"/>"
            + "<Tag Id=\"STH\" Description=\"Season ticket holders\" Default=\"true\" Hidden=\"true\"/>"
            + "<Tag Id=\"QA\" Description=\"Test pushes\" Test=\"true\"/>"
            + "<Team TriCode=\"ORL\" Id=\"7\"><Tag Id=\"ORL_START\" Description=\"Game starts\" Default=\"true\"/>"
            + "<Tag Id=\"ORL_FINAL\" Description=\"Final score\" Default=\"true\"/></Team>"
            + "<Team TriCode=\"SEA\" Id=\"8\"><Tag Id=\"SEA_START\" Description=\"Kickoff\" Default=\"true\"/></Team>"
            + "</NotificationTags>";
    /**
     * The picker lists FullName; TriCode and Id identify the team in the picked intent and in
     * getTeamTagData.
     */
    private static final String TEAMS = "<Teams>"
            + "<Team TriCode=\"ORL\" Id=\"7\" Name=\"Guardians\" FullName=\"Orlando Guardians\"/>"
            + "<Team TriCode=\"SEA\" Id=\"8\" Name=\"Dragons\" FullName=\"Seattle Dragons\"/>"
            + "</Teams>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as the user allowed notifications (without it the screens turn every tag off)
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        feeds.serve("/config/notification_tags", TAGS);
        feeds.serve("config/teams_list_xfl.xml", TEAMS);
        PushTestSetup.useTags(4);
        ConfigLoader.init(app, Collections.singletonList(new ConfigLoader.Batch(feeds.server.url("/api/config/").toString(),
                new java.util.ArrayList<>(Collections.singletonList("teams_list_xfl")))));
        ConfigLoader.loadConfigs();
    }

    /**
     * Takes each row's setting_label, or the header text for header rows, so headers show up in
     * the list; a row with neither fails with an exception.
     */
    private static List<String> labelsOf(ViewGroup rows) {
        java.util.ArrayList<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View label = rows.getChildAt(i).findViewById(R.id.setting_label);
            if (label == null) label = rows.getChildAt(i).findViewById(R.id.table_header_row_text);
            labels.add(((android.widget.TextView) label).getText().toString());
        }
        return labels;
    }

    private static CheckBox box(ViewGroup rows, int row, int id) {
        return rows.getChildAt(row).findViewById(id);
    }

    @Test
    public void settingsListTheLeaguesTagsAndKeepTheOneTheUserTurnedOn() {
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        ViewGroup rows = screen.findViewById(R.id.table_list_frame);

        // the switch for all, then each tag neither hidden nor for testing, as its default says
        assertEquals(Arrays.asList("Enable Notifications", "Final scores", "Breaking news"), labelsOf(rows));
        // Defaults decide the first state: SCORES (row 1) shows on, NEWS (row 2) shows off.
        assertTrue(box(rows, 1, R.id.setting_enabled_checkbox).isChecked());
        assertTrue(box(rows, 2, R.id.setting_disabled_checkbox).isChecked());

        // opting in registers the device; then breaking news on, and final scores (on by default) off
        box(rows, 0, R.id.setting_enabled_checkbox).performClick();
        assertTrue(BetterC2DMManager.HAS_OPTED_IN);
        // Once opted in, turning NEWS on registers its tag.
        box(rows, 2, R.id.setting_enabled_checkbox).performClick();
        assertTrue(BetterC2DMManager.isPushTagRegistered("NEWS"));
        box(rows, 1, R.id.setting_disabled_checkbox).performClick();

        // after a restart of the app the screen shows them so
        BetterC2DMManager.init(app);
        // The new activity must show the stored choices against the defaults: NEWS on although off
        // by default, SCORES off although on by default.
        screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        rows = screen.findViewById(R.id.table_list_frame);
        assertTrue(box(rows, 0, R.id.setting_enabled_checkbox).isChecked());
        assertTrue(box(rows, 2, R.id.setting_enabled_checkbox).isChecked());
        assertFalse(box(rows, 2, R.id.setting_disabled_checkbox).isChecked());
        assertTrue(box(rows, 1, R.id.setting_disabled_checkbox).isChecked());
    }

    /** The team picker as the settings screen's team button opens it. */
    private TeamPickerActivity openTeamPicker() {
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class,
                new Intent(app, NotificationSettingsActivity.class)).setup().get();
        // The team button starts the picker; its started intent is taken and used to build the
        // picker, so the picker gets the extras the settings screen sends.
        settings.findViewById(R.id.team_notifications_item).performClick();
        Intent picker = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(TeamPickerActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(TeamPickerActivity.class, picker).setup().get();
    }

    @Test
    public void teamPickerListsTheConfigsTeamsAndOpensTheOnePicked() {
        TeamPickerActivity picker = openTeamPicker();
        ViewGroup rows = picker.findViewById(R.id.table_list_frame);
        // Teams are listed by FullName in config order.
        assertEquals(Arrays.asList("Orlando Guardians", "Seattle Dragons"), RosterScreens.texts(rows));

        // Row 1 is Seattle; the intent carries that team's Node under EXTRA_TEAM, with TriCode
        // SEA.
        rows.getChildAt(1).performClick();
        Intent team = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(TeamNotificationActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("SEA", ((com.belravel.common.android.xml.Node) team.getSerializableExtra(TeamNotificationActivity.EXTRA_TEAM)).getAttributeWithName("TriCode"));
    }

    @Test
    public void teamNotificationsListTheTeamsTagsAndKeepTheOneTurnedOff() {
        TeamPickerActivity picker = openTeamPicker();
        ((ViewGroup) picker.findViewById(R.id.table_list_frame)).getChildAt(0).performClick();
        // Row 0 picks Orlando, so the team screen shows the ORL tags.
        Intent intent = Shadows.shadowOf(picker).getNextStartedActivity();
        // Opting in before the team screen opens lets the tag change go through; without it a
        // change is refused and undone.
        BetterC2DMManager.optIn(true, null);

        TeamNotificationActivity screen = Robolectric.buildActivity(TeamNotificationActivity.class, intent).setup().get();
        ViewGroup rows = screen.findViewById(R.id.table_list_frame);
        // A header, then ORL's two tags in feed order; SEA_START belongs to the other team and is
        // not listed.
        assertEquals(Arrays.asList("REMINDERS AND UPDATES", "Game starts", "Final score"), labelsOf(rows));
        assertTrue(box(rows, 1, R.id.setting_enabled_checkbox).isChecked());
        // The team notifications button is not shown on the team screen itself.
        assertEquals(View.GONE, screen.findViewById(R.id.team_notifications_item).getVisibility());

        // final score off: the device keeps it off
        box(rows, 2, R.id.setting_disabled_checkbox).performClick();
        assertFalse(box(rows, 2, R.id.setting_enabled_checkbox).isChecked());
        // getTeamTagData lists ORL's tags in feed order: index 1 is ORL_FINAL, now off, and index
        // 0 is ORL_START, still on.
        assertFalse(BetterC2DMManager.getTeamTagData("ORL", "7").get(1).enabled);
        assertTrue(BetterC2DMManager.getTeamTagData("ORL", "7").get(0).enabled);
    }
}
