package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.personalization.activity.FavoritePlayerEditDialogWrapperActivityTest;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The picker as the deep link's fragment: given no players, it loads the roster itself, and it lets no more
 * than fav_player_max_count (5) players be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlayerEditDialogFragmentResolverTest {

    public static class Host extends YinzMenuActivity {
        @Override
        protected void populateViews() {
            setContentView(new FrameLayout(this));
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadsTheRosterItselfAndStopsAtFivePicks() throws Exception {
        StringBuilder feed = new StringBuilder("<Roster><Section Heading=\"Offense\">");
        for (int i = 1; i <= 6; i++) feed.append("<Player Id=\"").append(i).append("\" LastName=\"Player").append(i).append("\"/>");
        server.enqueue(new MockResponse().setBody(feed.append("</Section></Roster>").toString()));
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        DialogFragment picker = (DialogFragment) YCUrlResolver.get().resolveUrlFragment(new YCUrl("yc://feature/PLAYER_MEDIA_FILTER_SELECT"), host);
        picker.show(host.getSupportFragmentManager(), "picker");
        RosterScreens.waitFor(() -> picker.getView() != null && FavoritePlayerEditDialogWrapperActivityTest.items(picker).size() == 6);

        List<View> items = FavoritePlayerEditDialogWrapperActivityTest.items(picker);
        assertEquals(Arrays.asList("Player5"), RosterScreens.texts(items.get(4)));
        for (View item : items) item.performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, items.get(i).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());
        }
        assertEquals(View.GONE, items.get(5).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());
        assertEquals("/api/Roster/Sorted/", server.takeRequest().getPath().split("\\?")[0]);
    }
}
