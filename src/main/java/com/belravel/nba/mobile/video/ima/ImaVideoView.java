package com.belravel.nba.mobile.video.ima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The surface IMA plays on: the video (a VideoView) centered in a frame. IMA's ad layer can't be
 * had here, so only the content plays (no preroll ad).
 */
public class ImaVideoView extends FrameLayout {

    private final VideoView videoView;

    public ImaVideoView(Context context) {
        this(context, null);
    }

    public ImaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public VideoView getVideoView() {
        return videoView;
    }
}
