/*
 * Tests the stand-alone drive chart screen, which is opened from a feature link carrying the game
 * id. The first test serves two quarters of drives, checks that the list flattens each quarter
 * heading ahead of its drives, and checks that tapping a drive starts the plays screen with that
 * drive's id. The second test checks the empty case: the feed's UnavailableText is shown when
 * present, and otherwise a default string resource. Each test serves its feed before calling
 * start, because setup begins loading.
 */
package com.belravel.nba.mobile.gamestats.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The single-screen drive chart of a game on its drives feed. */
@RunWith(RobolectricTestRunner.class)
public class DriveActivityTest {

    /**
     * Each test gets its own rule instance, so feeds served under different game ids in one test
     * can live side by side.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Does not serve any feed itself, so callers must serve the game's drives path first. The
     * link's id decides which path the screen reads.
     */
    private static DriveActivity start(String gameId) {
        Intent intent = Links.open("yc://feature/DRIVES?id=" + gameId);
        return Robolectric.buildActivity(DriveActivity.class, intent).setup().get();
    }

    @Test
    public void listsEachQuarterBeforeItsDrivesAndATapOpensThatDrivesPlays() throws Exception {
        // Two quarters with two and one drives. Only D1 carries a Graphic element, so the list has
        // to draw drives with and without one.
        feeds.serve("Game/Drives/G7", "<Drives>"
                + "<Quarter Name=\"1st Quarter\">"
                + "<Drive Id=\"D1\" Team=\"SEA\" Result=\"Touchdown\" Plays=\"6\" Yards=\"75\" Duration=\"3:12\"><Graphic Start=\"25\" End=\"100\"/></Drive>"
                + "<Drive Id=\"D2\" Team=\"ARL\" Result=\"Punt\" Plays=\"3\" Yards=\"4\" Duration=\"1:40\"/>"
                + "</Quarter>"
                + "<Quarter Name=\"2nd Quarter\"><Drive Id=\"D3\" Team=\"SEA\" Result=\"Field Goal\" Plays=\"9\" Yards=\"52\" Duration=\"4:30\"/></Quarter>"
                + "</Drives>");
        final DriveActivity activity = start("G7");
        final ListView list = activity.findViewById(R.id.list);
        // Waits until the adapter has rows; checking its count earlier could read an empty list.
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        // Five rows, laid out as: 0 the 1st Quarter heading, 1 D1, 2 D2, 3 the 2nd Quarter
        // heading, 4 D3.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("1st Quarter", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.drive_quarter_name)).getText().toString());
        assertEquals("Touchdown", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.drive_row_result)).getText().toString());
        assertEquals("2nd Quarter", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.drive_quarter_name)).getText().toString());
        View last = list.getAdapter().getView(4, null, list);
        assertEquals("Field Goal", ((TextView) last.findViewById(R.id.drive_row_result)).getText().toString());

        // Position and id are both 4, which is D3, the only drive of the 2nd Quarter.
        list.performItemClick(last, 4, 4);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaysActivity.class.getName(), opened.getComponent().getClassName());
        // The drive id travels under this extra key, which is also the key the plays screen test
        // reads.
        assertEquals("D3", opened.getStringExtra("plays activity extra drive id"));
    }

    @Test
    public void aGameWithoutDrivesShowsTheFeedsUnavailableTextOrElseTheDefaultMessage() throws Exception {
        // A feed with no drives but with an UnavailableText element.
        feeds.serve("Game/Drives/G8", "<Drives><UnavailableText>Drives start at kickoff</UnavailableText></Drives>");
        final DriveActivity activity = start("G8");
        // Waits until the no-content text view exists, since it only appears once the feed has
        // been handled.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.no_content_text) != null);
        assertEquals("Drives start at kickoff", ((TextView) activity.findViewById(R.id.no_content_text)).getText().toString());

        // A separate game id gets a separate feed path, so the second screen sees an empty Drives
        // element and not G8's text.
        feeds.serve("Game/Drives/G9", "<Drives/>");
        final DriveActivity other = start("G9");
        FeedServerRule.waitUntil(() -> other.findViewById(R.id.no_content_text) != null);
        // With no UnavailableText, the screen falls back to the default_no_drives string.
        assertEquals(other.getString(R.string.default_no_drives), ((TextView) other.findViewById(R.id.no_content_text)).getText().toString());
    }
}
