/*
 * Loads a game's media feed with its own loader, whose URL is the base URL, then the tab's path or
 * the default media path, then the game id. The feed becomes a MediaData, and populate flattens it
 * into MediaRows: for each non-empty group, a header row followed by that group's items. A tap on
 * an item row hands the item to MediaActivity, while taps on header and no-media rows do nothing.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * A game's news and media: the media feed of the game (the game stats media path, or the path
 * its tab names, followed by the game id) as a media list, group by group; a tapped item plays or
 * opens. A game without media shows the "no media" row.
 */
public class NewsFragment extends GameStatsTabFragment implements AdapterView.OnItemClickListener {

	private static final String ARG_BOX_STATE = "News fragment box state";
	/**
	 * The path is null when none was given; the loader then falls back to the default media path.
	 */
	private static final String ARG_PATH = "News fragment path";

	private String path;
	private DataSupportLoader loader;
	private MediaData data;
	private ListView list;

	public static Fragment newInstance(String gameId, BoxScoreData.BoxState boxState) {
		return newInstance(gameId, boxState, null);
	}

	public static Fragment newInstance(String gameId, BoxScoreData.BoxState boxState, String path) {
		return withArguments(new NewsFragment(), gameId, boxState, path);
	}

	protected static <T extends NewsFragment> T withArguments(T fragment, String gameId, BoxScoreData.BoxState boxState, String path) {
		// withGameId creates the arguments bundle, and the same bundle then also carries the box
		// state and the path.
		Bundle args = withGameId(fragment, gameId).getArguments();
		args.putSerializable(ARG_BOX_STATE, boxState);
		args.putString(ARG_PATH, path);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		path = getArguments().getString(ARG_PATH);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(inflater.getContext());
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	protected void initLoaders() {
		loader = new DataSupportLoader(0, this) {
			@Override
			protected String getLoadingUrl() {
				String feedPath = path != null ? path : getString(R.string.LOADING_PATH_GAMESTATS_MEDIA);
				// For example, a path of media/ with game 42 gives the base URL followed by
				// media/42; a null game id adds nothing to the end.
				return BaseConfig.getBaseUrl() + feedPath + (gameId != null ? gameId : "");
			}
		};
	}

	@Override
	protected void dispatchLoadersRefresh(boolean force) {
		loader.dispatchLoad(force);
	}

	@Override
	public boolean isLoading() {
		return loader.isLoading();
	}

	@Override
	public int getType() {
		return NEWS;
	}

	/** The type of the news tab (GameStatsTabActivity.Type.NEWS). */
	static final int NEWS = 10;

	@Override
	protected void loadWithNode(int id, Node node) {
		data = new MediaData(node);
	}

	@Override
	protected void populate(int id) {
		// populate can run before the view exists or before the feed has loaded; in either case
		// the list is left as it is.
		if (list == null || data == null) return;
		ArrayList<MediaRow> rows = new ArrayList<>();
		for (MediaGroup group : data) {
			// Empty groups are skipped so that no header appears without items under it.
			if (group.isEmpty()) continue;
			rows.add(new MediaRow(group));
			for (MediaItem item : group) rows.add(new MediaRow(item, data.hasLargeImages, data.topCropImages));
		}
		// When no group has items, the list shows the single no-media row instead of nothing.
		if (rows.isEmpty()) rows.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		// Each populate sets a new adapter, which replaces the previous rows as a whole.
		list.setAdapter(new MediaListAdapter(getContext(), rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only item rows carry an item, so taps on group headers and on the no-media row are
		// ignored.
		MediaRow row = (MediaRow) parent.getItemAtPosition(position);
		if (row.item != null) MediaActivity.playMediaItem(getActivity(), row.item, getString(R.string.analytics_res_major_gs_media));
	}

	@Override
	public int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_media;
	}

	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}
}
