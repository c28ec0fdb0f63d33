/*
 * Declares how a caller opens a media item's video, passing an analytics resource id along.
 */
package com.belravel.nba.mobile.video.dailymotion;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;

public interface DailyMotionLauncherInterface {
	public void launchVideo(Context context, MediaItem mediaItem, String analyticsMajorResourceId);
}
