/*
 * Exercises the application settings screen with its config served locally. setUp grants the
 * notification permission, serves app_settings_config and loads it through ConfigLoader before any
 * activity starts, so the screen finds its custom buttons and privacy link. The first test checks
 * the config buttons, the settings rows, the stored text size and refresh period, and the privacy
 * and notification links. The second checks the tap count on the version text that leads to the
 * hidden settings. The static PRIVACY_URL is cleared after each test, since a static field keeps
 * its value for later tests in the same process.
 */
package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The application settings as the tickets hub's edit button opens them, with the settings config
 * (custom buttons, privacy link) served by mockwebserver; a text size and a refresh period chosen
 * there are stored and shown again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationSettingsActivityTest {

    /**
     * Two custom buttons, which the screen must show as two children in this order, and the
     * privacy link the privacy button opens.
     */
    private static final String CONFIG = "<AppSettings>"
            + "<Button><Label>Ticket FAQ</Label><Url>yc://feature/FAQ</Url></Button>"
            + "<Button><Label>Contact us</Label><Url>yc://feature/CONTACT</Url></Button>"
            + "<PrivacyUrl>http://127.0.0.1/privacy</PrivacyUrl></AppSettings>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        feeds.serve("config/app_settings_config.xml", CONFIG);
        // loadConfigs runs here, in setUp, so the config is already loaded when start() builds the
        // activity.
        ConfigLoader.init(app, Collections.singletonList(new ConfigLoader.Batch(feeds.server.url("/api/config/").toString(),
                new ArrayList<>(Arrays.asList("app_settings_config")))));
        ConfigLoader.loadConfigs();
    }

    @After
    public void tearDown() {
        ApplicationSettingsActivity.PRIVACY_URL = null;
    }

    /**
     * setup() takes the activity to resumed; idling the main looper then runs the work it posted,
     * such as spinner selection callbacks, before any assert reads the views.
     */
    private static ApplicationSettingsActivity start() {
        ApplicationSettingsActivity activity = Robolectric.buildActivity(ApplicationSettingsActivity.class,
                Links.open("yc://feature/SETTINGS")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheConfigButtonsAndKeepsTheChosenTextSizeAndRefreshPeriod() {
        ApplicationSettingsActivity activity = start();

        ViewGroup custom = activity.findViewById(R.id.custom_button_group);
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals(2, custom.getChildCount());
        assertEquals("Ticket FAQ", label(custom.getChildAt(0), R.id.button_item_box_text));
        assertEquals("Contact us", label(custom.getChildAt(1), R.id.button_item_box_text));

        // this app lists the application rows, then the notification switch and a link to their settings
        ViewGroup list = activity.findViewById(R.id.table_list_frame);
        // The first child of the table is the header; the setting rows follow it and the
        // notification link is last.
        assertEquals("Application", label(list.getChildAt(0), R.id.table_header_row_text));
        Spinner refresh = row(list, "Auto refresh").findViewById(R.id.setting_spinner);
        Spinner textSize = row(list, "Article text size").findViewById(R.id.setting_spinner);
        // With nothing stored yet, the text size shows Small.
        assertEquals("Small", textSize.getSelectedItem().toString());
        View link = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Notification settings", label(link, R.id.settings_link_text));

        // Position 3 is the Large text size (stored as 20) and the 30 seconds refresh period
        // (stored as 30000); the looper is idled because the selection callbacks that store them
        // run on the main looper.
        textSize.setSelection(3);
        refresh.setSelection(3);
        ShadowLooper.idleMainLooper();
        // The choice lands both in the static ARTICLE_TEXT_SIZE and in the preferences file, with
        // the same value 20.
        assertEquals(20, ArticleFragment.ARTICLE_TEXT_SIZE);
        android.content.SharedPreferences prefs = activity.getSharedPreferences(
                ApplicationSettingsActivity.APP_SETTINGS_PREF_FILENAME, Context.MODE_PRIVATE);
        assertEquals(20, prefs.getInt(ApplicationSettingsActivity.PREFERENCE_ARTICLE_TEXT_SIZE, 0));
        // The refresh period is kept in milliseconds: the 30 seconds entry is stored as 30000.
        assertEquals(30000L, prefs.getLong(ApplicationSettingsActivity.PREFERENCE_AUTOREFRESH_PERIOD, 0));

        // the privacy button opens the config's privacy link; the link row the notification settings
        activity.findViewById(R.id.settings_button_right).performClick();
        // The right button starts WebActivity with the privacy link from the config as its url
        // extra.
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy", web.getStringExtra("YinzMenuActivity url param"));
        link.performClick();
        assertEquals(NotificationSettingsActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the next visit shows the stored choices
        ViewGroup again = start().findViewById(R.id.table_list_frame);
        // A new activity reads the stored values back, so it shows Large and 30 seconds and not
        // the Small default.
        assertEquals("Large", ((Spinner) row(again, "Article text size").findViewById(R.id.setting_spinner)).getSelectedItem().toString());
        assertEquals("30 seconds", ((Spinner) row(again, "Auto refresh").findViewById(R.id.setting_spinner)).getSelectedItem().toString());
    }

    @Test
    public void tenTapsOnTheVersionOpenTheHiddenSettings() {
        ApplicationSettingsActivity activity = start();
        TextView version = activity.findViewById(R.id.app_version);
        assertEquals("Version 1.0", version.getText().toString());
        // Taps 1 to 5 show no toast; from tap 6 a toast counts down to 10 (tap 6 shows 4 more, tap
        // 9 shows 1 more), and tap 10 opens the hidden settings.
        for (int i = 1; i <= 5; i++) version.performClick();
        assertNull(ShadowToast.getLatestToast());
        version.performClick();
        assertEquals("4 more taps to open hidden settings", ShadowToast.getTextOfLatestToast());
        // another tap elsewhere starts the count again
        activity.findViewById(R.id.settings_button_left).performClick();
        // The left button started an activity; taking it from the queue here keeps the later null
        // check about the version taps alone, and the click also resets the tap count.
        Shadows.shadowOf(activity).getNextStartedActivity();
        for (int i = 1; i <= 9; i++) version.performClick();
        assertEquals("1 more taps to open hidden settings", ShadowToast.getTextOfLatestToast());
        // After nine taps since the reset, nothing has been started yet.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        version.performClick();
        assertEquals(HiddenSettingsActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first child whose setting_label matches; headers and link rows have no
     * setting_label and are skipped, and a missing row fails the test with its label in the
     * message.
     */
    private static View row(ViewGroup list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.setting_label);
            if (text != null && label.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
