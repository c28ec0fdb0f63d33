/*
 * Serves a sign-on config through SignOnTestSetup and opens the landing screen from its
 * AFL_SIGN_ON link for the SETTINGS feature. The test checks that the promo texts, the three
 * buttons and the privacy text all come from that config. It then fills the form and clicks
 * create. The dispatcher records each register body, and the test waits for the screen to finish
 * before reading it.
 */
package com.belravel.nba.mobile.accounts.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.accounts.SignOnTestSetup;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The registration landing page with the settings feature's promo and the registration workflow's
 * privacy text served by mockwebserver: its texts and sign-in buttons, then a filled-in form
 * registered with the server, after which the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AflSSOLandingActivityTest {

    /**
     * The link's featureID=SETTINGS selects the Feature with Id SETTINGS, whose three Button
     * elements become the three expected children. The privacy text comes from the register step's
     * privacy_text extra.
     */
    private static final String CONFIG = "<SSOConfig>"
            + "<Workflow Type=\"TICKETMASTER_REGISTER\"><Step Name=\"register\"><Extra Key=\"privacy_text\" Value=\"We keep your data safe.\"/></Step></Workflow>"
            + "<Feature Id=\"SETTINGS\"><Promo Title=\"Join\"><PageTitle Text=\"Join the club\"/><Description Text=\"Or create an account below.\"/>"
            + "<Button Type=\"TICKETMASTER\"/><Button Type=\"ANONYMOUS\"/><Button Type=\"BELRAVEL_LOGIN\"/></Promo></Feature>"
            + "</SSOConfig>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * Register request bodies in arrival order, read back with poll.
     */
    private final ConcurrentLinkedQueue<String> registrations = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        // Only the config and register paths are answered; a register gets a ticket carrying a
        // profile.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // setUp waits for this reply through SignOnTestSetup.use.
                if (request.getPath().equals("/sso/config")) return new MockResponse().setBody(CONFIG);
                if (!request.getPath().equals("/sso/register")) return new MockResponse().setResponseCode(404);
                registrations.add(request.getBody().readUtf8());
                return new MockResponse().setBody("<Ticket Token=\"t-2\"><Profile FullName=\"Pat Fan\" Email=\"pat@example.com\"/></Ticket>");
            }
        });
        // Polls up to 100 times, 50 ms apart, until the manager's config object is no longer the
        // one it held before, so the screen is built from CONFIG.
        SignOnTestSetup.use();
    }

    private static void setText(AflSSOLandingActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void showsThePromoAndRegistersTheFilledInForm() throws Exception {
        // The featureID query value picks which Feature's promo the screen shows.
        Intent intent = Links.open("yc://feature/AFL_SIGN_ON?featureID=SETTINGS");
        AflSSOLandingActivity activity = Robolectric.buildActivity(AflSSOLandingActivity.class, intent).setup().get();
        LinearLayout buttons = activity.findViewById(R.id.login_activity_button_frame);
        // The buttons are added only once the config is applied, so the loop idles the looper
        // until there are three or about 5 s have passed.
        for (int i = 0; i < 100 && buttons.getChildCount() < 3; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(3, buttons.getChildCount());
        assertEquals("Join the club", ((TextView) activity.findViewById(R.id.login_activity_intro_text)).getText().toString());
        assertEquals("Or create an account below.", ((TextView) activity.findViewById(R.id.login_activity_create_text)).getText().toString());
        assertEquals("We keep your data safe.", ((TextView) activity.findViewById(R.id.privacy_text)).getText().toString());

        setText(activity, R.id.first_name, "Pat");
        setText(activity, R.id.last_name, "Fan");
        setText(activity, R.id.email_address, "pat@example.com");
        setText(activity, R.id.create_password, "Goal2024x");
        setText(activity, R.id.confirm_password, "Goal2024x");
        // The screen finishes only after the register reply, so the loop stops as soon as
        // isFinishing turns true.
        activity.findViewById(R.id.create_button).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }

        String form = registrations.poll();
        // The email travels URL-encoded as AccountId; the form is also the assertion message.
        assertTrue(form, form.contains("FirstName=Pat") && form.contains("LastName=Fan") && form.contains("AccountId=pat%40example.com"));
        // Asserted after the loop, so a register that never completes fails here.
        assertTrue(activity.isFinishing());
    }
}
