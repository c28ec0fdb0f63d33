/*
 * Binds the custom_headline_box_score_layout layout, whose LinearLayout root holds a left and a
 * right LinearLayout container. inflate creates the view tree and passes it to bind, which finds
 * both containers by id and either builds the binding or throws if one is missing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CustomHeadlineBoxScoreLayoutBinding implements ViewBinding {

	@NonNull
	public final LinearLayout headlineGamesLeftContainer;

	@NonNull
	public final LinearLayout headlineGamesRightContainer;

	@NonNull
	private final LinearLayout rootView;

	/**
	 * Stores the root and both containers as given; bind has already checked that none is null.
	 */
	private CustomHeadlineBoxScoreLayoutBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout headlineGamesLeftContainer, @NonNull final LinearLayout headlineGamesRightContainer) {
		this.rootView = rootView;
		this.headlineGamesLeftContainer = headlineGamesLeftContainer;
		this.headlineGamesRightContainer = headlineGamesRightContainer;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CustomHeadlineBoxScoreLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CustomHeadlineBoxScoreLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot stays false so inflate returns the layout root itself; parent, if any, only
		// supplies layout params unless attachToParent adds the root afterwards, which needs
		// parent to be non-null.
		final View root = inflater.inflate(R.layout.custom_headline_box_score_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CustomHeadlineBoxScoreLayoutBinding bind(@NonNull final View rootView) {
		int id;
		// If the left container is missing, id still holds its id, the right container is never
		// looked up, and the message names headline_games_left_container.
		missingId:
		{
			id = R.id.headline_games_left_container;
			final LinearLayout headlineGamesLeftContainer = ViewBindings.findChildViewById(rootView, id);
			if (headlineGamesLeftContainer != null) {
				id = R.id.headline_games_right_container;
				final LinearLayout headlineGamesRightContainer = ViewBindings.findChildViewById(rootView, id);
				if (headlineGamesRightContainer != null) {
					// Throws ClassCastException if the layout's root is not a LinearLayout.
					return new CustomHeadlineBoxScoreLayoutBinding((LinearLayout) rootView, headlineGamesLeftContainer, headlineGamesRightContainer);
				}
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
