/*
 * Shows a game's play-by-play as one flat list inside a game stats tab. onCreateView builds the
 * ListView and its adapter, and loadWithNode parses the feed into data. populate then flattens
 * every group of plays into rows, making each row neutral, home or away. It does nothing until
 * both the parsed feed and the adapter exist.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.fragment.GameStatsTabFragment;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The play-by-play tab of a game: every play of the game's plays feed in one list, a neutral play
 * on its own, the others on their team's side, as PlayByPlayActivity lists them.
 */
public class TabletPlayByPlayFragment extends GameStatsTabFragment {

	private PlaysData data;
	private PlayListAdapter adapter;

	public static Fragment newInstance(String gameId) {
		return withGameId(new TabletPlayByPlayFragment(), gameId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		adapter = new PlayListAdapter(inflater.getContext());
		list.setAdapter(adapter);
		return list;
	}

	@Override
	public int getType() {
		return GameStatsTabActivity.Type.PLAYBYPLAY;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_PLAYS;
	}

	@Override
	protected void loadWithNode(int id, Node node) {
		data = new PlaysData(node);
	}

	@Override
	protected void populate(int id) {
		// Either may still be null if populate runs before the view is created or before the feed
		// is parsed.
		if (data == null || adapter == null) return;
		ArrayList<PlayRow> rows = new ArrayList<>();
		for (Plays plays : data) {
			for (Play play : plays) {
				// Any play that is neither NEUTRAL nor HOME becomes an away row, because the
				// boolean PlayRow constructor picks Away for false.
				rows.add(play.type == Play.PlayType.NEUTRAL ? new PlayRow(play) : new PlayRow(play, play.type == Play.PlayType.HOME));
			}
		}
		// A feed with no plays still shows one row, the no-play placeholder.
		if (rows.isEmpty()) rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		// The teams supply the tricode each home or away row shows.
		adapter.setTeams(data.homeTeam, data.awayTeam);
		adapter.setItems(rows);
	}
}
