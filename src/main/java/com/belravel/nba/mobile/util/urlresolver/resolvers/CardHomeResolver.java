package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.xfl.league.R;

/**
 * This resolver facilitates access to the Cards home screen.
 */
public class CardHomeResolver extends AbstractYcUrlResolver
{
	@Override
	public String[] getFeatures() 
	{	
		return new String[] {"CARDS_HOME"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
		
		// This targets the home activity itself, so the flags below can reuse an existing home
		// screen in the back stack.
		Intent intent = new Intent(context, NBAHomeActivity.class);
		// The label goes under the same extra key that the other resolvers use for the default
		// button label.
		String linkLabel = context.getString(R.string.cards_home_link_label);
		intent.putExtra("Extra default button link label", linkLabel);

        //bring the existing home screen back to the front instead of
        //stacking a new one on top of the feature that sent the URL
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addDefaultIntentExtras(intent, ycUrl);
        
		return intent;
	}
	

}
