package com.belravel.nba.mobile.gamestats.gameflow;

import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

/**
 * The game flow of the game given by the id extra, on a screen of its own (from the box score),
 * with the section markers.
 */
public class GameFlowActivity extends YinzMenuActivity {

	@Override
	protected void populateViews() {
		setContentView(R.layout.game_flow_activity);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(GameFlowFragment.TAG);
		if (fragment == null) fragment = GameFlowFragment.newInstance(id, true);
		fm.beginTransaction().replace(R.id.fragment_frame, fragment, GameFlowFragment.TAG).commit();
	}

	@Override
	protected void populateTitlebar() {
		if (TextUtils.isEmpty(mTitle)) mTitle = getString(R.string.game_flow);
		super.populateTitlebar();
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_flow;
	}

	@Override
	public String getAnalyticsMinorString() {
		return id;
	}
}
