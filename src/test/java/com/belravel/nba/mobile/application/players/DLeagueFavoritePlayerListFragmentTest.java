/*
 * Hosts the favourites fragment in a minimal activity that implements the fragment's callback
 * interface, so the test controls the favourite list and records removals. With two favourites, it
 * checks the row text and what a tap does. A tap reports the player to the host and shortens the
 * list to one row, even though Host never removes anything from favorites.
 */
package com.belravel.nba.mobile.application.players;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.personalization.fragment.PlayerListFragment;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DLeagueFavoritePlayerListFragmentTest {

    /**
     * Static and public, so Robolectric can build it as an activity.
     */
    public static class Host extends FragmentActivity implements PlayerListFragment.FavPlayerInterface {
        /**
         * getSelectedPlayers returns this list, so the fragment shows whatever the test adds to
         * it.
         */
        final ArrayList<FavoritePlayer> favorites = new ArrayList<>();
        final ArrayList<FavoritePlayer> removed = new ArrayList<>();

        public ArrayList<FavoritePlayer> getSelectedPlayers() { return favorites; }
        public void addFavoritePlayer(FavoritePlayer player) { favorites.add(player); }
        /**
         * Only records the player; favorites is left as it is.
         */
        public void removeFavoritePlayer(FavoritePlayer player) { removed.add(player); }
        /**
         * Fixed answers, so no limit or duplicate check interferes.
         */
        public boolean canAddMoreFav() { return true; }
        public boolean containsFav(String playerId) { return false; }
    }

    @Test
    public void favoritesAreListedLastNameFirstAndATapRemovesOne() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FavoritePlayer smith = new FavoritePlayer("1", "x1", "John", "Smith", "Smith");
        host.favorites.add(smith);
        host.favorites.add(new FavoritePlayer("2", "x2", "Ann", "Lee", "Lee"));
        DLeagueFavoritePlayerListFragment fragment = new DLeagueFavoritePlayerListFragment();
        // commitNow attaches the fragment at once, so its list view exists for the calls below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Loads the host's favourites into the fragment's list.
        fragment.updateFavorites();
        ListView list = fragment.getListView();
        list.measure(0, 0);
        // A measure and layout give the list real rows to click.
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.player_name);
        // Last name, a comma, then the first name. Smith stays in row 0 although Lee would come
        // earlier alphabetically.
        assertEquals("Smith, John", first.getText().toString());

        // The click goes through the list's item-click path for row 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(smith, host.removed.get(0));
        // One row is left, although the host's list still holds both players.
        assertEquals(1, list.getAdapter().getCount());
    }
}
