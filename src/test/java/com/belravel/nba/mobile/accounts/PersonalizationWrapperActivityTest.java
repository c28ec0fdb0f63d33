package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.personalization.PersonalizationWrapperFragment;
import com.belravel.nba.mobile.personalization.activity.PersonalizationWrapperActivity;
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

import java.util.List;

/**
 * The personalization screen for the "Onboarding" personalization of the sign-on config (served by
 * mockwebserver): its pages and their items, and skip moving along the slides to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationWrapperActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // "players" has no NextSlide attribute, and the test expects skip on it to finish the
        // activity. Its third item has an empty Title, which is used to check the hidden label.
        String config = "<SSOConfig><Personalization Id=\"Onboarding\">"
                + "<Slide Name=\"teams\" Title=\"Favorites\" PageTitle=\"Pick your team\" ContinueTitle=\"Next\" SkipTitle=\"Not now\""
                + " UserProfileKey=\"favorite_teams\" Segment=\"DEFAULT\" NextSlide=\"players\">"
                + "<Item Id=\"PIT\" Title=\"Pittsburgh\"/><Item Id=\"CLE\" Title=\"Cleveland\"/></Slide>"
                + "<Slide Name=\"players\" Title=\"Favorite players\" PageTitle=\"Pick your players\" ContinueTitle=\"Done\" SkipTitle=\"Skip\""
                + " UserProfileKey=\"favorite_players\" Segment=\"DEFAULT\">"
                + "<Item Id=\"p1\" Title=\"A. Runner\"/><Item Id=\"p2\" Title=\"B. Kicker\"/><Item Id=\"p3\" Title=\"\"/></Slide>"
                + "</Personalization></SSOConfig>";
        feeds.serve("/sso/config", config);
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
        // Polls until the background load has produced the "Onboarding" personalization.
        FeedServerRule.waitUntil(() -> loaded(BelravelAccountManager.getPersonalizations()));
    }

    /**
     * Gives true once the first parsed personalization has the id "Onboarding". A null or empty
     * list keeps the wait going.
     */
    private static boolean loaded(List<Personalization> personalizations) {
        return personalizations != null && !personalizations.isEmpty() && personalizations.get(0).getId().equals("Onboarding");
    }

    @Test
    public void showsThePersonalizationsPageAndSkipsAlongItsSlidesToTheEnd() {
        PersonalizationWrapperActivity activity = Robolectric.buildActivity(PersonalizationWrapperActivity.class,
                Links.open("yc://feature/PERSONALIZATION?id=Onboarding&slideID=teams")).setup().get();
        // Runs the posted fragment work, so the first slide's views are present.
        ShadowLooper.shadowMainLooper().idle();

        // the slide asked for
        assertEquals("Favorites", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Pick your team", ((TextView) activity.findViewById(R.id.selection_title)).getText().toString());
        assertEquals("Next", ((TextView) activity.findViewById(R.id.selection_continue)).getText().toString());

        // skip: from the start slide "teams" to its next, "players"
        activity.findViewById(R.id.selection_skip_button).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The slides sit inside the activity's first fragment, the wrapper, and are managed by its
        // child fragment manager.
        Fragment wrapper = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(wrapper instanceof PersonalizationWrapperFragment);
        // One back stack entry means the "players" slide was pushed on top of "teams".
        assertEquals(1, wrapper.getChildFragmentManager().getBackStackEntryCount());
        // The first skip only moves to the next slide; the activity stays open.
        assertTrue(!activity.isFinishing());
        assertEquals("Pick your players", ((TextView) activity.findViewById(R.id.selection_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.selection_recycler_view);
        grid.measure(0, 0);
        // Laying out the grid makes it create item views, so getChildAt can return rows.
        grid.layout(0, 0, 1080, 1920);
        // The count includes the item with the empty title.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("A. Runner", ((TextView) grid.getChildAt(0).findViewById(R.id.personalization_title)).getText().toString());
        // an item without a title hides its label
        assertEquals(android.view.View.GONE, grid.getChildAt(2).findViewById(R.id.personalization_title).getVisibility());

        // "players" is the last slide: skip leaves the sequence
        activity.findViewById(R.id.selection_skip_button).performClick();
        // Runs the posted work from the second skip before the finishing state is checked.
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(activity.isFinishing());
    }
}
