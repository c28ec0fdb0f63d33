/*
 * Resolves the picker's deep link through the app's URL resolver without launching it, builds the
 * wrapper activity from that intent and waits for the picker fragment. The roster has two
 * sections, and one player is saved as a favourite beforehand. The test reads the grid items and
 * checks which carry the favourite mark, then selects another player and accepts. It then checks
 * the saved ids, a single CardRefreshEvent on the bus, and that the roster was requested.
 */
package com.belravel.nba.mobile.personalization.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.belravel.common.android.bus.events.CardRefreshEvent;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

/**
 * The favorite-player picker opened by its deep link: the roster (where base_url points) with the saved
 * favorites marked; accepting a changed selection saves it and asks the card to redraw; closing ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlayerEditDialogWrapperActivityTest {

    /**
     * Three players across two sections. The picker is expected to list them in feed order, each
     * showing its last name.
     */
    public static final String FEED = "<Roster>"
            + "<Section Heading=\"Offense\"><Player Id=\"11\" Name=\"Ann Alpha\" LastName=\"Alpha\"/><Player Id=\"12\" Name=\"Bea Beta\" LastName=\"Beta\"/></Section>"
            + "<Section Heading=\"Defense\"><Player Id=\"21\" Name=\"Cid Gamma\" LastName=\"Gamma\"/></Section>"
            + "</Roster>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /** The player items of the picker, in grid order. */
    public static List<View> items(DialogFragment picker) {
        // The container holds rows, and each row holds player items. Walking both levels gives the
        // items in grid order.
        ViewGroup grid = picker.getView().findViewById(R.id.roster_list_dialog_fragment_categories_container);
        List<View> items = new ArrayList<>();
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) items.add(row.getChildAt(i));
        }
        return items;
    }

    @Test
    public void marksTheSavedFavoritesAndSavesTheNewSelectionOnAccept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Player 12 is saved first, so only its item should start with the favourite mark.
        FavoritePlayersSingleton.INSTANCE.setPrefsFavoritePlayerIds(app, Collections.singletonList("12"));
        feeds.serve("/Roster/Sorted/", FEED);
        final List<CardRefreshEvent> refreshes = new ArrayList<>();
        // Registered before the activity is built, so the refresh sent on accept is caught. The
        // subscription is dropped at the end of the test.
        Subscription subscription = RxBus.getInstance().register(CardRefreshEvent.class, refreshes::add);

        // DO_NOT_LAUNCH returns the intent without starting it, so the test can check its target
        // and build the activity itself.
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/PLAYER_MEDIA_FILTER_SELECT"), app,
                URLResolver.LaunchType.DO_NOT_LAUNCH);
        assertEquals(FavoritePlayerEditDialogWrapperActivity.class.getName(), intent.getComponent().getClassName());
        final FavoritePlayerEditDialogWrapperActivity activity = Robolectric.buildActivity(FavoritePlayerEditDialogWrapperActivity.class, intent).setup().get();
        // The picker is added after setup. Waiting on its tag avoids reading a fragment that is
        // not there yet.
        RosterScreens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment") != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");

        List<View> items = items(picker);
        assertEquals(3, items.size());
        assertEquals(Arrays.asList("Alpha"), RosterScreens.texts(items.get(0)));
        assertEquals(Arrays.asList("Gamma"), RosterScreens.texts(items.get(2)));
        // Item 0 (id 11) is unmarked and item 1 (id 12) is marked, taken from the saved list.
        assertEquals(View.GONE, items.get(0).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());
        assertEquals(View.VISIBLE, items.get(1).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());

        // Tapping item 2 (id 21) marks it straight away, before accept.
        items.get(2).performClick();
        assertEquals(View.VISIBLE, items.get(2).findViewById(R.id.card_roster_menu_item_favorite).getVisibility());
        // card_button accepts the selection. The activity finishes afterwards, hence the wait.
        picker.getView().findViewById(R.id.card_button).performClick();
        RosterScreens.waitFor(activity::isFinishing);

        // The earlier id stays and the new one is added after it: 12 then 21.
        assertEquals(Arrays.asList("12", "21"), FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(app));
        // Exactly one refresh is expected for one accept.
        assertEquals(1, refreshes.size());
        assertTrue(activity.isFinishing());
        assertNotNull(feeds.takeRequest("/Roster/Sorted/"));
        subscription.unsubscribe();
    }
}
