/*
 * Checks both ways NotificationIssues fills its static issue list and sub-issue map: synchronously
 * from a config node, and through a listener from the app's own list. Both paths write the same
 * static fields, so each test asserts right after its own load.
 */
package com.belravel.nba.mobile.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationIssuesTest {

    @Test
    public void issuesFromTheServerConfigKeepTheirSubissues() {
        // Issues keep the order of the document. An issue with no SubIssue children maps to an
        // empty list rather than to a missing key.
        NotificationIssues.loadIssues(NodeFactory.nodeFromString(
                "<Issues><Issue Name=\"Noise\"><SubIssue Name=\"Music\"/><SubIssue Name=\"Fans\"/></Issue>"
                        + "<Issue Name=\"Lights\"/></Issues>"));
        assertEquals(Arrays.asList("Noise", "Lights"), NotificationIssues.issues);
        assertEquals(Arrays.asList("Music", "Fans"), NotificationIssues.subissues.get("Noise"));
        assertEquals(Collections.emptyList(), NotificationIssues.subissues.get("Lights"));
    }

    @Test
    public void issuesFromTheAppsOwnListReachTheListener() throws Exception {
        // The latch counts down once onIssuesLoaded runs. The error callback does nothing, so a
        // failed load shows up as the ten-second wait timing out.
        CountDownLatch loaded = new CountDownLatch(1);
        NotificationIssues.loadIssues(RuntimeEnvironment.getApplication(), new NotificationIssues.NotificationIssueListener() {
            @Override
            public void onIssuesLoaded() {
                loaded.countDown();
            }

            @Override
            public void onIssueLoadError(Exception e) {
            }
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // The app's bundled list starts with Cleanliness, whose sub-issues are Spill and Restroom.
        assertEquals("Cleanliness", NotificationIssues.issues.get(0));
        assertEquals(Arrays.asList("Spill", "Restroom"), NotificationIssues.subissues.get("Cleanliness"));
    }
}
