package com.belravel.nba.mobile.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The onboarding started by NBAMobileApplication.getOnboardingIntent, on the onboarding config served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private MockWebServer server;
    private String config;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/onboarding.xml")
                        ? new MockResponse().setBody(config) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new ConfigLoader.Batch(server.url("/config/").toString(), new ArrayList<>(Collections.singletonList("onboarding")))));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheConfigPagesInTurnAndClosesAfterTheLast() {
        config = "<Onboarding><Page Title=\"Welcome\" Description=\"Scores and news\"/>"
                + "<Page Title=\"Alerts\" Description=\"Turn on notifications\"/></Onboarding>";
        ConfigLoader.loadConfigs();
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class,
                OnboardingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView title = activity.findViewById(R.id.onboarding_title);
        Button next = activity.findViewById(R.id.onboarding_next);

        assertEquals("Welcome", title.getText().toString());
        next.performClick();
        assertEquals("Alerts", title.getText().toString());
        assertEquals(activity.getString(R.string.onboarding_done), next.getText().toString());
        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void withNoPagesItClosesAtOnce() {
        config = "<Onboarding/>";
        ConfigLoader.loadConfigs();
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
