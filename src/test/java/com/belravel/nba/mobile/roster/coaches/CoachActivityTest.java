/*
 * Opens a coach's page with a Coach built from a roster node, then checks that the detail fields
 * and the title bar show the coach from the served per-coach feed. The node's Id c1 matches the
 * path the bio feed is served under. The test waits until the bio label becomes visible before
 * reading any field.
 */
package com.belravel.nba.mobile.roster.coaches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A coach's page, opened from the coaches roster with the coach: his bio feed by id, his name in the title bar. */
@RunWith(RobolectricTestRunner.class)
public class CoachActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String text(CoachActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoachsBioFromHisFeed() throws Exception {
        feeds.serve("/api/Roster/Coach/c1", "<Coach><Name>Hal Head</Name><Title>Head Coach</Title><Bio>Ten seasons in charge.</Bio></Coach>");
        // The node's Id c1 is the last segment of the served bio feed path.
        String node = "<Coach Id=\"c1\" Name=\"Hal Head\" Title=\"Head Coach\" ImageUrl=\"" + feeds.server.url("/img/c1.png") + "\"/>";
        // The Coach is built from the parsed node and passed whole as the intent extra.
        Coach coach = new Coach(NodeFactory.nodeFromBytes(node.getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachActivity.class)
                .putExtra(CoachActivity.EXTRA_COACH_DATA, coach);
        final CoachActivity activity = Robolectric.buildActivity(CoachActivity.class, intent).setup().get();
        // The bio label turning visible is the signal that the feed's content has been applied.
        RosterScreens.waitFor(() -> activity.findViewById(R.id.coach_activity_bio_label).getVisibility() == View.VISIBLE);

        assertEquals("Hal Head", text(activity, R.id.coach_detail_name));
        assertEquals("Head Coach", text(activity, R.id.coach_detail_position));
        assertEquals("Ten seasons in charge.", text(activity, R.id.coach_detail_bio));
        YinzToolbar titlebar = activity.findViewById(R.id.yinz_menu_activity_titlebar);
        // The title bar shows the coach's name rather than a fixed screen title.
        assertEquals("Hal Head", titlebar.getTitleView().getText().toString());
        // Confirms the bio feed was fetched by the coach's id.
        assertNotNull(feeds.takeRequest("/api/Roster/Coach/c1"));
    }
}
