package com.belravel.nba.mobile.media;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;

/** Starts an Ooyala video itself. MediaActivity calls it only when one is set. */
public interface OoyalaLauncherInterface {

    void launchVideo(Context context, MediaItem item, String majorResource);
}
