/*
 * Opens the favourite players media screen from a feature link carrying a title and a card colour.
 * A dispatcher serves the roster, the filter JSON, and media only for player p2, returning 404 for
 * anything else, and two of the three roster players are saved as favourites. The test waits until
 * the first player row shows media. It then checks name ordering, the filter pills, how turning a
 * pill off trims the carousel, and that the edit button opens the picker with the link's colour.
 */
package com.belravel.nba.mobile.personalization;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.personalization.activity.FavoritePlayerMediaFeedActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The favourite players media feed on the roster, media and filter feeds served by mockwebserver
 * (base_url and favorite_player_filter_json name this machine, port 8080): one row per favourite
 * player, sorted by name, with the filter pills and the player's media that the filters keep.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlayerMediaFeedActivityTest {

    /**
     * Three players, of which p3 is not saved as a favourite and so gets no row.
     */
    private static final String ROSTER = "<Roster><Section Heading=\"Offense\">"
            + "<Player Id=\"p1\" Name=\"Zed Runner\"/><Player Id=\"p2\" Name=\"Al Kicker\"/><Player Id=\"p3\" Name=\"Bo Passer\"/>"
            + "</Section></Roster>";
    /**
     * Two filters whose values match the Tag text of the media items.
     */
    private static final String FILTERS = "{\"filters\": [{\"key\": \"Videos\", \"value\": \"video\"}, {\"key\": \"News\", \"value\": \"news\"}]}";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // A dispatcher is used because the media request carries the player id in its query
        // string. The p1 media request falls through to 404, so only p2 has media.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/Roster/Sorted")) return new MockResponse().setBody(ROSTER);
                if (path.startsWith("/personalization/favorite_player_filters.json")) return new MockResponse().setBody(FILTERS);
                // startsWith lets any further query parameters after player=p2 through.
                if (path.startsWith("/Media/Filter?player=p2")) {
                    // m1 and m2 each carry one filter tag. m3 has no tags and is expected to stay
                    // hidden even with every filter on.
                    return new MockResponse().setBody("<Media><Section>"
                            + "<Item><Id>m1</Id><Type>VIDEO</Type><Title>Kick clip</Title><Tags><Tag>video</Tag></Tags></Item>"
                            + "<Item><Id>m2</Id><Type>NEWS</Type><Title>Kicker signs</Title><Tags><Tag>news</Tag></Tags></Item>"
                            + "<Item><Id>m3</Id><Type>NEWS</Type><Title>Untagged</Title></Item>"
                            + "</Section></Media>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Points the app's feeds at this server, so relative feed paths reach the dispatcher.
        BaseConfig.setBaseUrl(feeds.server.url("/").toString());
        // Saves p1 and p2 as favourites, in that order.
        FavoritePlayersSingleton.INSTANCE.setPrefsFavoritePlayerIds(RuntimeEnvironment.getApplication(), Arrays.asList("p1", "p2"));
    }

    private static String carouselTitles(ViewGroup row) {
        RecyclerView carousel = row.findViewById(R.id.media_carousel_recycler_view);
        // An empty result means no carousel yet, which keeps mediaShown waiting.
        if (carousel == null) return "";
        // measure(0, 0) passes an UNSPECIFIED spec of size 0. The layout at 1080 by 400 then makes
        // the carousel bind its visible items.
        carousel.measure(0, 0);
        carousel.layout(0, 0, 1080, 400);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < carousel.getChildCount(); i++) {
            // Each title gets a trailing ';', so two items read as "A;B;".
            titles.append(((TextView) carousel.getChildAt(i).findViewById(R.id.media_carousel_item_title)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void listsEachFavoritePlayersMediaThatTheFiltersKeep() throws Exception {
        FavoritePlayerMediaFeedActivity activity = Robolectric.buildActivity(FavoritePlayerMediaFeedActivity.class,
                Links.open("yc://feature/FAVORITE_PLAYER_MEDIA?title=" + Uri.encode("My Players") + "&card-backgroundColor=-16777216")).setup().get();
        RecyclerView list = activity.findViewById(R.id.players_item_recycler_view);
        // Waits until the first player row has carousel titles, not merely until the list has
        // rows.
        FeedServerRule.waitUntil(() -> mediaShown(list));

        assertEquals("My Players", activity.getTitlebar().getTitleView().getText().toString());
        // the edit button, then the favourites by name
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows sort by name, so p2's row comes first although p1 was saved first.
        ViewGroup first = (ViewGroup) list.getChildAt(1);
        assertEquals("Al Kicker", ((TextView) first.findViewById(R.id.favorite_player_name)).getText().toString());
        assertEquals("Zed Runner", ((TextView) list.getChildAt(2).findViewById(R.id.favorite_player_name)).getText().toString());
        // "select none" and one pill per filter, all on: the tagged items show
        ViewGroup pills = first.findViewById(R.id.filter_button_container);
        // One select-none pill plus the two filter pills.
        assertEquals(3, pills.getChildCount());
        // The untagged m3 is left out even with all filters on.
        assertEquals("Kick clip;Kicker signs;", carouselTitles(first));

        // News off: only the video stays
        pills.getChildAt(2).performClick();
        // The click above hit child 2, the News pill after select-none and Videos, so only the
        // video-tagged item remains.
        assertEquals("Kick clip;", carouselTitles(first));

        // the edit button opens the picker in the link's card colours
        list.getChildAt(0).findViewById(R.id.edit_favorite_button).performClick();
        // Lets the fragment transaction commit before the picker is looked up by its tag.
        ShadowLooper.shadowMainLooper().idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
        assertEquals(0xFF000000, picker.getArguments().getInt("BG_color"));
    }

    /** The list is attached (the filters are in) and the first player's row shows its media. */
    private static boolean mediaShown(RecyclerView list) {
        // Without an adapter there is nothing to measure yet.
        if (list.getAdapter() == null) return false;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // More than one child means at least one player row exists past the edit row.
        return list.getChildCount() > 1 && !carouselTitles((ViewGroup) list.getChildAt(1)).isEmpty();
    }
}
