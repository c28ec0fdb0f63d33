package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.bus.events.CardRefreshEvent;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * yc://action/FAV_PLAYERS?ids=12,40&amp;cardPosition=3, sent by the favorite-player picker: saves the
 * ids as the user's favorite players (an empty ids saves none) and asks the card at cardPosition to
 * redraw.
 */
public class FavoritePlayersActionResolver extends AbstractYcUrlResolver {

	@Override
	public String[] getFeatures() {
		return new String[] {"FAV_PLAYERS"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) {
		String ids = ycUrl.getQueryParameter("ids");
		FavoritePlayersSingleton.INSTANCE.setPrefsFavoritePlayerIds(context,
				TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(",")));
		int position = 0;
		try {
			position = Integer.parseInt(ycUrl.getQueryParameter("cardPosition"));
		} catch (NumberFormatException e) {
			// no card to redraw named: the first
		}
		RxBus.getInstance().post(new CardRefreshEvent(position));
		return null;
	}
}
