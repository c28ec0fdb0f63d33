/*
 * Opens the photo submit screen through its feature link, with a destinations feed of two entries.
 * Once the root view turns visible, it checks that the first destination's title, description and
 * input fields are shown. With no photo picked yet, the select button is enabled and the submit
 * button is not.
 */
package com.belravel.nba.mobile.media.photos.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** The photo submit screen on its destinations feed served by mockwebserver: the first destination is the one offered. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSubmitActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // Only the first destination sets ShowInputFields. The second has a different type and
        // title, so showing it instead would fail the title check.
        feeds.serve("PhotoUpload/Destinations", "<Destinations><Destination><Id>9</Id><Type>UPLOAD</Type><Title>Fan photos</Title>"
                + "<Description>Send us your game day photo</Description><ShowInputFields>true</ShowInputFields></Destination>"
                + "<Destination><Id>10</Id><Type>EMAIL</Type><Title>Other</Title></Destination></Destinations>");
    }

    @Test
    public void offersTheFirstDestinationOfTheFeed() throws Exception {
        // The intent is built from the feature link rather than by naming the activity class, so
        // link routing is exercised too.
        PhotoSubmitActivity activity = Robolectric.buildActivity(PhotoSubmitActivity.class, Links.open("yc://feature/PHOTO_SUBMIT")).setup().get();
        View root = activity.findViewById(R.id.feature_root);
        // The feed arrives after setup returns. Waiting for the root to turn visible keeps the
        // text checks from reading views that are still empty.
        FeedServerRule.waitUntil(() -> root.getVisibility() == View.VISIBLE);
        assertEquals("Fan photos", ((TextView) activity.findViewById(R.id.photo_submit_title)).getText().toString());
        assertEquals("Send us your game day photo", ((TextView) activity.findViewById(R.id.photo_submit_text)).getText().toString());
        // The input fields frame is shown because the first destination sets ShowInputFields to
        // true.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_fields_frame).getVisibility());
        // no photo chosen yet: one may be picked, none sent
        assertTrue(activity.findViewById(R.id.photo_submit_button_select_photo).isEnabled());
        assertFalse(activity.findViewById(R.id.photo_submit_button_submit).isEnabled());
    }
}
