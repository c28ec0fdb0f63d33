package com.belravel.nba.mobile.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BetterC2DMManagerTest {

    private static final String TAGS = "<NotificationTags>"
            + "<Tag Id=\"SCORES\" Description=\"Final scores\" Default=\"true\"/>"
            + "<Tag Id=\"NEWS\" Description=\"Breaking news\" Default=\"false\"/>"
            + "<Tag Id=\"STH\" Description=\"Season ticket holders\" Default=\"true\" Hidden=\"true\"/>"
            + "</NotificationTags>";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(TAGS));
        server.enqueue(new MockResponse().setBody(TAGS));
        server.start();
        BetterC2DMManager.tagsUrl = server.url("/config/notification_tags").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void keepsTheTagsTheUserToggledAfterRegistering() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BetterC2DMManager.init(context);
        assertEquals("/config/notification_tags", server.takeRequest().getPath());
        for (int i = 0; i < 100 && BetterC2DMManager.getTagData().size() != 3; i++) Thread.sleep(20);

        NotificationTags tags = BetterC2DMManager.getTagData();
        assertEquals(3, tags.size());
        assertTrue(tags.get(0).enabled);
        assertFalse(tags.get(1).enabled);
        assertTrue(tags.get(2).hidden);

        // as the settings screen does: opt in, then turn scores off and news on
        BetterC2DMManager.optIn(true, null);
        assertTrue(BetterC2DMManager.isRegistered());
        BetterC2DMManager.updateSetting(new String[]{"SCORES", "NEWS"}, new boolean[]{false, true}, null);

        tags = BetterC2DMManager.getTagData();
        assertFalse(tags.get(0).enabled);
        assertTrue(tags.get(1).enabled);
        assertTrue(BetterC2DMManager.getAllTags().contains("NEWS"));
        assertFalse(BetterC2DMManager.getAllTags().contains("SCORES"));

        // what the user set survives a restart of the app
        BetterC2DMManager.init(context);
        assertTrue(BetterC2DMManager.HAS_OPTED_IN);
        assertFalse(BetterC2DMManager.getTagData().get(0).enabled);
    }
}
