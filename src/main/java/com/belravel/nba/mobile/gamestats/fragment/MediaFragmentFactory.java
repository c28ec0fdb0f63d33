package com.belravel.nba.mobile.gamestats.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Makes a game's news tab: the media feed at the path its link names (path parameter), else the
 * game's default media feed.
 */
public class MediaFragmentFactory {

	public static Fragment createFragment(GameStatsTabActivity.Tab tab, String gameId, BoxScoreData.BoxState boxState) {
		String path = tab != null && !TextUtils.isEmpty(tab.ycUrl) ? new YCUrl(tab.ycUrl).getQueryParameter("path") : null;
		return NewsFragment.newInstance(gameId, boxState, TextUtils.isEmpty(path) ? null : path);
	}
}
