/*
 * Shows a team's depth chart, loaded as DepthChartData through RxLoadingFragment using a resource
 * path and the team id. Once data arrives, three segment selectors switch between the offense,
 * defense and special-teams Team. Each switch refills the FieldView with that team's position ids
 * and labels and preselects a default position. FieldView reports each selected position id back
 * through onPositionClick, which rebuilds the player list with one card per player of that
 * position. The fields team and selectedTeam are shared by these steps, and team must be set
 * before the field is refilled.
 */
package com.belravel.nba.mobile.depth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.depth.data.DepthChartData;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.depth.data.Position;
import com.belravel.nba.mobile.depth.data.Team;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RedesignDepthChartFragment extends RxLoadingFragment<DepthChartData> implements OnPositionClickListener {
	
	public static final String PLAYER_CARD_PRESET = "player card preset";
	public static final String EXTRA_TEAM_ID = "depth chart activity extra team id";

	private SelectedTeam selectedTeam = null;
	private DepthChartData data;
	private Team team;

	private Map<View, String> player_stats_buttons;

	private LinearLayout player_frame;
	private FieldView field;

	private FontTextView selectorLeft;
	private FontTextView selectorCenter;
	private FontTextView selectorRight;
	private Map<Player, ImageView> player_thumb_views;

	private String playerCardPreset;
	private String teamId;

	/**
	 * The two values travel in the arguments Bundle and are read back in onCreate.
	 */
	public static RedesignDepthChartFragment getInstance(String teamId, String playerCardPreset) {
		RedesignDepthChartFragment fragment = new RedesignDepthChartFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_TEAM_ID, teamId);
		bundle.putString(PLAYER_CARD_PRESET, playerCardPreset);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getArguments() != null) {
			teamId = getArguments().getString(EXTRA_TEAM_ID);
			// Bundle.getString with a default returns "" when the key is absent or maps to null.
			// The switch in populatePlayers then falls to the default card layout.
			playerCardPreset = getArguments().getString(PLAYER_CARD_PRESET, "");
		}
		player_thumb_views = new HashMap<>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.redesign_depth_chart_fragment, container, false);
		player_frame = v.findViewById(R.id.depth_chart_activity_flinger);
		field = v.findViewById(R.id.depth_chart_activity_field);
		// FieldView calls the listener at once with the current selection. That call returns early
		// in onPositionClick because team is still null.
		field.setOnPositionClickListener(this);

		// The redesign layout only takes effect when FieldView is repopulated, which happens on
		// the field.init calls in selectTeam.
		field.setIsRedesign(true);

		selectorLeft = v.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
		selectorCenter = v.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
		selectorRight = v.findViewById(R.id.gamestats_activity_titlebar_segmented_right);

		return v;
	}
	
	@Override
	protected void onDataAvailable(DepthChartData data) {
		this.data = data;

		selectorLeft.setText(getResources().getString(R.string.offense_upper));
		selectorLeft.setOnClickListener(this);
		selectorCenter.setText(getResources().getString(R.string.defense_upper));
		selectorCenter.setOnClickListener(this);
		selectorRight.setText(getResources().getString(R.string.special_teams_upper));
		selectorRight.setOnClickListener(this);

		// Highlights Offense first. The selection is cleared so that selectTeam rebuilds the team
		// and field from the new data even when Offense is already selected.
		setSegButtons(SelectedTeam.Offense);
		selectedTeam = null;
		selectTeam(SelectedTeam.Offense);
	}

	// Builds the view of a single player
	private View getPlayerView(final Player player, String pos_name) {
		View player_view = inflate.inflate(R.layout.roster_player_nfl, null, false);
		// Two spaces separate number and position, so number "12" with position name "QB" shows
		// "12  QB".
		final String pos_text = player.number + "  " + pos_name;
		((TextView) player_view.findViewById(R.id.roster_player_number)).setText(pos_text);
		((TextView) player_view.findViewById(R.id.roster_player_name)).setText(player.name);

		DLog.v("stat1 = " + player.stat1);
		format.formatTextView(player_view, R.id.roster_player_stat1, player.stat1, true);
		format.formatTextView(player_view, R.id.roster_player_stat2, player.stat2, true);

		ImageView thumb = player_view.findViewById(R.id.roster_player_thumb);
		// The thumbnail image is loaded only while the fragment is attached; otherwise the
		// thumbnail is left as inflated.
		if (getActivity() != null)
			Picasso.get().load(player.image_url).into(thumb);
		return player_view;
	}

	// "F2" player card preset
	private View getF2PlayerView(Player player, String pos_name) {
		View player_view = inflate.inflate(R.layout.card_roster_f2_player_layout, null);

		TextView player_name = player_view.findViewById(R.id.card_roster_player_name);
		TextView player_position = player_view.findViewById(R.id.card_roster_player_position);
		TextView player_info = player_view.findViewById(R.id.card_roster_player_info);
		ImageView player_image = player_view.findViewById(R.id.card_roster_player_image);

		player_view.setBackgroundColor(Color.WHITE);

		player_name.setText(player.name);
		player_position.setText(pos_name);
		player_position.setAlpha(.15f);

		// This yields a line such as "#7 6-2, 215" from number, height and weight.
		player_info.setText("#" + player.number + " " + player.height + ", " + player.weight);

		if (getActivity() != null)
			Picasso.get().load(player.image_url).into(player_image);
		return player_view;
	}

	// "F35" player card preset
	private View getF35PlayerView(Player player, String pos_name) {
		View player_view = inflate.inflate(R.layout.card_roster_f35_player_layout, null);

		TextView player_name = player_view.findViewById(R.id.card_roster_player_name);
		TextView player_position = player_view.findViewById(R.id.card_roster_player_position);
		TextView player_info = player_view.findViewById(R.id.card_roster_player_info);
		TextView player_number = player_view.findViewById(R.id.card_roster_player_number);
		ImageView player_image = player_view.findViewById(R.id.card_roster_player_image);

		player_view.setBackgroundColor(Color.WHITE);

		player_name.setText(player.name);
		player_number.setText(player.number);
		player_position.setText(pos_name);
		player_position.setAlpha(.15f);

		// F35 shows the number in its own field, so it is left out of the info line here.
		player_info.setText(player.height + ", " + player.weight);

		if (getActivity() != null)
			Picasso.get().load(player.image_url).into(player_image);
		return player_view;
	}

	@Override
	public void onClick(View v) {
		// Taps on the selectors choose a team, and then every click is still passed to the
		// superclass handler.
		if (v.equals(selectorCenter)) {
			selectTeam(SelectedTeam.Defense);
		} else if (v.equals(selectorLeft)) {
			selectTeam(SelectedTeam.Offense);
		} else if (v.equals(selectorRight)) {
			selectTeam(SelectedTeam.Special);
		}
		super.onClick(v);
	}

	// Fills the player list with the players of the given position
	private void populatePlayers(Position position, String position_name) {
		player_stats_buttons = new HashMap<>();

		// Any previous cards and thumbnail entries are cleared before rebuilding, so a switch of
		// position never stacks cards.
		player_frame.removeAllViews();
		player_thumb_views.clear();

		if (position == null) {
			DLog.v("Positoin is null in populatePlayers()");
			return;
		}

		for (final Player player : position.players) {
			View player_view;

			// "F2" and "F35" pick the matching card layouts, and any other preset uses the default
			// roster row.
			switch (playerCardPreset) {
				case "F2": player_view = getF2PlayerView(player, position_name); break;
				case "F35": player_view = getF35PlayerView(player, position_name); break;
				default: player_view = getPlayerView(player, position_name); break;
			}

			player_frame.addView(player_view);
			player_view.setOnClickListener(c -> {
				if (getActivity() != null) {
					// A non-empty clickthrough URL is resolved in preference to the player screen.
					// If the card is clicked after the fragment has detached, nothing happens.
					if (!TextUtils.isEmpty(player.getCardData().getClickthroughURL())) {
						YCUrlResolver.get().resolveUrl(player.getCardData().getClickthroughURL(), getActivity());
					} else {
						startActivity(PlayerActivity.getIntent(getActivity(), player.id));
					}
				}
			});
		}
	}
	
	@Override
	public void onPositionClick(String pos_id) {
		DLog.v("Calling onPositionClick for pos: " + pos_id);

		// This is null until selectTeam runs, which covers the listener call made during
		// onCreateView.
		if (team == null) {
			return;
		}
		
		// An id with no matching position, including the null sent when no icon is selected,
		// leaves the current player list as it is.
		Position position = team.positions.get(pos_id);
		if (position != null) {
			populatePlayers(position, position.name);
		}
		
	}

	private void selectTeam(SelectedTeam newTeam) {
		// Reselecting the active team does nothing, so tapping the highlighted selector causes no
		// rebuild.
		if (newTeam.equals(selectedTeam)) {
			return;
		}
		
		selectedTeam = newTeam;
		
		switch (selectedTeam) {
		case Offense:
			// team is assigned before field.init because init's selectDefault calls
			// onPositionClick, which reads team to fill the player list.
			team = data.offense;
			// The default entry is matched against the labels in FieldView, so the label for the
			// QB position becomes the initially selected icon.
			field.init(team.getIds(), team.labels, team.getPositionLabel(getResources().getString(R.string.qb)));
			setSegButtons(SelectedTeam.Offense);
			break;
		case Defense:
			team = data.defense;
			field.init(team.getIds(), team.labels, team.getPositionLabel(getResources().getString(R.string.lde)));
			setSegButtons(SelectedTeam.Defense);
			break;
		case Special:
			team = data.special;
			field.init(team.getIds(), team.labels, team.getPositionLabel(getResources().getString(R.string.kr)));
			setSegButtons(SelectedTeam.Special);
			break;
		}
	}

	/**
	 * Exactly one of the three selectors is marked selected for each team value.
	 */
	private void setSegButtons(SelectedTeam selected){
		switch(selected) {
			case Offense:
				selectorLeft.setSelected(true);
				selectorCenter.setSelected(false);
				selectorRight.setSelected(false);
				break;
			case Defense:
				selectorLeft.setSelected(false);
				selectorCenter.setSelected(true);
				selectorRight.setSelected(false);
				break;
			case Special:
				selectorLeft.setSelected(false);
				selectorCenter.setSelected(false);
				selectorRight.setSelected(true);
				break;
		}
	}

	@Override
	protected Class<DepthChartData> getClazz() {
		return DepthChartData.class;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected Observable<String> getLoadingPathObservable() {
		return Observable.just(getResources().getString(R.string.LOADING_PATH_DEPTH));
	}

	@Override
	protected Observable<String> getLoadingIdObservable() {
		// A missing team id is sent as "" rather than null.
		return Observable.just(teamId == null ? "" : teamId);
	}

	@Override
	public int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_depth;
	}
	
	@Override
	public boolean shouldAutoUpdate() {
		// Auto-update lets the base class deliver data again, and each delivery resets the view to
		// Offense through onDataAvailable.
		return true;
	}
	
	/**
	 * Offense, Defense and Special map to the left, center and right selectors in onClick and
	 * setSegButtons.
	 */
	private enum SelectedTeam {
		Offense,  Defense, Special;
	}
	
}
