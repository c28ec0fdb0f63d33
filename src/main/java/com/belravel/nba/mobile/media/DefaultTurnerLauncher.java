package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;

/**
 * The Turner launcher used until another is set: the app has no Turner player, so the item's
 * page opens in whatever views it; an item with no URL gives no intent.
 */
public class DefaultTurnerLauncher implements TurnerLauncherInterface {

    @Override
    public Intent launchVideo(Context context, MediaItem item, String majorResource, boolean autoplay) {
        if (TextUtils.isEmpty(item.url))
            return null;
        return new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
    }
}
