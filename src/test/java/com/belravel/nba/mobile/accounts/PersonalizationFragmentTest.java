/*
 * Serves a one-slide "Onboarding" personalization config through FeedServerRule and waits until
 * BelravelAccountManager has parsed it. It then opens PersonalizationWrapperActivity on the
 * "teams" slide. The test lays out the item grid by hand, clicks two teams, presses continue, and
 * reads the favorite team's id, name and launch link from the default shared preferences.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.TeamFavoriteSingleton;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.personalization.activity.PersonalizationWrapperActivity;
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
 * The personalization page (PersonalizationFragment) of the sign-on config's "Onboarding"
 * personalization: continue keeps the chosen team as the favorite team where the home screen reads
 * it (the last chosen in the slide's order when several are chosen), with its launch link.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // PIT and CLE carry a launchURL query in their Action and BAL has none. CLE's launchURL is
        // the value the test expects to be stored.
        String config = "<SSOConfig><Personalization Id=\"Onboarding\">"
                + "<Slide Name=\"teams\" Title=\"Favorites\" PageTitle=\"Pick your team\" ContinueTitle=\"Next\" SkipTitle=\"Not now\""
                + " UserProfileKey=\"favorite_teams\" Segment=\"DEFAULT\">"
                + "<Item Id=\"PIT\" Title=\"Pittsburgh\" Action=\"yc://team/PIT?launchURL=yc://feature/SCORES\"/>"
                + "<Item Id=\"CLE\" Title=\"Cleveland\" Action=\"yc://team/CLE?launchURL=yc://feature/NEWS\"/>"
                + "<Item Id=\"BAL\" Title=\"Baltimore\" Action=\"yc://team/BAL\"/></Slide>"
                + "</Personalization></SSOConfig>";
        feeds.serve("/sso/config", config);
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
        // Loading happens in the background, so this polls until loaded sees the parsed slide.
        FeedServerRule.waitUntil(() -> loaded(BelravelAccountManager.getPersonalizations()));
    }

    /**
     * Gives true only once the first personalization has exactly one slide. A null or empty list,
     * or slides not yet parsed, keeps the wait going.
     */
    private static boolean loaded(List<Personalization> personalizations) {
        return personalizations != null && !personalizations.isEmpty()
                && personalizations.get(0).getSlides() != null && personalizations.get(0).getSlides().size() == 1;
    }

    @Test
    public void continueKeepsTheChosenTeamAsTheFavoriteTeam() {
        // buildIntent names the personalization id and the slide to start on.
        PersonalizationWrapperActivity activity = Robolectric.buildActivity(PersonalizationWrapperActivity.class,
                PersonalizationWrapperActivity.buildIntent(RuntimeEnvironment.getApplication(), "Onboarding", "teams")).setup().get();
        // Runs the main-thread work that was posted during setup, so the slide's views exist
        // before they are looked up.
        ShadowLooper.shadowMainLooper().idle();
        RecyclerView grid = activity.findViewById(R.id.selection_recycler_view);
        grid.measure(0, 0);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its item views,
        // so getChildAt below has rows to click.
        grid.layout(0, 0, 1080, 1920);
        // The adapter counts all three items of the slide, whether or not they are laid out.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Cleveland, then Pittsburgh: Cleveland comes later in the slide, so it is the one kept
        grid.getChildAt(1).performClick();
        // Child 0 is Pittsburgh, the first item in the slide.
        grid.getChildAt(0).performClick();
        activity.findViewById(R.id.selection_continue).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // CLE is kept although Pittsburgh was clicked last.
        assertEquals("CLE", prefs.getString(TeamFavoriteSingleton.PREF_ID, null));
        assertEquals("Cleveland", prefs.getString(TeamFavoriteSingleton.PREF_NAME, null));
        // The stored link is only the launchURL query value of CLE's Action, not the whole Action.
        assertEquals("yc://feature/NEWS", prefs.getString(TeamFavoriteSingleton.PREF_LAUNCH_URL, null));
    }
}
