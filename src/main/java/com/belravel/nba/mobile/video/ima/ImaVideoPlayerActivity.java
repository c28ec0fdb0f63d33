/*
 * Plays a MediaItem passed in the intent. onCreate shows the item's title, then either shows the
 * error view (no item, or an empty url) or starts an analytics page view and plays the url with
 * media controls. The end of the video finishes the screen, and a playback error leaves it open
 * with the error shown. onDestroy ends the page view only when one was started, and the analytics
 * names come from two intent extras.
 */
package com.belravel.nba.mobile.video.ima;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.xfl.league.R;

/**
 * Plays a video item (the media list's and the exclusive content's videos) full screen under its title, with the
 * system's media controls. IMA's preroll ads (the item's ad channel) can't be had here: the content plays at once.
 * An item without a stream, or a stream that fails, shows the error text.
 */
public class ImaVideoPlayerActivity extends YinzActivity implements MediaPlayer.OnErrorListener {

    /**
     * Has the same string value as FullScreenImaVideoPlayerActivity.EXTRA_MEDIA_ITEM.
     */
    public static final String EXTRA_ITEM = "Video player activity extra media item";
    public static final String EXTRA_MAJOR_RES = "YinzMenuActivity major res param";
    public static final String EXTRA_MINOR_RES = "YinzMenuActivity minor res param";

    private VideoView videoView;
    private TextView errorView;
    private MediaItem item;
    /**
     * Stays null unless a page view was started, and onDestroy uses that to decide whether to end
     * one.
     */
    private String analyticsKeyPageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        videoView = findViewById(R.id.video_player_video);
        errorView = findViewById(R.id.video_player_error);
        TextView titleView = findViewById(R.id.video_player_title);
        item = (MediaItem) getIntent().getSerializableExtra(EXTRA_ITEM);
        // With no item the title is null, and the next line hides the title view.
        String title = item == null ? null : item.title;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // This return comes before the listeners and the analytics call, so an item without a
        // stream records no page view.
        if (item == null || TextUtils.isEmpty(item.url)) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The returned key identifies this page view and is what endPageView needs later.
        analyticsKeyPageView = AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), null, null);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(this);
        // Completion closes the screen. An error does not reach here, because onError returns
        // true.
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoURI(Uri.parse(item.url));
        videoView.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        errorView.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so no system dialog appears and the
        // completion listener is not called.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        if (analyticsKeyPageView != null) AnalyticsManager.endPageView(analyticsKeyPageView);
        super.onDestroy();
    }

    @Override
    public String getAnalyticsMajorString() {
        // Returns null when the caller set no such extra.
        return getIntent().getStringExtra(EXTRA_MAJOR_RES);
    }

    @Override
    public String getAnalyticsMinorString() {
        return getIntent().getStringExtra(EXTRA_MINOR_RES);
    }
}
