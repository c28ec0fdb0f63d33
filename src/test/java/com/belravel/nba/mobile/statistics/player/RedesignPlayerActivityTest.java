/*
 * Checks the redesigned player landing page against a player feed that is written to a temporary
 * folder and served by a local feed server on port 8080. setUp writes the feed file and starts the
 * server before each test, and tearDown stops it, so each test runs on a fresh server over fresh
 * files. The test opens the page from a link and waits for the name to get text, since the name is
 * only filled after setup returns. It then checks the leader stat boxes, clicks the more-info
 * button and reads the next started intent through the Robolectric shadow.
 */
package com.belravel.nba.mobile.statistics.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import com.belravel.feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The player landing page for the id a link gives, its feed served where base_url points by the feed server stand-in
 * (the page asks for base_url + "/Stats/Player/7", a path that begins with "//"): the name and one box per leader
 * stat; without a deep link in the feed its more-info button opens the player page (the PLAYER link).
 */
@RunWith(RobolectricTestRunner.class)
public class RedesignPlayerActivityTest {

    /**
     * The id 7 matches both the link and the file path. Exactly two leader Stats fill boxes 1 and
     * 2 and leave box 3 hidden.
     */
    private static final String FEED = "<Player><Id>7</Id><PlayerCard><Name>Ann Alpha</Name></PlayerCard>"
            + "<Leader><Stats StatName=\"Passing Yards\" StatValueShort=\"3,120\"/><Stats StatName=\"Touchdowns\" StatValueShort=\"24\"/></Leader></Player>";

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // The file sits at Stats/Player/7.xml under the folder root that the server is given.
        File player = new File(data.getRoot(), "Stats/Player/7.xml");
        // Files.write does not create missing parent directories, so the Stats/Player folders are
        // made first.
        player.getParentFile().mkdirs();
        Files.write(player.toPath(), FEED.getBytes(StandardCharsets.UTF_8));
        // start returns the server, which is kept so tearDown can stop it.
        server = new FeedServer(data.getRoot(), 8080).start();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server after every test so the next setUp can start one on the same fixed
        // port.
        server.stop();
    }

    @Test
    public void showsThePlayersLeaderStatsAndMoreInfoOpensThePlayerPage() throws Exception {
        Intent intent = Links.open("yc://feature/PLAYER_LANDING?id=7");
        final RedesignPlayerActivity activity = Robolectric.buildActivity(RedesignPlayerActivity.class, intent).setup().get();
        final TextView name = activity.findViewById(R.id.redesign_player_page_player_name);
        // The test blocks until the name has text, so no assertion runs before the feed has been
        // applied.
        RosterScreens.waitFor(() -> name.getText().length() > 0);

        assertEquals("Ann Alpha", name.getText().toString());
        // Box 1 takes the first Stats element, with its StatName as the label and its
        // StatValueShort, comma included, as the value.
        assertEquals("Passing Yards", ((TextView) activity.findViewById(R.id.redesign_player_page_player_stat1_label)).getText().toString());
        assertEquals("3,120", ((TextView) activity.findViewById(R.id.redesign_player_page_player_stat1_value)).getText().toString());
        assertEquals("24", ((TextView) activity.findViewById(R.id.redesign_player_page_player_stat2_value)).getText().toString());
        // With two Stats in the feed, box 2's container shows and box 3's is GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.redesign_player_page_player_stat2_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.redesign_player_page_player_stat3_container).getVisibility());

        // The feed has no deep link, so the button is expected to open the player page for the
        // same id.
        activity.findViewById(R.id.redesign_player_page_view_more_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabletPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The player id 7 travels under this string key.
        assertEquals("7", opened.getStringExtra("YinzMenuActivity id param"));
    }
}
