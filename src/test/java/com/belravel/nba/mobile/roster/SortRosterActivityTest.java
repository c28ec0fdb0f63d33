/*
 * Opens the sorted roster for team 5 against a served feed and checks two things: the row order
 * under each sort tab, and how a reused player row handles pictures. open builds the activity and
 * waits until its root view is shown. rows binds a new holder for every adapter position and reads
 * either a section heading or a player name, so both tests read the list the way the screen would
 * draw it. The second test installs its own dispatcher so it can serve a picture alongside the
 * feed.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** A team's roster sorted from the tabs: by number at first, by name, by position in its sections. */
@RunWith(RobolectricTestRunner.class)
public class SortRosterActivityTest {

    /**
     * Two sections of two players each. Dee Delta has no Number, which puts that row last in the
     * number sort. Number 30 appears only once, so the picture test can attach an ImageUrl to Zed
     * Alpha by plain text replacement.
     */
    static final String FEED = "<Roster>"
            + "<Section Heading=\"Guards\"><Player Id=\"1\" Name=\"Zed Alpha\" LastName=\"Alpha\" Number=\"30\" Position=\"G\"/>"
            + "<Player Id=\"2\" Name=\"Bea Beta\" LastName=\"Beta\" Number=\"3\" Position=\"G\"/></Section>"
            + "<Section Heading=\"Forwards\"><Player Id=\"3\" Name=\"Cid Gamma\" LastName=\"Gamma\" Number=\"12\" Position=\"F\"/>"
            + "<Player Id=\"4\" Name=\"Dee Delta\" LastName=\"Delta\" Position=\"F\"/></Section>"
            + "</Roster>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /** What each row of the roster shows first: a section heading or a player's name. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // A heading row is told apart from a player row by whether the section header text
            // view exists in the bound item.
            View header = holder.itemView.findViewById(R.id.roster_section_header_text);
            TextView text = header != null ? (TextView) header : (TextView) holder.itemView.findViewById(R.id.roster_player_name);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** Team 5's roster screen, once it shows. */
    private static SortRosterActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortRosterActivity.class)
                .putExtra(SortRosterActivity.EXTRA_TEAM_ID, "5");
        final SortRosterActivity activity = Robolectric.buildActivity(SortRosterActivity.class, intent).setup().get();
        // The root becomes visible only once the feed has been read. If it never does, waitFor
        // returns after its tries and the caller's assertions fail instead.
        RosterScreens.waitFor(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void sortsByNumberThenByNameAndByPositionUnderTheSectionHeadings() throws Exception {
        feeds.serve("Roster/Sorted/5", FEED);
        final SortRosterActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.roster_frame);

        // Default order is by number: 3, 12, 30, then Dee Delta, who has no number, at the end.
        assertEquals(Arrays.asList("Bea Beta", "Cid Gamma", "Zed Alpha", "Dee Delta"), rows(list));
        TabLayout tabs = activity.findViewById(R.id.sort_roster_activity_tab_layout);
        tabs.getTabAt(1).select();
        // Tab 1 sorts by LastName: Alpha, Beta, Delta, Gamma.
        assertEquals(Arrays.asList("Zed Alpha", "Bea Beta", "Dee Delta", "Cid Gamma"), rows(list));
        tabs.getTabAt(2).select();
        // Tab 2 keeps the feed's sections and their player order, with each heading as its own
        // row.
        assertEquals(Arrays.asList("Guards", "Zed Alpha", "Bea Beta", "Forwards", "Cid Gamma", "Dee Delta"), rows(list));
        assertEquals("/api/Roster/Sorted/5", feeds.takeRequest("Roster/Sorted/5").getPath().split("\\?")[0]);
    }

    @Test
    public void aReusedRowOfAPlayerWithoutAPictureShowsNoPicture() throws Exception {
        // Any valid PNG will do here, and a blank 4 by 4 image keeps the served body small.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // With this dispatcher set, it alone decides every response, so one server can answer both
        // the feed request and the picture request.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/img/alpha.png"))
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
                // Only Zed Alpha gets an ImageUrl, and it points back at this server. Every other
                // path not matched above gets a 404.
                return request.getPath().startsWith("/api/Roster/Sorted/5")
                        ? new MockResponse().setBody(FEED.replace("Number=\"30\"", "Number=\"30\" ImageUrl=\"" + feeds.server.url("/img/alpha.png") + "\""))
                        : new MockResponse().setResponseCode(404);
            }
        });
        final SortRosterActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.roster_frame);

        // by number the third row is Zed Alpha, with a picture, and the fourth Dee Delta, without one
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, R.layout.roster_player_row);
        list.getAdapter().bindViewHolder(row, 2);
        ImageView thumb = row.itemView.findViewById(R.id.roster_player_thumb);
        // Polls up to 500 times, idling the main looper each round, until the downloaded picture
        // is set on the thumbnail.
        for (int i = 0; i < 500 && thumb.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // Picasso hands its results on after a delay
        }
        assertNotNull(thumb.getDrawable());
        list.getAdapter().bindViewHolder(row, 3);
        // Rebinding the same holder to Dee Delta, who has no ImageUrl, must clear the thumbnail
        // rather than keep Zed Alpha's picture.
        assertNull(thumb.getDrawable());
    }
}
