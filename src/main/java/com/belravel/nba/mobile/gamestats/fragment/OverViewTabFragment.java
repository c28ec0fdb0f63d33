/*
 * Builds the overview tab of a game's stats screen. It inflates one layout, decides for each app
 * build which cards and child fragments appear, and places the child fragments into containers
 * through the child fragment manager. Arguments packed by newInstance are read back in onCreate
 * and drive onCreateView. Each newly created child is recorded in pendingLoading as still loading,
 * and a spinner runs until onLoadingComplete has marked every recorded tag false. refresh forwards
 * to whichever children exist, and an optional video player starts on tap and then follows the
 * fragment's resume, pause and view destruction.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.gamestats.BoxPlayersActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowFragment;
import com.belravel.nba.mobile.injury.InjuryFragment;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements LoadingCompleteListener so onLoadingComplete can clear pending tags. It is also
 * passed to InjuryFragment.createFragment as the OnInjuriesLoaded callback that decides whether
 * the injury card shows.
 */
public class OverViewTabFragment extends GameStatsTabFragment implements
		View.OnClickListener, LoadingCompleteListener,
		InjuryFragment.OnInjuriesLoaded {
	/**
	 * Bound by ButterKnife in onCreateView and cleared in onDestroyView, so these fields are
	 * usable only while the view exists.
	 */
	@BindView(R.id.yinz_menu_activity_spinner)
	ProgressSpinner mProgressSpinner;
	@BindView(R.id.yinz_menu_activity_spinner_frame)
	View mSpinnerFrame;

	private static final String TAG_SCORE_GRID_FRAGMENT = "SCORE_GRID_FRAGMENT";
	private static final String TAG = "OverViewTabFragment";

	private String gameId;
	private boolean addPlayerButton;
	private BoxScoreData boxScoreData;

	/**
	 * Maps a child fragment tag to whether that child is still loading. Entries are added only
	 * when a child is newly created and are never removed, and they live as long as this fragment
	 * instance, so they outlast view recreation.
	 */
	private Map<String, Boolean> pendingLoading = new HashMap<>();
	public static Fragment newInstance(String gameId, boolean addPlayerButton){
		return newInstance(gameId, null, addPlayerButton, null);
	}
	public static Fragment newInstance(String gameId, boolean addPlayerButton, MediaItem mediaItem){
		return newInstance(gameId, null, addPlayerButton, mediaItem);
	}
	/**
	 * Packs the arguments into a Bundle. The media item and box score data are stored only when
	 * non-null, so the later reads in onCreate and onCreateView return null for them when they
	 * were omitted.
	 */
	public static Fragment newInstance(String gameId, BoxScoreData boxScoreData, boolean addPlayerButton,
									   MediaItem mediaItem) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_GAME_ID, gameId);
		args.putBoolean(ADD_PLAYER_BTN_ARG, addPlayerButton);
		if(mediaItem != null)args.putSerializable(MEDIA_ITEM_ARG, mediaItem);
		if(boxScoreData != null)args.putSerializable(BOX_SCORE_DATA_ARG, boxScoreData);
		OverViewTabFragment fragment = new OverViewTabFragment();
		fragment.setArguments(args);
		return fragment;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getArguments();
		// Requires the arguments Bundle that newInstance sets.
		gameId = extras.getString(ARG_GAME_ID);
		addPlayerButton = extras.getBoolean(ADD_PLAYER_BTN_ARG);
		boxScoreData = (BoxScoreData) extras.getSerializable(BOX_SCORE_DATA_ARG);
	}
	/**
	 * Converts dp to pixels using the screen's horizontal dpi divided by the 160 dpi baseline,
	 * then rounds; for example an xdpi of 320 turns 5 dp into 10 px.
	 */
	private int dpToPx(int dp) {
		float px = dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
		return Math.round(px);
	}

	private Unbinder unbinder;
	private static final String ADD_PLAYER_BTN_ARG ="add players btn arg";
	private static final String MEDIA_ITEM_ARG = "medai item arg";
	private static final String BOX_SCORE_DATA_ARG = "box score data arg";
	/**
	 * Set only once the video thumbnail is tapped, so onResume, onPause and onDestroyView forward
	 * to it only after that; it is nulled after destroy.
	 */
	private PlayerWebView mPlayerWebView;
	@Override
	public void onResume() {
		super.onResume();
		if(mPlayerWebView!=null) mPlayerWebView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mPlayerWebView!=null) mPlayerWebView.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// The Dailymotion player is set up only when a media item was passed in the arguments.
		View layout = inflater.inflate(R.layout.game_stats_overview, container, false);
		MediaItem dailyMotionItem = (MediaItem) getArguments().getSerializable(MEDIA_ITEM_ARG);
		if(dailyMotionItem != null){
			handleDailyMotion(dailyMotionItem, layout.findViewById(R.id.dm_player_web_view_container));
		}
		// Binding must happen before the spinner fields are used at the end of this method and in
		// onLoadingComplete.
		unbinder = ButterKnife.bind(this, layout);

		if(Config.isNBADLeagueApp()){
			addRelatedMediaFragment();
		}

		ImageView icon = layout.findViewById(R.id.gameflow_icon);
		icon.setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
		boolean createSpinner = false;
		FragmentManager fm = getChildFragmentManager();
		// A child found by tag was kept by the child fragment manager from an earlier view, so it
		// is reused and not marked pending; only newly created children start the spinner.
		Fragment scoreGridFragment = fm.findFragmentByTag(ScoreGridFragment.TAG);
		if(scoreGridFragment == null){
			scoreGridFragment = ScoreGridFragment.newInstance(gameId);
			pendingLoading.put(ScoreGridFragment.TAG, true);
			createSpinner = true;
		}
		// Replacing even a reused child attaches it to the container in the newly inflated layout.
		replaceFragment(R.id.score_grid, scoreGridFragment, ScoreGridFragment.TAG );

		YCUrl leadersYCUrl = new YCUrl("yc://feature/GAME_LEADERS?id=" + gameId);
		boolean hasLeaders = YCUrlResolver.get().isYCUrlSupported(leadersYCUrl);
		// The shared button row is shown if either button will be visible; each button is then
		// shown or hidden on its own below.
		if(addPlayerButton || hasLeaders) layout.findViewById(R.id.overview_plyerstats_btn_layout).setVisibility(View.VISIBLE);

		//configure down and distance grid
		View downDistanceGrid = layout.findViewById(R.id.down_distance_grid);
		// The down-and-distance row appears only when Config.isXFLApp() holds and the box score
		// state is CURRENT; in every other case it is hidden.
		if(Config.isXFLApp() && boxScoreData != null
				&& boxScoreData.box_state == BoxScoreData.BoxState.CURRENT){
			if(downDistanceGrid != null){
				downDistanceGrid.setVisibility(View.VISIBLE);
				// The text starts with the tri-code of the team with possession (the away team
				// whenever the home team lacks it) and appends the down when present; e.g.
				// tri-code ABC and down 3 give ABC: 3.
				String text = (boxScoreData.homeTeam.hasPossession ? boxScoreData.homeTeam
						: boxScoreData.awayTeam).triCode;
				if(!TextUtils.isEmpty(boxScoreData.down)){
					text += ": " + boxScoreData.down;
				}
				TextView downDistanceLabel = downDistanceGrid.findViewById(R.id.down_distance_label);
				if(!TextUtils.isEmpty(text)){
					downDistanceLabel.setText(text);
				}
			}
		}else{
			if(downDistanceGrid != null){
				downDistanceGrid.setVisibility(View.GONE);
			}
		}

		if(addPlayerButton){
			TextView boxStatsButton = layout.findViewById(R.id.overview_plyerstats_btn);
			boxStatsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the box-score players screen with the game id as the extra.
					Intent intent = new Intent(getContext(), BoxPlayersActivity.class);
					intent.putExtra("boc players activity game id extra", gameId);
					startActivity(intent);
				}
			});
			Drawable boxDrawable = getResources().getDrawable(R.drawable.icon_players);
			// The icon is tinted and gets the same 5 dp padding that the leaders button uses
			// below.
			Drawable drawableCompat = DrawableCompat.wrap(boxDrawable).mutate();
			DrawableCompat.setTint(drawableCompat, getResources().getColor(R.color.related_media_text_tint));
			boxStatsButton.setCompoundDrawablesWithIntrinsicBounds(boxDrawable, null, null, null);
			boxStatsButton.setCompoundDrawablePadding(dpToPx(5));
		}else{
			View boxStatsButton = layout.findViewById(R.id.overview_plyerstats_btn);
			if(boxStatsButton != null) boxStatsButton.setVisibility(View.GONE);
		}

		if(hasLeaders){
			TextView leadersButton = layout.findViewById(R.id.overview_leaders_btn);
			leadersButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each tap resolves a fresh URL built from the current gameId.
					YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/GAME_LEADERS?id=" + gameId), getContext());
				}
			});
			Drawable boxDrawable = getResources().getDrawable(R.drawable.icon_statistics);
			Drawable drawableCompat = DrawableCompat.wrap(boxDrawable).mutate();
			DrawableCompat.setTint(drawableCompat, getResources().getColor(R.color.related_media_text_tint));
			leadersButton.setCompoundDrawablesWithIntrinsicBounds(boxDrawable, null, null, null);
			leadersButton.setCompoundDrawablePadding(dpToPx(5));
		}else{
			View boxStatsButton = layout.findViewById(R.id.overview_leaders_btn);
			if(boxStatsButton != null) boxStatsButton.setVisibility(View.GONE);
		}


		//hard code invisibility of views based on app
		if(Config.isNFLApp() || Config.isCFLApp() || Config.isAHLApp() || Config.isNHLApp() || Config.isXFLApp()) {
			View view = layout.findViewById(R.id.game_flow_card);
			view.setVisibility(View.GONE);
		}
		Fragment gameFlowFragment = null;

		// These two builds use scoring and injury children. Elsewhere the injury card and scoring
		// frame are hidden, and a game flow child is used instead unless Config.isNHLApp() or
		// Config.isAHLApp() holds.
		if(Config.isNFLApp() || Config.isXFLApp()){
			Fragment scoringFragment = fm.findFragmentByTag(ScoringFragment.TAG);
			if(scoringFragment == null){
				scoringFragment = ScoringFragment.newInstance(gameId);
				pendingLoading.put(ScoringFragment.TAG, true);
				createSpinner = true;
			}
			replaceFragment(R.id.scoring_frame, scoringFragment, ScoringFragment.TAG);
			// The injury child is never recorded in pendingLoading, so the spinner does not wait
			// for it. It receives this fragment as its OnInjuriesLoaded callback, and only
			// showInjuries can make the card visible.
			InjuryFragment injuryFragment = (InjuryFragment) fm.findFragmentByTag(InjuryFragment.TAG);
			Fragment fragment = (injuryFragment != null ? injuryFragment
					: InjuryFragment.createFragment(2,
					gameId, false, this));
			replaceFragment(R.id.injury_frame, fragment, InjuryFragment.TAG);
			// Kept in a field so showInjuries can reveal the card later.
			injuryCard = layout.findViewById(R.id.injury_card);
			if(injuryCard != null){
				injuryCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						YCUrl injUrl = new YCUrl("yc://feature/INJ?gameID=" + gameId);
						YCUrlResolver.get().resolveUrl(injUrl, getContext());
					}
				});
			}

			View scoringFrame = layout.findViewById(R.id.scoring_frame);
			if(scoringFrame != null) scoringFrame.setVisibility(View.VISIBLE);
		}else{
			if(Config.isNHLApp() || Config.isAHLApp()){
				View view = layout.findViewById(R.id.game_flow);
				view.setVisibility(View.GONE);
			}else{
				gameFlowFragment = fm.findFragmentByTag(GameFlowFragment.TAG);
				if(gameFlowFragment == null){
					gameFlowFragment = GameFlowFragment.newInstance(gameId, false);
					pendingLoading.put(GameFlowFragment.TAG, true);
					createSpinner = true;
				}
				replaceFragment(R.id.game_flow, gameFlowFragment, GameFlowFragment.TAG);
			}
			injuryCard = layout.findViewById(R.id.injury_card);
			if(injuryCard != null) injuryCard.setVisibility(View.GONE);
			View scoringFrame = layout.findViewById(R.id.scoring_frame);
			if(scoringFrame != null) scoringFrame.setVisibility(View.GONE);
		}

		// The head-to-head child is added in every build and receives this tab's analytics
		// strings.
		Fragment headToHeadFragment = fm.findFragmentByTag(HeadToHeadFragment.TAG);
		if(headToHeadFragment == null){
			headToHeadFragment = HeadToHeadFragment.newInstance(gameId, getAnalyticsMajorString(), getAnalyticsMinorString());
			pendingLoading.put(HeadToHeadFragment.TAG, true);
			createSpinner = true;
		}
		replaceFragment(R.id.head_to_head, headToHeadFragment, HeadToHeadFragment.TAG);;

		// The shot_tracker frame holds ShotTrackerFragment in the remaining builds, or
		// ScoringPlaysFragment when Config.isNHLApp() or Config.isAHLApp() holds; for these three
		// builds it is hidden.
		if(Config.isNFLApp() || Config.isCFLApp() || Config.isXFLApp()){
			View view = layout.findViewById(R.id.shot_tracker);
			view.setVisibility(View.GONE);
		}else{
			if(!Config.isNHLApp() && !Config.isAHLApp()){
				Fragment shotTrackerFragment = fm.findFragmentByTag(ShotTrackerFragment.TAG);
				if(shotTrackerFragment == null){
					shotTrackerFragment = ShotTrackerFragment.newInstance(gameId);
					pendingLoading.put(ShotTrackerFragment.TAG, true);
					createSpinner = true;
				}
				replaceFragment(R.id.shot_tracker, shotTrackerFragment, ShotTrackerFragment.TAG);
			}else{
				Fragment scoringPlaysFragment = fm.findFragmentByTag(ScoringPlaysFragment.TAG);
				if(scoringPlaysFragment == null){
					scoringPlaysFragment = ScoringPlaysFragment.newInstance(gameId);
					pendingLoading.put(ScoringPlaysFragment.TAG, true);
					createSpinner = true;
				}
				replaceFragment(R.id.shot_tracker,scoringPlaysFragment, ScoringPlaysFragment.TAG);
			}
		}

		// The spinner starts only when at least one child was newly created in this call.
		if(createSpinner){
			mSpinnerFrame.setVisibility(View.VISIBLE);
			mProgressSpinner.startAnimation();
		}

		// Passing null changes no entry and only re-checks the map, so the spinner hides at once
		// when nothing is pending, for example when every child was reused.
		onLoadingComplete(null);
		return layout;
	}

	/**
	 * Finds the related media child by its container id, not by tag, and reuses it when present.
	 */
	private void addRelatedMediaFragment() {
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.related_media_frame);
		if(fragment == null) fragment = RelatedMediaFragment.createFragment(gameId);
		fm.beginTransaction().replace(R.id.related_media_frame, fragment).commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the player keeps later onResume and onPause calls from reaching a destroyed
		// instance.
		if(mPlayerWebView!=null){
			mPlayerWebView.destroy();
			mPlayerWebView = null;
		}
		// Clears the bound spinner fields; unbinding the same binding twice throws.
		unbinder.unbind();
	}
	private static final String ARG_GAME_ID = "Game Stats Tab Fragment Game Id";
	private View injuryCard;
	/**
	 * Commits one replace per call, tagged so that later onCreateView and refresh calls can find
	 * the child again.
	 */
	private void replaceFragment(final int viewId, Fragment fragment, String tag){
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(viewId, fragment, tag);
		ft.commit();
	}

	@Override
	public String getAnalyticsMinorString() {
		// Falls back to the arguments while gameId is still empty, so this returns the game id
		// even if it is called before onCreate.
		if (TextUtils.isEmpty(gameId)) {
			Bundle extras = getArguments();
			if (null != extras)
				gameId = extras.getString(ARG_GAME_ID);
		}
		return gameId;
	}

	/* Sets the default major analytic string */
	@Override
	public int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_box;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void refresh() {
		// Does nothing unless the fragment is attached. Otherwise it refreshes each child found by
		// tag, so children absent in the current build are skipped.
		if(!isAdded()) return;
		FragmentManager fm = getChildFragmentManager();
			ScoreGridFragment scoreGridFragment = (ScoreGridFragment) fm.findFragmentByTag(ScoreGridFragment.TAG);
			if( scoreGridFragment != null) scoreGridFragment.refresh();
			GameFlowFragment gameFlowFragment = (GameFlowFragment) fm.findFragmentByTag(GameFlowFragment.TAG);
			if( gameFlowFragment != null) gameFlowFragment.refresh();
			HeadToHeadFragment headToHeadFragment = (HeadToHeadFragment) fm.findFragmentByTag(HeadToHeadFragment.TAG);
			if(headToHeadFragment != null) headToHeadFragment.refresh();
			ShotTrackerFragment shotTrackerFragment = (ShotTrackerFragment) fm.findFragmentByTag(ShotTrackerFragment.TAG);
			if(shotTrackerFragment != null) shotTrackerFragment.refresh();
			ScoringFragment scoringFragment = (ScoringFragment)fm.findFragmentByTag(ScoringFragment.TAG);
			if(scoringFragment != null) scoringFragment.refresh();
			ScoringPlaysFragment scoringPlaysFragment = (ScoringPlaysFragment) fm.findFragmentByTag(ScoringPlaysFragment.TAG);
			if(scoringPlaysFragment != null) scoringPlaysFragment.refresh();
	}

	@Override
	public void onLoadingComplete(String id) {
		Log.d(TAG, "Loading complete for: " + id);
		// Marks the given tag done; an id that was never registered is added as false, which does
		// not change the result.
		if(id != null) pendingLoading.put(id, false);
		boolean stillLoading = false;
		// A single remaining true entry keeps the spinner running; an empty map counts as done.
		for(Boolean b : pendingLoading.values()){
			if(b){
				stillLoading = true;
				break;
			}
		}

		if(!stillLoading){
			mSpinnerFrame.setVisibility(View.GONE);
			mProgressSpinner.stopAnimation();
		}
	}

	private void handleDailyMotion(MediaItem dailyMotionItem, ViewGroup innerContainer) {
		// Only a video item of the Dailymotion video type shows the container; other items leave
		// it as the layout set it.
		if(dailyMotionItem.type == MediaItem.Type.VIDEO && dailyMotionItem.video_type== MediaItem.VideoType.DAILYMOTION) {
			innerContainer.setVisibility(View.VISIBLE);
			ImageView tImageView = innerContainer.findViewById(R.id.dm_player_image_view);
			tImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.media_thumbnail_live));
			// On the first tap the thumbnail hides itself, and the player is looked up, shown and
			// loaded only then.
			tImageView.setOnClickListener(view->{
				view.setVisibility(View.GONE);
				mPlayerWebView = innerContainer.findViewById(R.id.dm_player_web_view);
				mPlayerWebView.setVisibility(View.VISIBLE);
				HashMap<String, Object> playerParams = new HashMap<>();
				playerParams.put("app", getActivity().getPackageName());
				playerParams.put("api", "nativeBridge");
				playerParams.put("syndication", getString(R.string.daily_motion_syndication_key));
				mPlayerWebView.setVisible(true);
				// Loads the item's video id with the app package name, the native bridge API mode
				// and the syndication key from resources as player parameters.
				mPlayerWebView.load(dailyMotionItem.video_id, playerParams);
			});
		}
	}

	@Override
	public void showInjuries(boolean show) {

		// Only the builds that add the injury child react, and only show == true has an effect;
		// false never hides a card that is already visible.
		if(Config.isXFLApp() || Config.isNFLApp()){
			if(injuryCard != null && show)injuryCard.setVisibility(View.VISIBLE);
		}
	}
}
