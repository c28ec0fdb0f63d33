/*
 * Hosts a two-tab pager: the league's player list and the user's favorite players. Favorites are
 * read from a private file on create and resume, changed in memory through the FavPlayerInterface
 * callbacks, and written back on pause. The player list is loaded through a DataLoader: the XML
 * callback parses players into a sorted list with letter headers, and the populate callback passes
 * that list to the list fragment. On phones, a one-time help overlay is shown until the user taps
 * it. Adding or removing a favorite also updates push registration and logs an analytics event.
 */
package com.belravel.nba.mobile.application.players;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.personalization.fragment.PlayerListFragment;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DLeaguePlayerListActivity extends YinzMenuActivity implements PlayerListFragment.FavPlayerInterface, ViewPager.OnPageChangeListener, BetterC2DMManager.RegistrationListener {
	/**
	 * Shared-preferences key that records whether the help overlay has been dismissed.
	 */
	private final static String OVERLAY_ACK = "d league player list overlay ack";
	/**
	 * Name of the private app file holding the serialized favorites list.
	 */
	public final static String favPlayerFileName = "fav_players";
	ArrayList<FavoritePlayer> teamPlayers;
	public ArrayList<FavoritePlayer> selectedFavorites;
	DLeagueFavoritePlayerListFragment favoritePlayerFragment;
	DLeaguePlayerListFragment playerListFragment;
	private DataLoader loader;
	private DataLoader.LoadFunctionWrapper wrapper;
	TabLayout tabLayout;
	private boolean hasAckedOverlay = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts with an empty list so the activity still works if the file is missing or cannot
		// be read.
		selectedFavorites = new ArrayList<>();
		try (FileInputStream fis = openFileInput(favPlayerFileName);
			 ObjectInputStream ois = new ObjectInputStream(fis)) {
			selectedFavorites = (ArrayList<FavoritePlayer>) ois.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Both the loader and its callbacks are built here so they already exist when
		// populateViews dispatches a load through them.
		loader = new DataLoader(0, this) {
			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_LEAGUE_PLAYERS;
			}
		};
		wrapper = new DataLoader.LoadFunctionWrapper() {
			
			@Override
			public void loadCallback(Node node) {
				// Runs with the parsed XML response; the result is handed to the fragment later,
				// in populateCallback.
				teamPlayers = parseNode(node);
			}
			
			@Override
			public void loadJSONCallback(String response) {
				
			}
			
			@Override
			public void populateCallback() {
				// The list fragment is created only when the pager asks for page 0, so it may not
				// exist yet.
				if(playerListFragment != null) {
					playerListFragment.setPlayers(teamPlayers);
				}

				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DLeaguePlayerListActivity.this);
				hasAckedOverlay = prefs.getBoolean(OVERLAY_ACK, false);

				// The overlay is shown on phones only, and only until the preference flag has been
				// set.
				if(!Config.isTABLET && !hasAckedOverlay) {
					final ViewGroup contentRoot = (ViewGroup) superFindViewById(android.R.id.content);
					final ImageView overlayImage = new ImageView(DLeaguePlayerListActivity.this);
					// Added full-size on top of the content root so it covers the whole screen.
					contentRoot.addView(overlayImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					overlayImage.setImageDrawable(ContextCompat.getDrawable(DLeaguePlayerListActivity.this, R.drawable.my_feed_player_list_overlay));
					overlayImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Being clickable makes the overlay take all touches, so the views underneath
					// cannot be used until it is dismissed.
					overlayImage.setClickable(true);
					overlayImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The flag is saved before the overlay is removed, so it will not be
							// shown again.
							prefs.edit().putBoolean(OVERLAY_ACK, true).apply();
							contentRoot.removeView(overlayImage);
							contentRoot.invalidate();
						}
					});
					contentRoot.invalidate();
				}
			}
		};
		
		super.onCreate(savedInstanceState);
	}
	
	protected void onResume() {

		// Rereads the saved favorites; if reading fails, the list already in memory is kept.
		try (FileInputStream fis = openFileInput(favPlayerFileName);
			 ObjectInputStream ois = new ObjectInputStream(fis)) {
			selectedFavorites = (ArrayList<FavoritePlayer>) ois.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}

		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Saves the in-memory favorites each time the activity pauses, overwriting the file that
		// onCreate and onResume read.
		try (FileOutputStream fos = openFileOutput(favPlayerFileName, Context.MODE_PRIVATE);
			 ObjectOutputStream os = new ObjectOutputStream(fos)) {
			os.writeObject(selectedFavorites);
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void populateViews() {
		setContentView(R.layout.favorite_player_list_activity);
		FavoritePlayerListFragmentPagerAdapter adapter = new FavoritePlayerListFragmentPagerAdapter(getSupportFragmentManager(), this);
		tabLayout = (TabLayout) findViewById(R.id.fav_player_tabs);
		ViewPager pager = (ViewPager)findViewById(R.id.fav_player_content_area);
		pager.addOnPageChangeListener(this);
		pager.setAdapter(adapter);
		tabLayout.setupWithViewPager(pager);
		// Starts the player download, which later calls the wrapper's loadCallback and
		// populateCallback.
		loader.dispatchLoad(wrapper, false);
	}

	@Override
	public ArrayList<FavoritePlayer> getSelectedPlayers() {
		return selectedFavorites;
	}
	
	public class FavoritePlayerListFragmentPagerAdapter extends FragmentPagerAdapter {
		final int PAGE_COUNT = 2;
		private String tabTitles[];
		
		public FavoritePlayerListFragmentPagerAdapter(FragmentManager fm, Context context) {
			super(fm);
			// The titles array is indexed by page position: 0 is the player list, 1 the favorites.
			tabTitles = new String[] { getString(com.example.testapp.R.string.app_name), getString(R.string.tab_title_favorites)};
		}
		
		@Override
		public int getCount() {
			return PAGE_COUNT;
		}
		
		@Override
		public Fragment getItem(int position) {
			if(position == 0) {
				// teamPlayers may still be null here if the download has not finished;
				// populateCallback passes the list on later.
				playerListFragment = DLeaguePlayerListFragment.getInstance(teamPlayers);
				return playerListFragment;
			}
			favoritePlayerFragment = DLeagueFavoritePlayerListFragment.getInstance();
			return favoritePlayerFragment;
		}
		
		@Override
		public CharSequence getPageTitle(int position) { return tabTitles[position]; }
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// Each tab refreshes its favorites view whenever it becomes the selected page.
		if(position == 1) {
			favoritePlayerFragment.updateFavorites();
		} else if(position == 0) { //Player list fragment
			playerListFragment.updateFavorites();
		}
	}

	
	public void onSettingsUpdateSuccess() {
		DLog.v("DLeague", "Update Success");
		postHideSpinner();
	}

	
	public void onSettingsUpdateError() {
		DLog.v("DLeague", "Update Failure");
		postHideSpinner();
	}

	
	public void addFavoritePlayer(FavoritePlayer player) {
		selectedFavorites.add(player);
		BetterC2DMManager.addFavoritePlayer(player, this);
		AnalyticsManager.registerPlayerFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), player.playerID);
	}

	
	public void removeFavoritePlayer(FavoritePlayer player) {
		// The push and analytics updates below run even if the player was not in the list.
		if(selectedFavorites.contains(player)) {
			selectedFavorites.remove(player);
		}
		BetterC2DMManager.removeFavoritePlayer(player, this);
		AnalyticsManager.registerPlayerUnFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), player.playerID);
	}

	@Override
	public boolean canAddMoreFav() {
		// At most five favorites are allowed; the fifth can be added, and a sixth is refused.
		return selectedFavorites.size() < 5;
	}
	
	@Override
	public boolean containsFav(String playerId) {
		for(FavoritePlayer p : selectedFavorites) {
			if(p.playerID.equals(playerId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Turns the XML players into a sorted list with a header entry, id "-1", inserted before each
	 * run of last names that start with the same letter. For example, Adams, Allen, Brown becomes
	 * [A], Adams, Allen, [B], Brown. Each header carries the letter as its last name. Every player
	 * needs a non-empty last name, or substring fails.
	 */
	private ArrayList<FavoritePlayer> parseNode(Node node) {
		ArrayList<FavoritePlayer> playerGroups = new ArrayList<>();
		ArrayList<FavoritePlayer> players = new ArrayList<>();
		for(Node playerNode : node.getChildrenWithName("Player")) {
			FavoritePlayer player = new FavoritePlayer(playerNode.getAttributeWithName("Id"), playerNode.getAttributeWithName("ExternalId"),
					playerNode.getAttributeWithName("FirstName"), playerNode.getAttributeWithName("LastName"), playerNode.getAttributeWithName("NameRank"));
			players.add(player);
		}
		
		// Sorts by sortField, with nulls first; headers are placed afterwards by comparing each
		// player's first letter with the previous one.
		Collections.sort(players, new Comparator<FavoritePlayer>(){
			public int compare(FavoritePlayer p1, FavoritePlayer p2) {
				if(p1 == p2)
					return 0;
				if(p1 == null)
					return -1;
				else if(p2 == null)
					return 1;
				else
					return p1.sortField.compareTo(p2.sortField);
			}
		});

		for(int i = 0; i < players.size(); i++) {
			if(i == 0) {
				// Always adds a header before the first player; later headers are added only where
				// the first letter changes.
				playerGroups.add(new FavoritePlayer("-1", null, null, players.get(0).lastName.substring(0, 1), null));
			} else if(!players.get(i).lastName.substring(0, 1).equals(players.get(i-1).lastName.substring(0, 1))) {
				playerGroups.add(new FavoritePlayer("-1", null, null, players.get(i).lastName.substring(0,  1), null));
			}
			playerGroups.add(players.get(i));
		}
		return playerGroups;
	}

	@Override
	public String getAnalyticsMajorString() {
		return "PLAYER_LIST";
	}
	

	
	/**
	 * Registration results need no handling here.
	 */
	public void onRegistrationError(BetterC2DMManager.C2DMCode code) {}

	
	public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {}

}
