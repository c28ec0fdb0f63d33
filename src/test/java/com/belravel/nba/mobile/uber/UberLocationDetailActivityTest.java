/*
 * Drives the ride share flow in two steps. start() serves a feed of two locations, opens the map
 * screen from a deep link with a path parameter, and waits for two list rows. It then clicks the
 * first row and builds the detail screen from the intent the map screen started. The first
 * location's XML is a format string, so each test can add flags such as PickUpOnly while the
 * second location stays fixed. The map screen is kept in a field so a test can read its list after
 * start() returns. A third test opens a path with no served feed and checks the error dialog.
 */
package com.belravel.nba.mobile.uber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ride share link: the locations of its path feed as a list (the map screen), and a picked location's details
 * with one button per service, or the rule that hides the ride buttons (the user is not in the venue).
 */
@RunWith(RobolectricTestRunner.class)
public class UberLocationDetailActivityTest {

    /**
     * %s sits after the coordinates and before the two Service elements, so String.format inserts
     * the caller's flags there. An empty string leaves the location unflagged.
     */
    private static final String LOCATION = "<Location><Title>Gate A</Title><Description>North side</Description>"
            + "<VenueName>The Arena</VenueName><ImageUrl>http://127.0.0.1:8080/gate.png</ImageUrl>"
            + "<Latitude>40.1</Latitude><Longitude>-75.2</Longitude>%s"
            + "<Service><Type>uber</Type><LogoUrl>http://127.0.0.1:8080/uber.png</LogoUrl><ClientId>u1</ClientId></Service>"
            + "<Service><Type>lyft</Type><LogoUrl>http://127.0.0.1:8080/lyft.png</LogoUrl><ClientId>l1</ClientId></Service>"
            + "</Location>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private UberMapActivity map;

    /** Opens the link on a feed of two locations and picks the first (with flags). */
    private UberLocationDetailActivity start(String flags) throws Exception {
        // The feed is served under the same name the deep link's path parameter gives,
        // Venue/RideShare.
        feeds.serve("Venue/RideShare", "<Locations>" + String.format(LOCATION, flags)
                + "<Location><Title>Gate B</Title><Description>South side</Description></Location></Locations>");
        map = Robolectric.buildActivity(UberMapActivity.class, Links.open("yc://feature/RIDE_SHARE?path=Venue/RideShare")).setup().get();
        ListView list = map.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
        // A null view, position 0 and id 0 reach the list's item click listener as a tap on the
        // first row would.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(map).getNextStartedActivity();
        // The extra is read with a default of true, so this passes only if the map screen put
        // false into it.
        assertEquals(false, detail.getBooleanExtra(UberLocationDetailActivity.EXTRA_INSIDE_RADIUS, true));
        return Robolectric.buildActivity(UberLocationDetailActivity.class, detail).setup().get();
    }

    @Test
    public void listsTheLocationsAndShowsThePickedOneWithAButtonPerService() throws Exception {
        UberLocationDetailActivity activity = start("");
        ListView list = map.findViewById(R.id.list);
        // getView builds row 1 afresh, with no recycled view, so its two texts come from the
        // second location's Title and Description.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Gate B", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("South side", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());

        assertEquals("Gate A", ((TextView) activity.findViewById(R.id.location_detail_name)).getText().toString());
        assertEquals("Arriving at The Arena",
                ((TextView) activity.findViewById(R.id.location_detail_arriving_departing)).getText().toString());
        ViewGroup buttons = activity.findViewById(R.id.ride_there_button_container);
        // One button per Service element, in feed order, so child 1 belongs to the second service.
        assertEquals(2, buttons.getChildCount());

        // Neither app is installed: the lyft button opens lyft's web page with the client id.
        buttons.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The web address carries the service's Type as id and its ClientId as partner, both from
        // the second Service element.
        assertEquals("https://lyft.com/ride?id=lyft&partner=l1", opened.getDataString());
    }

    @Test
    public void aPickUpOnlyPointOffersNoRideToIt() throws Exception {
        UberLocationDetailActivity activity = start("<PickUpOnly>true</PickUpOnly>");
        // With PickUpOnly the button container is hidden, holds no buttons, and the arriving text
        // gives way to a pick-up label.
        assertEquals(View.GONE, activity.findViewById(R.id.ride_there_button_container).getVisibility());
        assertEquals("Pick-up only",
                ((TextView) activity.findViewById(R.id.location_detail_arriving_departing)).getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ride_there_button_container)).getChildCount() == 0);
    }

    @Test
    public void aMissingFeedShowsTheServerError() throws Exception {
        // Venue/None has no served feed, so the fetch fails. The screen shows a Server Error
        // dialog and its list stays at zero rows.
        UberMapActivity empty = Robolectric.buildActivity(UberMapActivity.class, Links.open("yc://feature/RIDE_SHARE?path=Venue/None")).setup().get();
        FeedServerRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Server Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ((ListView) empty.findViewById(R.id.list)).getAdapter().getCount());
    }
}
