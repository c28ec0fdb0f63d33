/*
 * Checks that the favorite-player picker link resolves to a DialogFragment that fetches and shows
 * the roster on its own and caps picks at five. A six-player roster feed is served, and the picker
 * is shown inside a bare host activity. The test waits until all six rows have rendered, clicks
 * every row in order, and checks that only the first five show the favorite mark. It then checks
 * the roster request that reached the feed server.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.personalization.activity.FavoritePlayerEditDialogWrapperActivityTest;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The picker as the deep link's fragment: given no players, it loads the roster itself, and it lets no more
 * than fav_player_max_count (5) players be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlayerEditDialogFragmentResolverTest {

    /**
     * Bare YinzMenuActivity whose content is one empty FrameLayout, so the dialog gets an activity
     * and a support fragment manager without any screen layout of the app.
     */
    public static class Host extends YinzMenuActivity {
        @Override
        protected void populateViews() {
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * Serves the feeds the picker requests and records each request, which takeRequest reads back
     * at the end of the test.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void loadsTheRosterItselfAndStopsAtFivePicks() throws Exception {
        StringBuilder feed = new StringBuilder("<Roster><Section Heading=\"Offense\">");
        // Writes players with Id 1..6 and LastName Player1..Player6 in one Offense section: six
        // players, one more than the cap, so the sixth click can be checked as refused.
        for (int i = 1; i <= 6; i++) feed.append("<Player Id=\"").append(i).append("\" LastName=\"Player").append(i).append("\"/>");
        feeds.serve("Roster/Sorted/", feed.append("</Section></Roster>").toString());
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        DialogFragment picker = (DialogFragment) YCUrlResolver.get().resolveUrlFragment(new YCUrl("yc://feature/PLAYER_MEDIA_FILTER_SELECT"), host);
        picker.show(host.getSupportFragmentManager(), "picker");
        // The rows appear only after the feed loads, so the test waits for both the view and all
        // six rows; reading items earlier could see fewer than six.
        RosterScreens.waitFor(() -> picker.getView() != null && FavoritePlayerEditDialogWrapperActivityTest.items(picker).size() == 6);

        List<View> items = FavoritePlayerEditDialogWrapperActivityTest.items(picker);
        // Index 4 holds Player5, so rows keep feed order and row i is Player(i+1).
        assertEquals(Arrays.asList("Player5"), RosterScreens.texts(items.get(4)));
        for (View item : items) item.performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, items.get(i).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());
        }
        // The sixth click comes after five picks, so its mark stays GONE.
        assertEquals(View.GONE, items.get(5).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());
        // Only the path before any query string is compared, so added query parameters don't
        // affect the check.
        assertEquals("/api/Roster/Sorted/", feeds.takeRequest("Roster/Sorted/").getPath().split("\\?")[0]);
    }
}
