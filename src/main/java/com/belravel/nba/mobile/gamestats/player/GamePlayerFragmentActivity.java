package com.belravel.nba.mobile.gamestats.player;

import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.xfl.league.R;

/**
 * The player stats of the game given by the id extra (from the hockey box score): the game's
 * player box score, team by team.
 */
public class GamePlayerFragmentActivity extends YinzMenuActivity {

	private static final String FRAGMENT_TAG = "game player fragment";

	@Override
	protected void populateViews() {
		setContentView(R.layout.box_players_activity);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
		if (fragment == null) fragment = BoxScoreFragmentFactory.createFragment(id);
		fm.beginTransaction().replace(R.id.fragment_frame, fragment, FRAGMENT_TAG).commit();
	}

	@Override
	protected void populateTitlebar() {
		if (TextUtils.isEmpty(mTitle)) mTitle = getString(R.string.player_stats);
		super.populateTitlebar();
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_player;
	}

	@Override
	public String getAnalyticsMinorString() {
		return id;
	}
}
