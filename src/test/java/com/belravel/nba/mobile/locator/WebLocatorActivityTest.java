/*
 * Opens WebLocatorActivity through the LOCATOR link with id 7, serving the VENUE feed under
 * "/venue/7". start() waits until the search list has an adapter, and row() renders one row to
 * read its title. The test checks that all three amenities are listed in feed order and that
 * typing a query narrows the list.
 */
package com.belravel.nba.mobile.locator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The venue locator started for a venue, with the venue feed served where venue_base_url points
 * (this machine, port 8080).
 */
@RunWith(RobolectricTestRunner.class)
public class WebLocatorActivityTest {

    /**
     * Two EAT amenities carry the keyword pizza, and the third has no Type and the keyword shop.
     * Each amenity has one location with a section.
     */
    private static final String VENUE =
            "<Venue><Seating><Section><Name>101</Name></Section><Section><Name>220</Name></Section></Seating>"
            + "<Amenities>"
            + "<Amenity><Id>1</Id><Name>Upper Pizza</Name><Type>EAT</Type><Keywords><Keyword>pizza</Keyword></Keywords>"
            + "<Location><Id>1a</Id><Section>218</Section></Location></Amenity>"
            + "<Amenity><Id>2</Id><Name>Lower Pizza</Name><Type>EAT</Type><Keywords><Keyword>pizza</Keyword></Keywords>"
            + "<Location><Id>2a</Id><Section>104</Section></Location></Amenity>"
            + "<Amenity><Id>3</Id><Name>Team Store</Name><Keywords><Keyword>shop</Keyword></Keywords>"
            + "<Location><Id>3a</Id><Section>110</Section></Location></Amenity>"
            + "</Amenities></Venue>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // The application asks this server for its own settings too; only the venue is served.
        feeds.serve("/venue/7", VENUE);
    }

    private WebLocatorActivity start() throws Exception {
        Intent intent = Links.open("yc://feature/LOCATOR?id=7");
        WebLocatorActivity activity = Robolectric.buildActivity(WebLocatorActivity.class, intent).setup().get();
        // The adapter is only set once the venue has loaded, so wait for it to be non-null.
        FeedServerRule.waitUntil(() -> ((ListView) activity.findViewById(R.id.locator_activity_list_search)).getAdapter() != null);
        return activity;
    }

    private static String row(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row, whose title is then
        // read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.locator_row_title)).getText().toString();
    }

    @Test
    public void searchListsTheVenuesAmenitiesAndFiltersByKeyword() throws Exception {
        WebLocatorActivity activity = start();
        ListView list = activity.findViewById(R.id.locator_activity_list_search);
        // All three amenities are listed whether or not they have a Type.
        assertEquals(3, list.getAdapter().getCount());
        // Upper Pizza is first in the feed, so it is first in the list.
        assertEquals("Upper Pizza", row(list, 0));

        TextView query = activity.findViewById(R.id.locator_activity_input_search_query);
        // The count is asserted straight after setText with no wait, so filtering must take effect
        // synchronously.
        query.setText("piz");
        // "piz" keeps the two pizza amenities and drops Team Store, whose only keyword is shop.
        assertEquals(2, list.getAdapter().getCount());
        // The filtered list keeps feed order, so Lower Pizza is second.
        assertEquals("Lower Pizza", row(list, 1));
    }
}
