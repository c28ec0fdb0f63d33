package com.belravel.nba.mobile.application.smartlinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartLinkingDialogFragmentTest {

    public static class Home extends Activity {
    }

    @Test
    public void theLinkInTheResponseHeaderOpensItsScreen() throws Exception {
        YCUrlResolver.init(Home.class, null);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader("X-BelraVel-YCURL", "yc://feature/home"));
            server.start();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

            SmartLinkingDialogFragment.newInstance(server.url("/link/promo").toString())
                    .show(activity.getSupportFragmentManager(), "smart");
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(Home.class.getName(), started.getComponent().getClassName());
            assertEquals("/link/promo", server.takeRequest().getPath());
        }
    }
}
