/*
 * Checks the ticket hub's exclusive content flow, covering the category list, a category's items
 * and the image screen, plus the redirect to sign-in. signIn stores an account id in the sign-in
 * manager's shared preferences and then initializes the manager, so each test sets its sign-in
 * state before any screen starts. The signed-in test walks from home to category to image,
 * building each screen from the intent the previous one started. The other test checks that the
 * home screen finishes and starts the sign-in screen.
 */
package com.belravel.nba.mobile.tickets.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ticket hub's exclusive content: its categories, a category's items and an exclusive image, for
 * a user the ticketing sign-in left on the device; without one each screen sends to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveContentScreensTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static void signIn(String accountId) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so the account id is stored before
        // initialize runs on the next line.
        app.getSharedPreferences("ticketmaster_manager", Context.MODE_PRIVATE).edit().putString("account_id", accountId).commit();
        TicketmasterManager.initialize(app);
    }

    @Test
    public void theHomeListsTheCategoriesAndACategoryListsItsItems() throws Exception {
        signIn("A100");
        // Two Categories: the first has two IMAGE Items and the second has none. Each url points
        // at the rule's server.
        feeds.serve("TicketHub/Exclusive", "<Exclusive>"
                + "<Category><Title>Wallpapers</Title><ImageUrl>" + feeds.server.url("/c/w.png") + "</ImageUrl>"
                + "<Item Id=\"w1\" Type=\"IMAGE\"><Title>Arena at night</Title><PreviewUrl>" + feeds.server.url("/p/w1.png")
                + "</PreviewUrl><DownloadUrl>" + feeds.server.url("/d/w1.png") + "</DownloadUrl></Item>"
                + "<Item Id=\"w2\" Type=\"IMAGE\"><Title>Team photo</Title><PreviewUrl>" + feeds.server.url("/p/w2.png")
                + "</PreviewUrl><DownloadUrl>" + feeds.server.url("/d/w2.png") + "</DownloadUrl></Item></Category>"
                + "<Category><Title>Videos</Title><ImageUrl>" + feeds.server.url("/c/v.png") + "</ImageUrl></Category></Exclusive>");
        ExclusiveContentHomeActivity home = Robolectric.buildActivity(ExclusiveContentHomeActivity.class,
                Links.open("yc://feature/EXCLUSIVE")).setup().get();
        LinearLayout categories = home.findViewById(R.id.table_list_frame);
        FeedServerRule.waitUntil(() -> categories.getChildCount() > 0);
        // There is one row per Category, in feed order.
        assertEquals(2, categories.getChildCount());
        assertEquals("Wallpapers", ((TextView) categories.getChildAt(0).findViewById(R.id.exclusive_category_title)).getText().toString());
        assertEquals("Videos", ((TextView) categories.getChildAt(1).findViewById(R.id.exclusive_category_title)).getText().toString());

        categories.getChildAt(0).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(ExclusiveCategoryActivity.class.getName(), category.getComponent().getClassName());

        // The category screen's items are checked right after setup, with no wait.
        ExclusiveCategoryActivity categoryScreen = Robolectric.buildActivity(ExclusiveCategoryActivity.class, category).setup().get();
        LinearLayout items = categoryScreen.findViewById(R.id.table_list_frame);
        assertEquals(2, items.getChildCount());
        // Index 1 is the second Item, w2.
        assertEquals("Team photo", ((TextView) items.getChildAt(1).findViewById(R.id.exclusive_item_title)).getText().toString());

        items.getChildAt(1).performClick();
        Intent image = shadowOf(categoryScreen).getNextStartedActivity();
        assertEquals(ExclusiveImageActivity.class.getName(), image.getComponent().getClassName());
        // The image screen gets the Item's DownloadUrl, not its PreviewUrl.
        assertEquals(feeds.server.url("/d/w2.png").toString(), image.getStringExtra(ExclusiveImageActivity.EXTRA_IMAGE_URL));

        ExclusiveImageActivity imageScreen = Robolectric.buildActivity(ExclusiveImageActivity.class, image).setup().get();
        // With a sign-in stored, the image screen stays open.
        assertTrue(!imageScreen.isFinishing());
    }

    @Test
    public void withoutATicketingSignInTheScreensOpenTheSignIn() throws Exception {
        signIn("");
        ExclusiveContentHomeActivity home = Robolectric.buildActivity(ExclusiveContentHomeActivity.class,
                Links.open("yc://feature/EXCLUSIVE")).setup().get();
        // The home screen is expected to finish at once and start the sign-in screen.
        assertTrue(home.isFinishing());
        assertEquals(TicketmasterLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
