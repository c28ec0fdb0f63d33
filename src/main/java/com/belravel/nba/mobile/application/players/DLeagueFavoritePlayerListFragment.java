/*
 * Shows the user's favorite players as a list, one row per player formatted "Last, First", and
 * removes a favorite when its row is tapped. The host activity must implement
 * PlayerListFragment.FavPlayerInterface; it supplies the list through getSelectedPlayers() and
 * receives removals through removeFavoritePlayer(). The list stays empty until updateFavorites()
 * is called, which fetches the host's current list and attaches or refreshes the adapter.
 */
package com.belravel.nba.mobile.application.players;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.personalization.fragment.PlayerListFragment;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class DLeagueFavoritePlayerListFragment extends ListFragment {
	/**
	 * One shared instance for the whole process, handed out by getInstance(); it is created lazily
	 * and reused after that.
	 */
	private static DLeagueFavoritePlayerListFragment fragment;
	private PlayerListFragment.FavPlayerInterface listener;
	private LayoutInflater inflater;
	private FavoritePlayerAdapter adapter;
	private ArrayList<FavoritePlayer> players;
	private Context mContext;
	
	public static DLeagueFavoritePlayerListFragment getInstance() {
		if(fragment == null) {
			fragment = new DLeagueFavoritePlayerListFragment();
		}
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext is set in onAttach, which runs before onActivityCreated, so the divider colour
		// can be resolved here.
		getListView().setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.team_primary)));
		getListView().setDividerHeight(3);
		getListView().setPadding(50, 0, 50, 0);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes into players directly; this matches the adapter, whose getCount and
		// getView also read from players.
		FavoritePlayer player = players.get(position);
		listener.removeFavoritePlayer(player);
		players.remove(player);
		getListView().invalidateViews();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// Fails fast when the host does not implement the callback interface, rather than failing
		// later on a null listener.
		if(context instanceof PlayerListFragment.FavPlayerInterface) {
			listener = (PlayerListFragment.FavPlayerInterface) context;
		} else {
			throw new ClassCastException("Parent must implement SelectPlayerInterface");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with an empty list, so the adapter reports zero rows until updateFavorites
		// replaces it.
		players = new ArrayList<>();
		adapter = new FavoritePlayerAdapter();
		// The inflater used by getView is derived here from the context stored in onAttach.
		inflater = LayoutInflater.from(mContext);
	}
	
	public void updateFavorites() {
		if(listener != null) {
			// players becomes the list object the host returns, not a copy, so later changes on
			// either side are seen by both.
			players = listener.getSelectedPlayers();
			// The adapter is attached only on the first call; later calls just tell it the data
			// changed.
			if(getListAdapter() == null) {
				setListAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
				getListView().invalidateViews();
			}
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener makes updateFavorites a no-op while the fragment is detached.
		listener = null;
		mContext = null;
		inflater = null;
	}
	
	private class FavoritePlayerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return players.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				// Rows are inflated only when there is no recycled view to reuse.
				convertView = inflater.inflate(R.layout.player_list_faved, parent, false);
			}
			FavoritePlayer player = players.get(position);
			if(player != null) {
				TextView name = convertView.findViewById(R.id.player_name);
				// A player with lastName "Smith" and firstName "Jo" shows as "Smith, Jo".
				name.setText(String.format("%s, %s", player.lastName, player.firstName));
			}
			return convertView;
		}
	}
	
}
