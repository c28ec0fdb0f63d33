/*
 * Exercises the problem reporting screen against a mock web server. It covers opening the screen
 * by link with a title and a config url, checking and posting a report, picking an issue and a
 * sub-issue in the picker, and sending a text report. A custom dispatcher serves the config with a
 * delay, so the bundled issue list is seen first; it accepts posts to the report address and
 * answers 404 to anything else. The picked issue lives in static fields on NotificationActivity.
 * setUp clears them, and some tests set them directly instead of going through the picker.
 */
package com.belravel.nba.mobile.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Problem reporting opened as a menu entry opens a screen (title and config url extras), on its
 * config served on this machine, and the issue picker it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemReportingScreensTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * Kept so a test can pause and resume the reporting screen after leaving it for the picker.
     */
    private ActivityController<NotificationActivity> reportingScreen;
    /** How the config says reports go (by text message, or by default posted). */
    private volatile String reporting = "";
    /**
     * The application context, used to look up the expected dialog titles.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static picks survive between tests. Clearing them makes each test start with no
        // issue chosen.
        NotificationActivity.ISSUE = "";
        NotificationActivity.SUBISSUE = "";
        // The dispatcher handles each request on the server's thread and builds the config afresh
        // each time. A test that sets reporting before opening the screen therefore gets that text
        // in the served config.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // the screen reads the bundled issue list first; the config's replaces it when it arrives
                String config = "<ProblemReporting><Title>REPORT IT</Title><PageDescription>Tell us what is wrong</PageDescription>"
                        + "<Checkboxes><Checkbox Description=\"Contact me\" ServerNode=\"Contact\"/></Checkboxes>"
                        + "<Issues><Issue Name=\"Seat broken\"><SubIssue Name=\"Armrest\"/><SubIssue Name=\"Cupholder\"/></Issue>"
                        + "<Issue Name=\"Too loud\"/></Issues>" + reporting
                        + "<EmailURL>" + feeds.server.url("/Notify/Index") + "</EmailURL></ProblemReporting>";
                // The 300 ms body delay lets the screen show its bundled issue list before the
                // config's list replaces it.
                if (path.equals("/config/problem_reporting.xml")) return new MockResponse().setBody(config).setBodyDelay(300, TimeUnit.MILLISECONDS);
                // An empty 200 response accepts the posted report.
                if (path.equals("/Notify/Index")) return new MockResponse();
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Reset so that an SMS config in one test does not leave text mode on for the next.
        NotificationActivity.TEXT_REPORTING = false;
    }

    /**
     * Opens the screen through its REPORT_PROBLEM link, with the title and config url encoded as
     * query values. It then waits until the config's two issues have replaced the bundled list, so
     * every field on screen comes from the config.
     */
    private NotificationActivity openReporting() throws Exception {
        Intent intent = Links.open("yc://feature/REPORT_PROBLEM?title=" + Uri.encode("Report a problem")
                + "&url=" + Uri.encode(feeds.server.url("/config/problem_reporting.xml").toString()));
        reportingScreen = Robolectric.buildActivity(NotificationActivity.class, intent).setup();
        final NotificationActivity screen = reportingScreen.get();
        RosterScreens.waitFor(() -> screen.findViewById(R.id.notification_activity_label_issue) != null
                && NotificationIssues.issues.equals(Arrays.asList("Seat broken", "Too loud")));
        return screen;
    }

    @Test
    public void reportingShowsItsConfigAndSendsTheReport() throws Exception {
        NotificationActivity screen = openReporting();
        assertEquals("Tell us what is wrong", ((TextView) screen.findViewById(R.id.notification_activity_custom)).getText().toString());
        ViewGroup boxes = screen.findViewById(R.id.notification_activity_checkbox_frame);
        assertEquals(Arrays.asList("Contact me"), RosterScreens.texts(boxes));

        // no issue picked yet: a popup, nothing sent
        ((EditText) screen.findViewById(R.id.notification_activity_input_section)).setText("Section 101");
        ((EditText) screen.findViewById(R.id.notification_activity_input_comments)).setText("Loud speaker");
        ((CheckBox) boxes.getChildAt(0).findViewById(com.facebook.R.id.checkbox)).setChecked(true);
        // The clickable send control is the parent of the titlebar text button.
        View send = (View) screen.findViewById(R.id.button_titlebar_text).getParent();
        send.performClick();
        // With no issue chosen, send shows the issue instruction dialog and posts nothing.
        assertEquals(app.getString(R.string.notification_instruction_issue_title), title(ShadowAlertDialog.getLatestAlertDialog()));

        // an issue without sub-issues, as the picker leaves it: the report goes to the config's address
        NotificationActivity.ISSUE = "Too loud";
        send.performClick();
        // Takes the config request off the server first, so the next recorded request is the
        // report.
        assertEquals("/config/problem_reporting.xml", feeds.takeRequest("/config/problem_reporting").getRequestUrl().encodedPath());
        // Waits up to ten seconds for the posted report.
        RecordedRequest report = feeds.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/Notify/Index", report.getRequestUrl().encodedPath());
        assertEquals("POST", report.getMethod());
        // The report body is XML with one child per form field. The checked box is sent as true
        // under its ServerNode name, Contact.
        Node sent = NodeFactory.nodeFromBytes(report.getBody().readByteArray());
        assertEquals("Too loud", sent.getTextForChild("Issue"));
        assertEquals("Section 101", sent.getTextForChild("Section"));
        assertEquals("Loud speaker", sent.getTextForChild("Comment"));
        assertEquals("true", sent.getTextForChild("Contact"));
        // ISSUE is cleared once the send completes. After that the success dialog and the emptied
        // comment field are checked.
        RosterScreens.waitFor(() -> NotificationActivity.ISSUE.isEmpty());
        assertEquals(app.getString(R.string.notification_instruction_sent_title), title(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("", ((EditText) screen.findViewById(R.id.notification_activity_input_comments)).getText().toString());
    }

    private static String title(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void issuePickerTakesAnIssueThenItsSubIssue() throws Exception {
        NotificationActivity reporting = openReporting();
        reporting.findViewById(R.id.notification_activity_button_issue).performClick();
        // The issue button starts the picker. The recorded intent is then used to build the picker
        // activity, because the test runner does not start it by itself.
        Intent intent = Shadows.shadowOf(reporting).getNextStartedActivity();
        assertEquals(IssuePickActivity.class.getName(), intent.getComponent().getClassName());

        IssuePickActivity picker = Robolectric.buildActivity(IssuePickActivity.class, intent).setup().get();
        ViewGroup list = picker.findViewById(R.id.table_list_frame);
        assertEquals(Arrays.asList("Seat broken", "Too loud"), RosterScreens.texts(list));
        // Tapping an issue that has sub-issues swaps the list to those sub-issues instead of
        // finishing.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Armrest", "Cupholder"), RosterScreens.texts(list));
        // back goes to the issues, not out of the screen
        assertTrue(picker.onBackButtonPressed());
        assertEquals(Arrays.asList("Seat broken", "Too loud"), RosterScreens.texts(list));
        list.getChildAt(0).performClick();
        // Choosing a sub-issue completes the pick, so the picker finishes.
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());

        // back on the report, its label shows both
        reportingScreen.pause().resume();
        // After the pause and resume, the label shows the picked issue and sub-issue joined by a
        // slash.
        assertEquals("Seat broken / Cupholder", ((TextView) reporting.findViewById(R.id.notification_activity_label_issue)).getText().toString());
    }

    @Test
    public void aTextReportNeedsTheSubIssueAndGoesToTheConfigsNumber() throws Exception {
        // The SMS type switches the screen to text reporting, using the configured number and a
        // prefix for the message.
        reporting = "<Type>SMS</Type><SMSNumber>5550100</SMSNumber><SMSPrefix>FIX</SMSPrefix>";
        NotificationActivity screen = openReporting();
        ((EditText) screen.findViewById(R.id.notification_activity_input_section)).setText("Section 101");
        ((EditText) screen.findViewById(R.id.notification_activity_input_row)).setText("5");
        ((EditText) screen.findViewById(R.id.notification_activity_input_comments)).setText("wet");
        View send = (View) screen.findViewById(R.id.button_titlebar_text).getParent();

        // an issue with sub-issues needs one
        NotificationActivity.ISSUE = "Seat broken";
        send.performClick();
        assertEquals(app.getString(R.string.notification_instruction_issue_title), title(ShadowAlertDialog.getLatestAlertDialog()));
        // Seat broken has sub-issues, so with none picked the instruction dialog shows and nothing
        // is started.
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());

        NotificationActivity.SUBISSUE = "Armrest";
        send.performClick();
        Intent text = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:5550100", text.getData().toString());
        // The message is the prefix, the issue and sub-issue, then section, row, seat and the
        // comment. The seat field was left blank, which gives "Seat" followed by a space and a
        // comma.
        assertEquals("FIX Issue: Seat broken: Armrest; Section 101, Row 5, Seat , wet", text.getStringExtra("sms_body"));
    }
}
