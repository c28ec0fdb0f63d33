/*
 * Answers the config, register and authenticate requests from mockwebserver, then opens
 * SSOLandingActivity with the intent that BelravelAccountManager.initLandingPage builds for the
 * MEDIA feature and a NEWS link. Buttons are found by their label text. Sign-in and join start
 * their screens for a result, and the test builds those screens itself from the started intents
 * and fills in their forms. It polls until a screen finishes, then hands that screen's result back
 * to the landing page with receiveResult, after which the landing page opens the NEWS screen.
 * loginRequest carries the started intent from signIn to the test that later delivers the result.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.media.news.NewsActivity;
import com.belravel.nba.mobile.schedule.ScheduleActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The media feature's landing page as BelravelAccountManager.initLandingPage opens it, with the
 * sign-on config served by mockwebserver (which knows one account): its promo and buttons, the
 * sign-in button's login screen, then the feature's link opened on success; registration the same
 * way; a wrong password shows the server's error and the user stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SSOLandingActivityTest {

    /**
     * The MEDIA feature requires a BELRAVEL account. Its promo has four buttons: two are
     * BELRAVEL_LOGIN, one of which is marked as the skip button labelled NOT NOW, and the YC_URL
     * button carries its own Url.
     */
    private static final String CONFIG = "<SSOConfig>"
            + "<Workflow Type=\"BELRAVEL_LOGIN\"/><Workflow Type=\"BELRAVEL_REGISTER\"/><Workflow Type=\"YC_URL\"/>"
            + "<Feature Id=\"MEDIA\"><RequiredAccount Type=\"BELRAVEL\"/>"
            + "<Promo Title=\"Members Only\"><PageTitle Text=\"Watch every game\"/><Description Text=\"Sign in to see the video.\"/>"
            + "<Button Type=\"BELRAVEL_LOGIN\" Label=\"SIGN IN\"/><Button Type=\"BELRAVEL_REGISTER\" Label=\"JOIN\"/>"
            + "<Button Type=\"YC_URL\" Label=\"SCHEDULE\" Url=\"yc://feature/SCHEDULE\"/><Button Type=\"BELRAVEL_LOGIN\" ButtonType=\"skip\" Label=\"NOT NOW\"/>"
            + "</Promo></Feature>"
            + "</SSOConfig>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /** The login screen's intent as the landing page started it for its result. */
    private Intent loginRequest;

    @Before
    public void setUp() throws Exception {
        // The config path always gets CONFIG, and register and authenticate get the replies below.
        // Any other path gets 404.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/sso/config")) return new MockResponse().setBody(CONFIG);
                if (request.getPath().equals("/sso/register")) {
                    String form = request.getBody().readUtf8();
                    // The reply's FullName is "Sam Lee" only when the form holds FirstName=Sam and
                    // is empty otherwise. The join test's name check therefore shows that the
                    // typed first name was sent.
                    return new MockResponse().setBody("<Ticket Token=\"t-3\"><Profile FullName=\"" + (form.contains("FirstName=Sam") ? "Sam Lee" : "") + "\"/></Ticket>");
                }
                if (!request.getPath().equals("/sso/authenticate")) return new MockResponse().setResponseCode(404);
                String form = request.getBody().readUtf8();
                // The form is URL-encoded, so the '@' arrives as %40. Any other email fails the
                // lookup before the password is checked.
                if (!form.contains("AccountId=fan%40example.com")) {
                    return error("LOOKUP_FAILED", "No account has that email.");
                }
                // With the right email but any other password, the reply is INVALID_CREDS, whose
                // message is the text the wrong-password test reads from the dialog.
                if (!form.contains("Secret=Pass1234")) {
                    return error("INVALID_CREDS", "The email or password is not right.");
                }
                // A match on both email and password returns a ticket with a profile, which is
                // what lets the manager report the user as authenticated.
                return new MockResponse().setBody("<Ticket Token=\"t-1\"><Profile UserName=\"fan@example.com\" FullName=\"Pat Fan\" Email=\"fan@example.com\"/></Ticket>");
            }
        });
        SignOnTestSetup.use();
    }

    /**
     * Builds a 403 reply with an Error element carrying the code and message. The message is the
     * text the login screen shows.
     */
    private static MockResponse error(String code, String message) {
        return new MockResponse().setResponseCode(403).setBody("<Error Code=\"" + code + "\" Title=\"Sign in failed\" Message=\"" + message + "\"/>");
    }

    private SSOLandingActivity startLanding() {
        // The NEWS link's id "a7" is expected to come back as an extra on the feature screen the
        // landing page starts.
        Intent intent = BelravelAccountManager.initLandingPage(RuntimeEnvironment.getApplication(), SSOConfigData.SSOFeatureType.MEDIA,
                new YCUrl("yc://feature/NEWS?id=a7&title=Top%20Story"), false);
        return Robolectric.buildActivity(SSOLandingActivity.class, intent).setup().get();
    }

    /** Clicks the landing page's button with that label. */
    private static void click(SSOLandingActivity landing, String buttonLabel) {
        // Walks every child of the button frame. Children without a button_text view are skipped,
        // and every child whose label matches is clicked.
        LinearLayout buttons = landing.findViewById(R.id.button_frame);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView label = buttons.getChildAt(i).findViewById(R.id.button_text);
            if (label != null && label.getText().toString().equals(buttonLabel)) buttons.getChildAt(i).performClick();
        }
    }

    /** Clicks the sign-in button and starts the login screen it asked for. */
    private YCLoginActivity signIn(SSOLandingActivity landing, String password) {
        click(landing, "SIGN IN");
        // The landing page starts the login screen for a result. The intent is kept so the result
        // can later be delivered against that same request.
        loginRequest = Shadows.shadowOf(landing).getNextStartedActivityForResult().intent;
        // Checks that the sign-in button started YCLoginActivity.
        assertEquals(YCLoginActivity.class.getName(), loginRequest.getComponent().getClassName());
        // The started intent is only recorded, so the test builds the login screen from it.
        YCLoginActivity activity = Robolectric.buildActivity(YCLoginActivity.class, loginRequest).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name)).setText("fan@example.com");
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // The click starts the authenticate request and returns, so callers poll for the outcome.
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void signingInOpensTheFeaturesLink() throws Exception {
        SSOLandingActivity landing = startLanding();
        assertEquals("Watch every game", ((TextView) landing.findViewById(R.id.page_title)).getText().toString());
        assertEquals("Sign in to see the video.", ((TextView) landing.findViewById(R.id.description)).getText().toString());

        YCLoginActivity login = signIn(landing, "Pass1234");
        // Polls for up to about five seconds until the login screen finishes after the server
        // accepts the credentials.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(login.isFinishing());
        assertTrue(BelravelAccountManager.isUserAuthenticated());

        ShadowActivity shadowLogin = Shadows.shadowOf(login);
        // Delivers the login screen's result code and data to the landing page as the answer to
        // loginRequest. idle then runs whatever that answer posts.
        Shadows.shadowOf(landing).receiveResult(loginRequest, shadowLogin.getResultCode(), shadowLogin.getResultIntent());
        ShadowLooper.shadowMainLooper().idle();

        Intent feature = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), feature.getComponent().getClassName());
        // The link's id query value "a7" reaches the NEWS screen as this extra.
        assertEquals("a7", feature.getStringExtra("YinzMenuActivity id param"));
        // The landing page finishes once it has opened the feature.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aLinkButtonAndTheSkipButtonOpenTheirScreenOnce() throws Exception {
        SSOLandingActivity landing = startLanding();
        ShadowActivity shadow = Shadows.shadowOf(landing);
        click(landing, "SCHEDULE");
        assertEquals(ScheduleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second null read shows the SCHEDULE button started exactly one screen.
        assertNull(shadow.getNextStartedActivity());

        // The skip button opens the feature's link directly, without any sign-in.
        click(landing, "NOT NOW");
        Intent feature = shadow.getNextStartedActivity();
        assertEquals("a7", feature.getStringExtra("YinzMenuActivity id param"));
        assertNull(shadow.getNextStartedActivity());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void joiningRegistersTheNewAccountAndOpensTheFeaturesLink() throws Exception {
        SSOLandingActivity landing = startLanding();
        click(landing, "JOIN");
        // The join button starts the registration screen for a result, in the same way sign-in
        // does.
        Intent request = Shadows.shadowOf(landing).getNextStartedActivityForResult().intent;
        YCRegisterAccountActivity register = Robolectric.buildActivity(YCRegisterAccountActivity.class, request).setup().get();
        ((EditText) register.findViewById(R.id.first_name)).setText("Sam");
        ((EditText) register.findViewById(R.id.last_name)).setText("Lee");
        ((EditText) register.findViewById(R.id.email_address)).setText("sam@example.com");
        ((EditText) register.findViewById(R.id.create_password)).setText("Pass1234");
        // Submits the form, which sends the register request with the typed fields.
        register.findViewById(R.id.create_button).performClick();
        // Polls for up to about five seconds until the registration screen finishes.
        for (int i = 0; i < 100 && !register.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        // The full name comes from the register reply, so it is "Sam Lee" only if FirstName=Sam
        // was in the form.
        assertEquals("Sam Lee", BelravelAccountManager.getUserFullName());

        ShadowActivity shadowRegister = Shadows.shadowOf(register);
        // Hands the registration result back to the landing page, which then opens the NEWS screen
        // as it does after sign-in.
        Shadows.shadowOf(landing).receiveResult(request, shadowRegister.getResultCode(), shadowRegister.getResultIntent());
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(NewsActivity.class.getName(), Shadows.shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStays() throws Exception {
        SSOLandingActivity landing = startLanding();
        YCLoginActivity login = signIn(landing, "wrong");
        AlertDialog dialog = null;
        // Polls until the login screen shows a dialog, for up to about five seconds.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        // The dialog shows the server's Error message word for word.
        assertEquals("The email or password is not right.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After a rejected password the login screen stays open and the user is not signed in.
        assertFalse(login.isFinishing());
        assertFalse(BelravelAccountManager.isUserAuthenticated());
    }
}
