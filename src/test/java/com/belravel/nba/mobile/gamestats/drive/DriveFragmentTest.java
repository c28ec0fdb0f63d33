/*
 * Tests the drives tab as a fragment hosted in a bare FragmentActivity on game G1's drives feed.
 * The first test checks the flattened list of quarter headings and drives, a drive row's info
 * line, the hidden unavailable message and the plays screen started by a tap. The second test
 * checks that an empty game hides the list and shows the fragment's own no-data string, even
 * though the feed carries its own UnavailableText.
 */
package com.belravel.nba.mobile.gamestats.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drives tab (as the game stats screen makes it for a game) on its feed. */
@RunWith(RobolectricTestRunner.class)
public class DriveFragmentTest {

    /**
     * A new rule for each test, so both tests can serve the same G1 path with different content.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * newInstance returns a wider type, hence the cast. commitNow attaches the fragment and
     * creates its view before this returns, so callers can call getView right away.
     */
    private DriveFragment start(FragmentActivity host) {
        DriveFragment fragment = (DriveFragment) DriveFragment.newInstance("G1", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listsEachQuarterBeforeItsDrivesAndATapOpensTheDrivesPlays() throws Exception {
        // Feed: D1 and D2 in the 1st Quarter, and D3 in the 2nd Quarter. Only D1 has a Graphic
        // element.
        feeds.serve("Game/Drives/G1", "<Drives>"
                + "<Quarter Name=\"1st Quarter\">"
                + "<Drive Id=\"D1\" Team=\"PIT\" Result=\"Touchdown\" Plays=\"6\" Yards=\"75\" Duration=\"3:12\" StartTime=\"15:00\" From=\"PIT 25\" To=\"CLE 0\"><Graphic Start=\"25\" End=\"100\"/></Drive>"
                + "<Drive Id=\"D2\" Team=\"CLE\" Result=\"Punt\" Plays=\"3\" Yards=\"4\" Duration=\"1:40\" StartTime=\"11:48\" From=\"CLE 20\" To=\"CLE 24\"/>"
                + "</Quarter>"
                + "<Quarter Name=\"2nd Quarter\"><Drive Id=\"D3\" Team=\"PIT\" Result=\"Field Goal\" Plays=\"9\" Yards=\"52\" Duration=\"4:30\"/></Quarter>"
                + "</Drives>");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final DriveFragment fragment = start(host);
        // getView is non-null here only because the start helper committed the fragment
        // synchronously.
        final ListView list = fragment.getView().findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        // Five rows: two quarter headings and three drives, with each heading placed ahead of its
        // own drives.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("1st Quarter", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.drive_quarter_name)).getText().toString());
        // Position 2 is D2, the second drive of the 1st Quarter.
        View drive = list.getAdapter().getView(2, null, list);
        assertEquals("Punt", ((TextView) drive.findViewById(R.id.drive_row_result)).getText().toString());
        // The info line is built from the Plays, Yards and Duration attributes: 3 plays, 4 yards
        // and 1:40 become "3 Plays, 4 Yards, 1:40".
        assertEquals("3 Plays, 4 Yards, 1:40", ((TextView) drive.findViewById(R.id.drive_row_info)).getText().toString());
        assertEquals("2nd Quarter", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.drive_quarter_name)).getText().toString());
        // When drives are present, the unavailable message stays hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.list_view_unavailable_text).getVisibility());

        list.performItemClick(drive, 2, 2);
        // The fragment starts the plays screen through its host, so the host's shadow records the
        // intent.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PlaysActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("D2", opened.getStringExtra("plays activity extra drive id"));
    }

    @Test
    public void aGameWithoutDrivesShowsTheNoDrivesMessageInsteadOfTheList() throws Exception {
        // This feed has an UnavailableText, but the assertion below expects the no_data_drive
        // string. The tab ignores the feed's text, unlike the stand-alone drive screen.
        feeds.serve("Game/Drives/G1", "<Drives><UnavailableText>Later</UnavailableText></Drives>");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DriveFragment fragment = start(host);
        final TextView message = fragment.getView().findViewById(R.id.list_view_unavailable_text);
        FeedServerRule.waitUntil(() -> message.getVisibility() == View.VISIBLE);

        assertEquals(host.getString(R.string.no_data_drive), message.getText().toString());
        // The list is hidden whenever the message is shown.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.list).getVisibility());
    }
}
