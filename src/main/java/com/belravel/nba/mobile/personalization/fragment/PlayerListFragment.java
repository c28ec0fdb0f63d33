package com.belravel.nba.mobile.personalization.fragment;

import androidx.fragment.app.ListFragment;

import com.belravel.nba.mobile.personalization.data.FavoritePlayer;

import java.util.ArrayList;

/**
 * A list of players to pick favourites from. Its host keeps the favourites: it implements
 * FavPlayerInterface, which the player-list fragments call.
 */
public class PlayerListFragment extends ListFragment {

	public interface FavPlayerInterface {
		ArrayList<FavoritePlayer> getSelectedPlayers();

		void addFavoritePlayer(FavoritePlayer player);

		void removeFavoritePlayer(FavoritePlayer player);

		boolean canAddMoreFav();

		boolean containsFav(String playerId);
	}
}
