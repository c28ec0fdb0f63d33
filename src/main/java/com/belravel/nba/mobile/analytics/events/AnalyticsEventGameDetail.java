package com.belravel.nba.mobile.analytics.events;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Posted on the RxBus when the game stats screen closes, with the box score it showed (null when
 * none had loaded), for analytics to report the game that was viewed.
 */
public class AnalyticsEventGameDetail {

	public final BoxScoreData data;

	public AnalyticsEventGameDetail(BoxScoreData data) {
		this.data = data;
	}
}
