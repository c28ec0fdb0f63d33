/*
 * Binds the custom_headline_box_score_item layout, whose LinearLayout root holds away-team,
 * game-info and home-team views, including three timeout images for each team. bind looks up all
 * nineteen child views in a fixed order and builds the binding through the private constructor
 * only when every one is present. The inflate methods create the view tree and pass it to bind, so
 * each instance comes from a single bind call. Every field is final and set once, so a binding
 * never changes which views it refers to.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CustomHeadlineBoxScoreItemBinding implements ViewBinding {

	@NonNull
	public final LinearLayout awayTeamContainer;

	@NonNull
	public final ImageView awayTeamLogo;

	@NonNull
	public final LinearLayout awayTeamTimeoutContainer;

	@NonNull
	public final ImageView awayTimeout1;

	@NonNull
	public final ImageView awayTimeout2;

	@NonNull
	public final ImageView awayTimeout3;

	@NonNull
	public final RelativeLayout gameInfoContainer;

	@NonNull
	public final TextView gameInfoLeftView;

	@NonNull
	public final TextView gameInfoRightView;

	@NonNull
	public final TextView gameInfoView1;

	@NonNull
	public final TextView gameInfoView2;

	@NonNull
	public final TextView gameInfoView3;

	@NonNull
	public final LinearLayout gameInfoViews;

	@NonNull
	public final LinearLayout homeTeamContainer;

	@NonNull
	public final ImageView homeTeamLogo;

	@NonNull
	public final LinearLayout homeTeamTimeoutContainer;

	@NonNull
	public final ImageView homeTimeout1;

	@NonNull
	public final ImageView homeTimeout2;

	@NonNull
	public final ImageView homeTimeout3;

	/**
	 * The inflated root, narrowed to LinearLayout in bind and exposed only through getRoot.
	 */
	@NonNull
	private final LinearLayout rootView;

	/**
	 * Takes the root first, then the nineteen children in the order bind finds them. Arguments are
	 * stored without checks because bind has already rejected every null.
	 */
	private CustomHeadlineBoxScoreItemBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout awayTeamContainer, @NonNull final ImageView awayTeamLogo, @NonNull final LinearLayout awayTeamTimeoutContainer, @NonNull final ImageView awayTimeout1, @NonNull final ImageView awayTimeout2, @NonNull final ImageView awayTimeout3, @NonNull final RelativeLayout gameInfoContainer, @NonNull final TextView gameInfoLeftView, @NonNull final TextView gameInfoRightView, @NonNull final TextView gameInfoView1, @NonNull final TextView gameInfoView2, @NonNull final TextView gameInfoView3, @NonNull final LinearLayout gameInfoViews, @NonNull final LinearLayout homeTeamContainer, @NonNull final ImageView homeTeamLogo, @NonNull final LinearLayout homeTeamTimeoutContainer, @NonNull final ImageView homeTimeout1, @NonNull final ImageView homeTimeout2, @NonNull final ImageView homeTimeout3) {
		this.rootView = rootView;
		this.awayTeamContainer = awayTeamContainer;
		this.awayTeamLogo = awayTeamLogo;
		this.awayTeamTimeoutContainer = awayTeamTimeoutContainer;
		this.awayTimeout1 = awayTimeout1;
		this.awayTimeout2 = awayTimeout2;
		this.awayTimeout3 = awayTimeout3;
		this.gameInfoContainer = gameInfoContainer;
		this.gameInfoLeftView = gameInfoLeftView;
		this.gameInfoRightView = gameInfoRightView;
		this.gameInfoView1 = gameInfoView1;
		this.gameInfoView2 = gameInfoView2;
		this.gameInfoView3 = gameInfoView3;
		this.gameInfoViews = gameInfoViews;
		this.homeTeamContainer = homeTeamContainer;
		this.homeTeamLogo = homeTeamLogo;
		this.homeTeamTimeoutContainer = homeTeamTimeoutContainer;
		this.homeTimeout1 = homeTimeout1;
		this.homeTimeout2 = homeTimeout2;
		this.homeTimeout3 = homeTimeout3;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CustomHeadlineBoxScoreItemBinding inflate(@NonNull final LayoutInflater inflater) {
		// With a null parent the inflater cannot build layout params for the root, so the root's
		// layout attributes get no params to apply to; pass a parent through the other overload
		// when they matter.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CustomHeadlineBoxScoreItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		// The view is never attached during inflation, so root is always the layout's own root
		// view; parent only supplies layout params here. When attachToParent is true, parent must
		// not be null, since addView is then called on it directly.
		final View root = inflater.inflate(R.layout.custom_headline_box_score_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CustomHeadlineBoxScoreItemBinding bind(@NonNull final View rootView) {
		int id;
		// Each found view opens the next nested check, and id is reassigned just before each
		// lookup, so on the first null it still holds the failing id. Example: with the away
		// container, logo, timeout container and away_timeout_1 present but away_timeout_2 absent,
		// control leaves the block with id equal to away_timeout_2. The remaining fourteen lookups
		// never run, and the exception names away_timeout_2.
		missingId:
		{
			id = R.id.away_team_container;
			final LinearLayout awayTeamContainer = ViewBindings.findChildViewById(rootView, id);
			if (awayTeamContainer != null) {
				id = R.id.away_team_logo;
				final ImageView awayTeamLogo = ViewBindings.findChildViewById(rootView, id);
				if (awayTeamLogo != null) {
					id = R.id.away_team_timeout_container;
					final LinearLayout awayTeamTimeoutContainer = ViewBindings.findChildViewById(rootView, id);
					if (awayTeamTimeoutContainer != null) {
						id = R.id.away_timeout_1;
						final ImageView awayTimeout1 = ViewBindings.findChildViewById(rootView, id);
						if (awayTimeout1 != null) {
							id = R.id.away_timeout_2;
							final ImageView awayTimeout2 = ViewBindings.findChildViewById(rootView, id);
							if (awayTimeout2 != null) {
								id = R.id.away_timeout_3;
								final ImageView awayTimeout3 = ViewBindings.findChildViewById(rootView, id);
								if (awayTimeout3 != null) {
									id = R.id.game_info_container;
									final RelativeLayout gameInfoContainer = ViewBindings.findChildViewById(rootView, id);
									if (gameInfoContainer != null) {
										id = R.id.game_info_left_view;
										final TextView gameInfoLeftView = ViewBindings.findChildViewById(rootView, id);
										if (gameInfoLeftView != null) {
											id = R.id.game_info_right_view;
											final TextView gameInfoRightView = ViewBindings.findChildViewById(rootView, id);
											if (gameInfoRightView != null) {
												id = R.id.game_info_view1;
												final TextView gameInfoView1 = ViewBindings.findChildViewById(rootView, id);
												if (gameInfoView1 != null) {
													id = R.id.game_info_view2;
													final TextView gameInfoView2 = ViewBindings.findChildViewById(rootView, id);
													if (gameInfoView2 != null) {
														id = R.id.game_info_view3;
														final TextView gameInfoView3 = ViewBindings.findChildViewById(rootView, id);
														if (gameInfoView3 != null) {
															// Lookup order follows field order and not the shape
															// of the view tree. A missing game_info_views is
															// therefore reported only when game_info_view1
															// through game_info_view3 were all found first.
															id = R.id.game_info_views;
															final LinearLayout gameInfoViews = ViewBindings.findChildViewById(rootView, id);
															if (gameInfoViews != null) {
																id = R.id.home_team_container;
																final LinearLayout homeTeamContainer = ViewBindings.findChildViewById(rootView, id);
																if (homeTeamContainer != null) {
																	id = R.id.home_team_logo;
																	final ImageView homeTeamLogo = ViewBindings.findChildViewById(rootView, id);
																	if (homeTeamLogo != null) {
																		id = R.id.home_team_timeout_container;
																		final LinearLayout homeTeamTimeoutContainer = ViewBindings.findChildViewById(rootView, id);
																		if (homeTeamTimeoutContainer != null) {
																			id = R.id.home_timeout_1;
																			final ImageView homeTimeout1 = ViewBindings.findChildViewById(rootView, id);
																			if (homeTimeout1 != null) {
																				id = R.id.home_timeout_2;
																				final ImageView homeTimeout2 = ViewBindings.findChildViewById(rootView, id);
																				if (homeTimeout2 != null) {
																					id = R.id.home_timeout_3;
																					final ImageView homeTimeout3 = ViewBindings.findChildViewById(rootView, id);
																					if (homeTimeout3 != null) {
																						// The cast is the last step and throws
																						// ClassCastException if the layout's root is not a
																						// LinearLayout.
																						return new CustomHeadlineBoxScoreItemBinding((LinearLayout) rootView, awayTeamContainer, awayTeamLogo, awayTeamTimeoutContainer, awayTimeout1, awayTimeout2, awayTimeout3, gameInfoContainer, gameInfoLeftView, gameInfoRightView, gameInfoView1, gameInfoView2, gameInfoView3, gameInfoViews, homeTeamContainer, homeTeamLogo, homeTeamTimeoutContainer, homeTimeout1, homeTimeout2, homeTimeout3);
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when some lookup returned null. The label and this String share the name
		// missingId, which Java allows because labels and variables are kept apart.
		final String missingId = rootView.getResources().getResourceName(id);
		// Throwing instead of returning null means no caller ever holds a binding with an absent
		// view.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
