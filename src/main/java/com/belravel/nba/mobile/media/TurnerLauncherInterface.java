package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.model.MediaItem;

/**
 * Builds the intent that plays a Turner video. MediaActivity keeps one in a static field that
 * other code may replace.
 */
public interface TurnerLauncherInterface {

    /** The intent to start, or null when the launcher starts playback itself or cannot play it. */
    Intent launchVideo(Context context, MediaItem item, String majorResource, boolean autoplay);
}
