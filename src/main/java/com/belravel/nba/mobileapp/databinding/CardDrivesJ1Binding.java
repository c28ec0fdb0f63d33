/*
 * Wraps the card_drives_j1 layout by inflating it, finding its six named child views once and
 * keeping them in final fields, so callers reach them without repeated lookups. Both inflate
 * overloads lead into bind, which is the only place an instance is built. The private constructor
 * just stores what bind found. The layout's root must be an AnalyticsReportingCardView, and
 * getRoot hands it back as that type.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.gamestats.drive.list.DriveView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardDrivesJ1Binding implements ViewBinding {

	@NonNull
	public final ImageView cardDrivesClickthrough;

	@NonNull
	public final DriveView cardDrivesDriveView;

	@NonNull
	public final TextView cardDrivesInfo;

	@NonNull
	public final TextView cardDrivesResult;

	@NonNull
	public final ImageView cardDrivesTeamLogo;

	@NonNull
	public final ConstraintLayout cardParentContainer;

	/**
	 * Kept private and reached only through getRoot; it is the same View that was passed to bind,
	 * narrowed by a cast.
	 */
	@NonNull
	private final AnalyticsReportingCardView rootView;

	private CardDrivesJ1Binding(@NonNull final AnalyticsReportingCardView rootView, @NonNull final ImageView cardDrivesClickthrough, @NonNull final DriveView cardDrivesDriveView, @NonNull final TextView cardDrivesInfo, @NonNull final TextView cardDrivesResult, @NonNull final ImageView cardDrivesTeamLogo, @NonNull final ConstraintLayout cardParentContainer) {
		this.rootView = rootView;
		this.cardDrivesClickthrough = cardDrivesClickthrough;
		this.cardDrivesDriveView = cardDrivesDriveView;
		this.cardDrivesInfo = cardDrivesInfo;
		this.cardDrivesResult = cardDrivesResult;
		this.cardDrivesTeamLogo = cardDrivesTeamLogo;
		this.cardParentContainer = cardParentContainer;
	}

	@Override
	@NonNull
	public AnalyticsReportingCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardDrivesJ1Binding inflate(@NonNull final LayoutInflater inflater) {
		// No parent is passed, so the inflater has no ViewGroup to build layout params for the
		// root; use the three-argument form when they matter.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CardDrivesJ1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot is false even when attaching, so inflate returns the layout's own root and
		// not the parent, and parent only supplies layout params. If attachToParent is true,
		// parent must be non-null, or addView is called on null.
		final View root = inflater.inflate(R.layout.card_drives_j1, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardDrivesJ1Binding bind(@NonNull final View rootView) {
		int id;
		// Each successful lookup nests one level deeper, and id always holds the id last tried.
		// Example: if card_drives_clickthrough and card_drives_drive_view are found but
		// card_drives_info is not, the block exits with id equal to card_drives_info, the last
		// three ids are never checked, and the exception names card_drives_info.
		missingId:
		{
			id = R.id.card_drives_clickthrough;
			final ImageView cardDrivesClickthrough = ViewBindings.findChildViewById(rootView, id);
			if (cardDrivesClickthrough != null) {
				id = R.id.card_drives_drive_view;
				final DriveView cardDrivesDriveView = ViewBindings.findChildViewById(rootView, id);
				if (cardDrivesDriveView != null) {
					id = R.id.card_drives_info;
					final TextView cardDrivesInfo = ViewBindings.findChildViewById(rootView, id);
					if (cardDrivesInfo != null) {
						id = R.id.card_drives_result;
						final TextView cardDrivesResult = ViewBindings.findChildViewById(rootView, id);
						if (cardDrivesResult != null) {
							id = R.id.card_drives_team_logo;
							final ImageView cardDrivesTeamLogo = ViewBindings.findChildViewById(rootView, id);
							if (cardDrivesTeamLogo != null) {
								id = R.id.card_parent_container;
								final ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
								if (cardParentContainer != null) {
									// Reached only after all six lookups succeed; the cast throws
									// ClassCastException if the inflated root is not an
									// AnalyticsReportingCardView.
									return new CardDrivesJ1Binding((AnalyticsReportingCardView) rootView, cardDrivesClickthrough, cardDrivesDriveView, cardDrivesInfo, cardDrivesResult, cardDrivesTeamLogo, cardParentContainer);
								}
							}
						}
					}
				}
			}
		}
		// getResourceName turns the numeric id into its readable resource name for the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
