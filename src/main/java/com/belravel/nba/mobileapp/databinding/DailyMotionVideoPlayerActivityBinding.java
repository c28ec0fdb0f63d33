/*
 * Binds the daily_motion_video_player_activity layout, exposing its Dailymotion PlayerWebView as
 * dmPlayerWebView alongside the LinearLayout root. inflate builds the view tree and bind checks
 * that the player view is present before constructing the binding.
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

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.belravel.nba.mobileapp.R;

public final class DailyMotionVideoPlayerActivityBinding implements ViewBinding {

	@NonNull
	public final PlayerWebView dmPlayerWebView;

	@NonNull
	private final LinearLayout rootView;

	private DailyMotionVideoPlayerActivityBinding(@NonNull final LinearLayout rootView, @NonNull final PlayerWebView dmPlayerWebView) {
		this.rootView = rootView;
		this.dmPlayerWebView = dmPlayerWebView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DailyMotionVideoPlayerActivityBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DailyMotionVideoPlayerActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		// The root is not attached during inflation; if attachToParent is true it is added to
		// parent afterwards, so parent must then be non-null.
		final View root = inflater.inflate(R.layout.daily_motion_video_player_activity, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DailyMotionVideoPlayerActivityBinding bind(@NonNull final View rootView) {
		int id;
		// With only one lookup, the block exits only when dm_player_web_view is absent, so the
		// exception always names that id.
		missingId:
		{
			id = R.id.dm_player_web_view;
			final PlayerWebView dmPlayerWebView = ViewBindings.findChildViewById(rootView, id);
			if (dmPlayerWebView != null) {
				// Throws ClassCastException if the layout's root is not a LinearLayout.
				return new DailyMotionVideoPlayerActivityBinding((LinearLayout) rootView, dmPlayerWebView);
			}
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
