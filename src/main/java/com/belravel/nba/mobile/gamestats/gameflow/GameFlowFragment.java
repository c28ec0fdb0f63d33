/*
 * Loads a game's flow feed by game id and draws it once loaded. loadWithNode parses the feed into
 * data, and populate then configures the chart, the two score labels and the pre-game note from
 * it. The game id and the section-marker flag are kept in the arguments bundle. After populate, a
 * parent fragment implementing LoadingCompleteListener is told this fragment finished, whether or
 * not anything was drawn.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.fragment.LoadingCompleteListener;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

/**
 * A game's flow: the chart of the lead over time in the teams' colours and the latest score.
 * Before the game a note says the flow starts with it. Inside the game overview it reports to
 * the overview once shown.
 */
public class GameFlowFragment extends LoadingSupportFragment {

	public static final String TAG = "GameFlowFragment";

	private static final String ARG_GAME_ID = "Game flow fragment game id";
	private static final String ARG_SECTION_MARKERS = "Game flow fragment section markers";

	private String gameId;
	private GameFlowData data;

	public static Fragment newInstance(String gameId, boolean sectionMarkers) {
		Bundle args = new Bundle();
		args.putString(ARG_GAME_ID, gameId);
		args.putBoolean(ARG_SECTION_MARKERS, sectionMarkers);
		GameFlowFragment fragment = new GameFlowFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		gameId = getArguments().getString(ARG_GAME_ID);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.game_flow_fragment;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_GAMEFLOW;
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected void loadWithNode(int id, Node node) {
		data = new GameFlowData(node, gameId);
	}

	@Override
	protected void populate(int id) {
		View view = getView();
		// With no view or no parsed data nothing is drawn, but the parent is still notified below.
		if (view != null && data != null) {
			// The cast relies on game_flow_fragment declaring game_flow_view as a NewGameFlowView.
			NewGameFlowView flow = (NewGameFlowView) view.findViewById(R.id.game_flow_view);
			flow.showBottomSectionMarkers(getArguments().getBoolean(ARG_SECTION_MARKERS));
			int homeColor = LogoFactory.primaryColorIntForTriCode(data.homeTriCode);
			int awayColor = LogoFactory.primaryColorIntForTriCode(data.awayTriCode);
			// setTeamColors takes the background first and the fill second, so the app's team
			// colour is the background and the opponent's the fill; with client_is_home true the
			// home colour is the background and the away colour the fill.
			flow.setTeamColors(data.client_is_home ? homeColor : awayColor, data.client_is_home ? awayColor : homeColor);
			flow.setData(data);
			// Null before the game has any point: both labels then show 0 and the preview note is
			// visible, and once a point exists the note is hidden.
			Point latest = data.getLatestPoint();
			format.formatTextView(view, R.id.game_flow_away_score, data.awayTriCode + " " + (latest != null ? latest.away_score : 0));
			format.formatTextView(view, R.id.game_flow_home_score, data.homeTriCode + " " + (latest != null ? latest.home_score : 0));
			((TextView) view.findViewById(R.id.flow_preview_text)).setVisibility(
					latest == null ? View.VISIBLE : View.GONE);
		}
		// Runs whether or not the chart was filled, reporting this fragment under TAG.
		if (getParentFragment() instanceof LoadingCompleteListener) {
			((LoadingCompleteListener) getParentFragment()).onLoadingComplete(TAG);
		}
	}
}
