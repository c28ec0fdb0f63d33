/*
 * Tests the plays screen of a single drive. The screen is built from an explicit intent whose
 * extra holds drive id D2, and it lists that drive's plays from the Game/DrivePlays/D2 feed. The
 * first test checks that the plays appear in feed order and that the unavailable message is
 * hidden. The second test checks that a feed without plays shows the feed's own UnavailableText
 * and leaves the list empty.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A drive's plays, opened as a tap on a drive of the drive chart opens them, on their feed. */
@RunWith(RobolectricTestRunner.class)
public class PlaysActivityTest {

    /**
     * Each test gets a fresh rule, so both tests can serve the D2 path with different content.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Uses the same extra key that the drive chart puts on the intent when a drive is tapped. The
     * drive id must match the served path's id.
     */
    private PlaysActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaysActivity.class)
                .putExtra("plays activity extra drive id", "D2");
        return Robolectric.buildActivity(PlaysActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheDrivesPlaysInOrder() throws Exception {
        feeds.serve("Game/DrivePlays/D2", "<Plays>"
                + "<Play Time=\"11:48\" Description=\"1st and 10 at CLE 20: Chubb rush for 3\"/>"
                + "<Play Time=\"11:10\" Description=\"2nd and 7 at CLE 23: incomplete pass\"/>"
                + "</Plays>");
        PlaysActivity activity = start();
        final ListView list = activity.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        // Two rows and no headings: each play maps straight to one row, in the feed's order.
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 is the second play in the feed, the 11:10 incomplete pass.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("11:10", ((TextView) second.findViewById(R.id.drive_play_time)).getText().toString());
        assertEquals("2nd and 7 at CLE 23: incomplete pass", ((TextView) second.findViewById(R.id.drive_play_description)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.list_view_unavailable_text).getVisibility());
    }

    @Test
    public void aDriveWithoutPlaysShowsTheFeedsUnavailableText() throws Exception {
        feeds.serve("Game/DrivePlays/D2", "<Plays><UnavailableText>No plays yet</UnavailableText></Plays>");
        PlaysActivity activity = start();
        final TextView message = activity.findViewById(R.id.list_view_unavailable_text);
        // Waits until the message is visible, the sign that the empty feed has been handled.
        FeedServerRule.waitUntil(() -> message.getVisibility() == View.VISIBLE);

        // Unlike the drives tab, this screen shows the feed's own UnavailableText.
        assertEquals("No plays yet", message.getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }
}
