package com.belravel.nba.mobile.video.ima;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.model.MediaItem;

/**
 * Plays a video item full screen (the inline card video's full screen toggle opens it), with the
 * system's media controls. IMA's preroll ads can't be had here: the content plays at once. Back
 * (or the end of the video) closes it.
 */
public class FullScreenImaVideoPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_MEDIA_ITEM = "Video player activity extra media item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImaVideoView view = new ImaVideoView(this);
        setContentView(view);
        MediaItem item = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        if (item == null || item.url == null) {
            finish();
            return;
        }
        VideoView videoView = view.getVideoView();
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoURI(Uri.parse(item.url));
        videoView.start();
    }
}
