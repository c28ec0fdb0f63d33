package com.belravel.nba.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubMenuActivityTest {

    public static class Home extends Activity {
    }

    @Test
    public void theSubmenuFeedIsListedAndARowOpensItsLink() throws Exception {
        ScreensTestSetup.apply();
        YCUrlResolver.init(Home.class, null);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("<Menu><Items>"
                    + "<Item Type=\"Section\" Title=\"Tickets\"/>"
                    + "<Item Title=\"Season tickets\" Description=\"Plans for 2025\" URL=\"yc://feature/home\"/>"
                    + "<Item Title=\"iPhone only\" Platform=\"iOS\"/>"
                    + "<Item Title=\"Parking\" URL=\"yc://feature/home\"/></Items></Menu>"));
            server.start();
            Intent intent = Links.open("yc://feature/SUBMENU?url=" + server.url("/submenu"));

            SubMenuActivity screen = Robolectric.buildActivity(SubMenuActivity.class, intent).setup().get();
            ViewGroup frame = screen.findViewById(R.id.table_list_frame);
            for (int i = 0; i < 500 && frame.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            assertEquals(3, frame.getChildCount());
            assertEquals("Tickets", ((TextView) frame.getChildAt(0).findViewById(R.id.table_header_row_text)).getText().toString());
            assertEquals("Plans for 2025", ((TextView) frame.getChildAt(1).findViewById(R.id.table_item_description)).getText().toString());
            assertEquals(View.GONE, frame.getChildAt(2).findViewById(R.id.table_item_description).getVisibility());

            frame.getChildAt(2).performClick();
            assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
