/*
 * Checks the sub menu screen on a served menu feed. The screen opens through a deep link that
 * carries the feed's url on the rule's server, and the test waits until the table frame is
 * visible. It then checks the rows built from the feed, and checks that tapping a row starts the
 * screen its URL names.
 */
package com.belravel.nba.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubMenuActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void theSubmenuFeedIsListedAndARowOpensItsLink() throws Exception {
        // Four items give three rows: the section header and two entries, with the item marked iOS
        // left out. An entry with no Description hides its description view, as Parking's row
        // shows.
        feeds.serve("submenu", "<Menu><Items>"
                + "<Item Type=\"Section\" Title=\"Tickets\"/>"
                + "<Item Title=\"Season tickets\" Description=\"Plans for 2025\" URL=\"yc://feature/home\"/>"
                + "<Item Title=\"iPhone only\" Platform=\"iOS\"/>"
                + "<Item Title=\"Parking\" URL=\"yc://feature/home\"/></Items></Menu>");
        Intent intent = Links.open("yc://feature/SUBMENU?url=" + feeds.server.url("/api/submenu"));

        SubMenuActivity screen = Robolectric.buildActivity(SubMenuActivity.class, intent).setup().get();
        ViewGroup frame = screen.findViewById(R.id.table_list_frame);
        FeedServerRule.waitUntil(() -> frame.getVisibility() == View.VISIBLE);

        // Child 2 is Parking, because the iOS-only item between the two entries makes no row.
        assertEquals(3, frame.getChildCount());
        assertEquals("Tickets", ((TextView) frame.getChildAt(0).findViewById(R.id.table_header_row_text)).getText().toString());
        assertEquals("Plans for 2025", ((TextView) frame.getChildAt(1).findViewById(R.id.table_item_description)).getText().toString());
        assertEquals(View.GONE, frame.getChildAt(2).findViewById(R.id.table_item_description).getVisibility());

        // Parking's URL is the home feature link, so its click starts the home screen.
        frame.getChildAt(2).performClick();
        assertEquals(NBAHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
