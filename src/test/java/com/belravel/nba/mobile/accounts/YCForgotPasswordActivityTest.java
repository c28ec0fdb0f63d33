/*
 * Drives the password reset screen through its three server steps under Robolectric, with a
 * dispatcher standing in for the sign-on server. Both tests reach the screen from the sign-in
 * screen's forgot-password control, and startAndEnterPin then submits the email and the PIN. From
 * there a test either finishes the reset or reads the error dialog. The dispatcher logs every
 * reset request into resets, and the success test checks that log in arrival order. Replies arrive
 * while the test thread waits, so waitFor and the polling loops sleep and idle the main looper for
 * up to 100 rounds of 50 ms.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The password reset flow, opened from the sign-in screen, against the sign-on server (mockwebserver, which knows one account and
 * its PIN; the account's domain has a hyphen and a digit): email, PIN, new password; a wrong PIN and an empty password take the
 * error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class YCForgotPasswordActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /** The reset requests the server got: path, a space, the form sent. */
    private final ConcurrentLinkedQueue<String> resets = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        // Replaces the rule server's answers for this class. Non-reset paths get a 404, an unknown
        // email gets a 400 error, and begin succeeds on the email alone. Validate and finish also
        // need the PIN: for example, validate with Pin=9999 gets the 400 "Wrong PIN" error.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // These 404s are not recorded in resets. That includes the account manager's
                // config request, which does not start with /sso/password/.
                if (!request.getPath().startsWith("/sso/password/")) return new MockResponse().setResponseCode(404);
                // Reading the body consumes its buffer, so the form is read once and kept for
                // every check below.
                String form = request.getBody().readUtf8();
                // Recorded before any check, so rejected attempts also show up in resets.
                resets.add(request.getPath() + " " + form);
                // The form is URL-encoded, so the @ of the address is matched as %40.
                if (!form.contains("Email=fan%40club-1.example.com")) return error("Unknown account", "No account has that email.");
                // The begin step carries no PIN yet, so a known email is enough here.
                if (request.getPath().endsWith("/begin")) return new MockResponse().setBody("<Reset/>");
                if (!form.contains("Pin=1234")) return error("Wrong PIN", "That PIN is not right.");
                return new MockResponse().setBody("<Reset/>");
            }
        });
        // Unlike SignOnTestSetup.use, this does not wait for a config, because the dispatcher
        // answers the config path with 404.
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
    }

    /**
     * The Message attribute is what aWrongPinShowsTheServersError expects as the dialog text.
     * Title and message are pasted in as they are, so they must contain no double quotes.
     */
    private static MockResponse error(String title, String message) {
        return new MockResponse().setResponseCode(400).setBody("<Error Title=\"" + title + "\" Message=\"" + message + "\"/>");
    }

    /**
     * Idling the looper each round runs the UI work that the reply posted. The final assert makes
     * a timeout fail here, not later on a null view.
     */
    private static void waitFor(YCForgotPasswordActivity activity, int viewId) throws Exception {
        for (int i = 0; i < 100 && activity.findViewById(viewId) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertNotNull(activity.findViewById(viewId));
    }

    /**
     * Idling right after the click runs whatever the click posted to the main thread before the
     * caller goes on.
     */
    private static void click(YCForgotPasswordActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Returns as soon as the PIN is submitted, without waiting for the answer; each caller waits
     * for its own next view or dialog. The same request_button advances every step.
     */
    private YCForgotPasswordActivity startAndEnterPin(String pin) throws Exception {
        // the sign-in screen's "forgot password" control opens it
        YCLoginActivity login = Robolectric.buildActivity(YCLoginActivity.class).setup().get();
        // Robolectric records the activity this click starts, and the line below builds the reset
        // screen from that intent with its extras.
        login.findViewById(R.id.login_forgot_password).performClick();
        YCForgotPasswordActivity activity = Robolectric.buildActivity(YCForgotPasswordActivity.class,
                Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        ((EditText) activity.findViewById(R.id.input_email)).setText("fan@club-1.example.com");
        // This click sends the begin request; the PIN field appears only after the server replies.
        click(activity, R.id.request_button);
        waitFor(activity, R.id.input_pin);
        ((EditText) activity.findViewById(R.id.input_pin)).setText(pin);
        click(activity, R.id.request_button);
        return activity;
    }

    @Test
    public void theRightPinLetsTheUserSetANewPassword() throws Exception {
        YCForgotPasswordActivity activity = startAndEnterPin("1234");
        waitFor(activity, R.id.input_password);
        ((EditText) activity.findViewById(R.id.input_password)).setText("n3w-pass");
        ((EditText) activity.findViewById(R.id.input_password_confirm)).setText("n3w-pass");
        click(activity, R.id.request_button);

        // Waits up to 5 s for the third request, since the finish request is sent while the test
        // thread sleeps.
        for (int i = 0; i < 100 && resets.size() < 3; i++) Thread.sleep(50);
        // Requests are polled in arrival order: begin first, then validate, then finish.
        assertTrue(resets.poll().startsWith("/sso/password/reset/begin "));
        assertTrue(resets.poll().startsWith("/sso/password/reset/validate "));
        String finish = resets.poll();
        // The recorded request is also the assertion message, so a failure shows the form that was
        // sent.
        assertTrue(finish, finish.startsWith("/sso/password/reset/finish ") && finish.contains("Pin=1234") && finish.contains("Password=n3w-pass"));
    }

    @Test
    public void aWrongPinShowsTheServersError() throws Exception {
        // PIN 9999 passes begin because the email is known, then validate gets the 400 error.
        YCForgotPasswordActivity activity = startAndEnterPin("9999");
        AlertDialog dialog = null;
        // getLatestDialog stays null until the error reply makes the screen show a dialog, so it
        // is polled like the views.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        // Only the server's Message text is checked; the title is not.
        assertEquals("That PIN is not right.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
