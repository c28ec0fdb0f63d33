/*
 * Shows one video full screen. onCreate builds a FrameLayout holding a VideoView and reads the url
 * extra. If the extra is missing or empty, the screen finishes at once; otherwise playback starts
 * and the screen finishes when playback completes.
 */
package verticalVideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.belravel.common.android.util.AbstractYcUrlResolver;

/**
 * Plays the video of its "url" extra full screen, in portrait, and closes when it ends.
 */
public class VerticalVideoActivity_Impl extends Activity {

    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The content view is set before the url check, so a screen that closes immediately still
        // has a window to tear down.
        setContentView(root);

        String url = getIntent().getStringExtra(AbstractYcUrlResolver.EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            // Needed because finish only schedules the close; without the return, a null url would
            // still reach Uri.parse below.
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
