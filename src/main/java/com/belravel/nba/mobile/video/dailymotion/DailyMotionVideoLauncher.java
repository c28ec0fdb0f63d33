/*
 * Implements the launcher by copying a media item's video id, title and url into an intent and
 * starting the daily motion player activity with it.
 */
package com.belravel.nba.mobile.video.dailymotion;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.model.MediaItem;

/**
 * Launches the daily motion video player for a media item.
 */
public class DailyMotionVideoLauncher implements DailyMotionLauncherInterface
{
	@Override
	public void launchVideo(Context context, MediaItem mediaItem, String analyticsMajorResourceId)
	{
		// Create the activity
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_ID, mediaItem.video_id);
		intent.putExtra(VideoPlayerActivity.EXTRA_TITLE, mediaItem.title);
		intent.putExtra(VideoPlayerActivity.EXTRA_URL, mediaItem.url);
		intent.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, analyticsMajorResourceId);
		// The media item's own id becomes the minor analytics resource, while the major one comes
		// from the caller.
		intent.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES, mediaItem.id);
		context.startActivity(intent);
	}
}
