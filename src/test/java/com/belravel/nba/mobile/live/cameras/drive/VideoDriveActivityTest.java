package com.belravel.nba.mobile.live.cameras.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video drives of a game, opened for its game id, on the drive feed served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class VideoDriveActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private VideoDriveActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDriveActivity.class)
                .putExtra(VideoDriveActivity.EXTRA_GAME_ID, "g7");
        VideoDriveActivity activity = Robolectric.buildActivity(VideoDriveActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        View unavailable = activity.findViewById(R.id.list_view_unavailable_text);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0 || unavailable.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void listsEachQuartersDrivesAndOpensADrivesPlays() throws Exception {
        feeds.serve("Game/Drives/g7", "<Drives><Quarter Name=\"1st Quarter\">"
                + "<Drive Id=\"D1\" Team=\"PIT\" Result=\"Touchdown\" Plays=\"6\" Yards=\"75\"/>"
                + "<Drive Id=\"D2\" Team=\"CLE\" Result=\"Punt\" Plays=\"3\" Yards=\"4\"/></Quarter>"
                + "<Quarter Name=\"2nd Quarter\"><Drive Id=\"D3\" Team=\"PIT\" Result=\"Field Goal\"/></Quarter></Drives>");
        VideoDriveActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaysActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("D2", opened.getStringExtra("plays activity extra drive id"));
    }

    @Test
    public void aGameWithoutDrivesShowsTheFeedsText() throws Exception {
        feeds.serve("Game/Drives/g7", "<Drives><UnavailableText>Drives start at kick-off</UnavailableText></Drives>");
        VideoDriveActivity activity = start();
        TextView unavailable = activity.findViewById(R.id.list_view_unavailable_text);
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        assertEquals("Drives start at kick-off", unavailable.getText().toString());
    }
}
