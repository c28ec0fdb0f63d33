/*
 * Tests the config-driven onboarding. setUp points the config loader at the mock server with one
 * batch naming only the onboarding config. Each test serves the onboarding XML, loads configs,
 * then builds the activity. Pages show one at a time through the next button, whose label changes
 * on the last page. Clicking past the last page finishes the activity with RESULT_OK, and with no
 * pages it finishes as soon as it is set up.
 */
package com.belravel.nba.mobile.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;

/** The onboarding started by NBAMobileApplication.getOnboardingIntent, on the onboarding config served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // The base is this server under /api/config/, and the single config name is onboarding.
        // Each test serves config/onboarding.xml for it.
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new ConfigLoader.Batch(feeds.server.url("/api/config/").toString(), new ArrayList<>(Collections.singletonList("onboarding")))));
    }

    @Test
    public void showsTheConfigPagesInTurnAndClosesAfterTheLast() {
        feeds.serve("config/onboarding.xml", "<Onboarding><Page Title=\"Welcome\" Description=\"Scores and news\"/>"
                + "<Page Title=\"Alerts\" Description=\"Turn on notifications\"/></Onboarding>");
        // The activity is built right after this call, so the test relies on the load having
        // finished by then.
        ConfigLoader.loadConfigs();
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class,
                OnboardingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView title = activity.findViewById(R.id.onboarding_title);
        Button next = activity.findViewById(R.id.onboarding_next);

        assertEquals("Welcome", title.getText().toString());
        next.performClick();
        assertEquals("Alerts", title.getText().toString());
        // On the second page, which is the last of two, the next button carries the done label.
        assertEquals(activity.getString(R.string.onboarding_done), next.getText().toString());
        next.performClick();
        // A click on the last page finishes the activity instead of advancing.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void withNoPagesItClosesAtOnce() {
        feeds.serve("config/onboarding.xml", "<Onboarding/>");
        ConfigLoader.loadConfigs();
        // Built with no intent here, unlike the first test. The empty page list alone makes it
        // finish.
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
