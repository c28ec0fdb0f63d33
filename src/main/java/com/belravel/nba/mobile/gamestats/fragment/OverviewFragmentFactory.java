/*
 * Routes creation of the game overview tab through static strategy objects, one per argument set,
 * each of which by default calls the matching OverViewTabFragment.newInstance overload. Callers
 * use the three static createFragment overloads, which delegate to the stored strategy. Only the
 * two-argument strategy can be swapped, through setCreateFragmentBehavior, which changes what the
 * two-argument createFragment returns for every later caller.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

public class OverviewFragmentFactory {
	public static final String TAG = "OverviewFragmentFactory";

	public interface CreateFragmentBehavior{
		Fragment createFragment(String gameId, boolean addPlayerButton);
	}
	public interface CreateFragmentBehaviorWithMediaItem{
		Fragment createFragment(String gameId, boolean addPlayerButton, MediaItem mediaItem);
	}
	public interface CreateFragmentBehaviorWithBoxScoreData{
		Fragment createFragment(String gameId, BoxScoreData boxScoreData, boolean addPlayerButton, MediaItem mediaItem);
	}


	private static CreateFragmentBehavior BEHAVIOR = new CreateFragmentBehavior() {
		@Override
		public Fragment createFragment(String gameId, boolean addPlayerButton) {
			return OverViewTabFragment.newInstance(gameId, addPlayerButton);
		}
	};
	/**
	 * The media-item and box-score strategies have no setter, so those overloads always build an
	 * OverViewTabFragment.
	 */
	private static CreateFragmentBehaviorWithMediaItem BEHAVIOR_WITH_MEDIA_ITEM = new CreateFragmentBehaviorWithMediaItem() {
		@Override
		public Fragment createFragment(String gameId, boolean addPlayerButton, MediaItem mediaItem) {
			return OverViewTabFragment.newInstance(gameId, addPlayerButton, mediaItem);
		}
	};

	private static CreateFragmentBehaviorWithBoxScoreData BEHAVIOR_WITH_BOX_SCORE_DATA = new CreateFragmentBehaviorWithBoxScoreData() {
		@Override
		public Fragment createFragment(String gameId, BoxScoreData boxScoreData, boolean addPlayerButton, MediaItem mediaItem) {
			return OverViewTabFragment.newInstance(gameId, boxScoreData, addPlayerButton, mediaItem);
		}
	};

	/**
	 * Replaces the shared strategy for all callers; passing null makes the next two-argument
	 * createFragment call throw NullPointerException.
	 */
	public static void setCreateFragmentBehavior(CreateFragmentBehavior createFragmentBehavior){
		BEHAVIOR = createFragmentBehavior;
	}

	//overview fragment
	public static Fragment createFragment(String gameId, boolean addPlayerButton){
		return BEHAVIOR.createFragment(gameId, addPlayerButton);
	}

	//overview fragment with a daily motion media item
	public static Fragment createFragment(String gameId, boolean addPlayerButton, MediaItem mediaItem){
		return BEHAVIOR_WITH_MEDIA_ITEM.createFragment(gameId,addPlayerButton, mediaItem);
	}

	//overview fragment with box score data and a media item
	public static Fragment createFragment(String gameId, BoxScoreData boxScoreData, boolean addPlayerButton, MediaItem mediaItem){
		return BEHAVIOR_WITH_BOX_SCORE_DATA.createFragment(gameId, boxScoreData, addPlayerButton, mediaItem);
	}
}
