/*
 * Serves PLAYER_MEDIA_FILTER_SELECT in two ways. resolve returns an intent for the wrapper
 * activity, while resolveFragment builds the roster list dialog directly from empty lists and
 * colors from the card theme.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.home.recycler.fragment.RosterListDialogFragment;
import com.belravel.nba.mobile.personalization.activity.FavoritePlayerEditDialogWrapperActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class FavoritePlayerEditDialogFragmentResolver extends AbstractYcUrlResolver
{
	@Override
	public String[] getFeatures() 
	{
		return new String[] {"PLAYER_MEDIA_FILTER_SELECT"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		// No link label or default extras are put on this intent, so the URL's query parameters
		// don't reach the wrapper activity through it.
		Intent intent = new Intent(context, FavoritePlayerEditDialogWrapperActivity.class);
		return intent;
	}
	
	@Override
	public Fragment resolveFragment(YCUrl ycUrl, Context context)
	{
		// The context is cast to Activity, so a non-Activity context throws ClassCastException.
		// Both lists start empty, and the primary tint text color is passed twice: once among the
		// eight themed colors and again near the end.
		return RosterListDialogFragment.newInstance(new ArrayList<>(), new ArrayList<>(),
				context.getResources().getColor(R.color.cards_border_color),
				context.getResources().getColor(R.color.cards_BG_color),
				context.getResources().getColor(R.color.cards_tint_primary_color),
				context.getResources().getColor(R.color.cards_primary_text_color),
				context.getResources().getColor(R.color.cards_secondary_text_color),
				context.getResources().getColor(R.color.cards_tint_secondary_color),
				context.getResources().getColor(R.color.cards_tint_tertiary_color),
				context.getResources().getColor(R.color.cards_primary_tint_text_color),
				0,
				false,
				"",
				(Activity) context, context.getResources().getColor(R.color.cards_primary_tint_text_color), context.getResources().getColor(R.color.cards_secondary_tint_text_color));
	}
	
}
