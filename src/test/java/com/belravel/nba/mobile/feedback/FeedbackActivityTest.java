/*
 * Turns the feedback link into an intent without launching it, fills the form, and submits twice:
 * first with an email that has no "@", then with a valid one. Each time it checks whether a
 * request reached the served submit path. The valid post is decoded as XML to check each field,
 * including the feedback type that came from the link.
 */
package com.belravel.nba.mobile.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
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

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feedback form opened by its link (yc://feature/FEEDBACK?defaultType=L): a wrong email stays
 * on the form; a good one posts the feedback, with the link's type, to the submit path on the
 * server on this machine, and the form closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // An empty body is served on the submit path, so the valid post gets a reply.
        feeds.serve("Feedback/Submit", "");
    }

    @Test
    public void postsTheFeedbackWithTheLinksTypeOnceTheEmailIsValid() throws Exception {
        // DO_NOT_LAUNCH makes the resolver return the intent instead of starting it. The link's
        // defaultType "L" is expected to reach the form.
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/FEEDBACK?defaultType=L"),
                RuntimeEnvironment.getApplication(), URLResolver.LaunchType.DO_NOT_LAUNCH);
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_input_name)).setText("Pat Fan");
        ((EditText) screen.findViewById(R.id.feedback_input_comments)).setText("Scores load slowly");
        // The tappable submit area is the parent of the title bar icon, not the icon itself.
        View submit = (View) screen.findViewById(R.id.view_button_titlebar_icon).getParent();

        ((EditText) screen.findViewById(R.id.feedback_input_email)).setText("pat.example.com");
        // An address without "@" should open an "Invalid email" dialog and send nothing.
        submit.performClick();
        assertEquals("Invalid email", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(feeds.takeRequest("Feedback/Submit"));

        ((EditText) screen.findViewById(R.id.feedback_input_email)).setText("pat@example.com");
        submit.performClick();
        RecordedRequest post = feeds.takeRequest("Feedback/Submit");
        // The body is read as an XML node with one child element per form field.
        Node feedback = NodeFactory.nodeFromBytes(post.getBody().readByteArray());
        assertEquals("pat@example.com", feedback.getTextForChild("Email"));
        assertEquals("Pat Fan", feedback.getTextForChild("Name"));
        assertEquals("Scores load slowly", feedback.getTextForChild("Comment"));
        assertEquals("L", feedback.getTextForChild("FeedbackType"));
        // The screen finishes only after the post completes, so the test waits before checking.
        RosterScreens.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
