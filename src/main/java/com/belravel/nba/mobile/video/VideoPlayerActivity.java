/*
 * Plays one stream full screen. onCreate reads the extras and binds the title, error and video
 * views, then attaches seek controls only when the stream is not live. It registers the activity
 * as the error listener and hands the URL and title to play, which subclasses may override or call
 * again. An empty URL and a playback failure both end with the error view shown, and pausing the
 * activity pauses the video.
 */
package com.belravel.nba.mobile.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.xfl.league.R;

/**
 * Plays a video stream (a live camera or a replay) full screen from the URL extra, under the
 * title extra. A live stream gets no seek controls; a stream that fails shows the error text.
 */
public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnErrorListener {

    /**
     * Senders must use these constants, since the keys are matched as literal strings.
     */
    public static final String EXTRA_URL = "Video player activity extra url";
    public static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";
    public static final String EXTRA_VIDEO_TITLE = "Video player activity extra analytics video title";
    public static final String EXTRA_IS_LIVE = "Video player activity extra boolean is live";

    protected VideoView videoView;
    protected TextView titleView;
    protected TextView errorView;
    protected boolean isLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        videoView = findViewById(R.id.video_player_video);
        titleView = findViewById(R.id.video_player_title);
        errorView = findViewById(R.id.video_player_error);
        // The extra defaults to false when it is missing, so a caller that omits it gets seek
        // controls.
        isLive = getIntent().getBooleanExtra(EXTRA_IS_LIVE, false);
        // A live stream gets no MediaController, so there is no seek or pause bar over it.
        if (!isLive)
            videoView.setMediaController(new MediaController(this));
        // The listener is set before play so that a failure of the first load already reaches
        // onError.
        videoView.setOnErrorListener(this);
        play(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_VIDEO_TITLE));
    }

    /** Starts the stream at url and shows its title. */
    protected void play(String url, String title) {
        titleView.setText(title);
        // TextUtils.isEmpty covers both null and "", so either hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The error view is reset on each call, so playing a good URL clears the error left by an
        // earlier one.
        errorView.setVisibility(View.GONE);
        // With a null or empty URL, the error shows and the VideoView is never given a URI.
        if (TextUtils.isEmpty(url)) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        errorView.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // does not go on to its completion callback.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the audio while the screen is out of the foreground.
        videoView.pause();
    }
}
