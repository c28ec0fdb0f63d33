package com.belravel.nba.mobile.uber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;

/** A ride share location: its details, one button per service, and the rule that hides the ride buttons. */
@RunWith(RobolectricTestRunner.class)
public class UberLocationDetailActivityTest {

    private static final String LOCATION = "<Location><Title>Gate A</Title><Description>North side</Description>"
            + "<VenueName>The Arena</VenueName><ImageUrl>http://127.0.0.1:8080/gate.png</ImageUrl>"
            + "<Latitude>40.1</Latitude><Longitude>-75.2</Longitude>%s"
            + "<Service><Type>uber</Type><LogoUrl>http://127.0.0.1:8080/uber.png</LogoUrl><ClientId>u1</ClientId></Service>"
            + "<Service><Type>lyft</Type><LogoUrl>http://127.0.0.1:8080/lyft.png</LogoUrl><ClientId>l1</ClientId></Service>"
            + "</Location>";

    private UberLocationDetailActivity start(String flags, boolean insideRadius) {
        Node node = NodeFactory.nodeFromBytes(String.format(LOCATION, flags).getBytes(StandardCharsets.UTF_8));
        UberLocationDetailActivity.location = new UberMapActivity.Location(node);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UberLocationDetailActivity.class)
                .putExtra(UberLocationDetailActivity.EXTRA_INSIDE_RADIUS, insideRadius);
        return Robolectric.buildActivity(UberLocationDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLocationWithAButtonPerService() {
        UberLocationDetailActivity activity = start("", true);
        assertEquals("Gate A", ((TextView) activity.findViewById(R.id.location_detail_name)).getText().toString());
        assertEquals("Departing from The Arena",
                ((TextView) activity.findViewById(R.id.location_detail_arriving_departing)).getText().toString());
        ViewGroup buttons = activity.findViewById(R.id.ride_there_button_container);
        assertEquals(2, buttons.getChildCount());

        // Neither app is installed: the lyft button opens lyft's web page with the client id.
        buttons.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://lyft.com/ride?id=lyft&partner=l1", opened.getDataString());
    }

    @Test
    public void aDropOffOnlyPointOffersNoRideFromIt() {
        UberLocationDetailActivity activity = start("<DropOffOnly>true</DropOffOnly>", true);
        assertEquals(View.GONE, activity.findViewById(R.id.ride_there_button_container).getVisibility());
        assertEquals("Drop-off only",
                ((TextView) activity.findViewById(R.id.location_detail_arriving_departing)).getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ride_there_button_container)).getChildCount() == 0);
    }
}
