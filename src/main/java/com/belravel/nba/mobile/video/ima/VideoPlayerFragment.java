/*
 * Plays MediaItems inside its host screen. newInstance packs the analytics names, the item and the
 * docked flag into arguments, and onViewCreated unpacks them and calls playMedia. playMedia swaps
 * the stream and the analytics page view. onPrepared hides the spinner and may seek once to a
 * saved position, and onCompletion asks the host for the next video. onPause stores the item id
 * and position in static fields shared by every instance, which lets a later fragment created with
 * the docked flag resume the same item there.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.video.VideoPlayerClientInterface;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.belravel.xfl.league.R;

/**
 * The video player of the full player screen (ImaVideoAutoPlayerActivity): it plays an item's stream with the
 * system's media controls and, when the video ends, asks its host for the next one. IMA's preroll ads can't be had
 * here, so the content plays at once. A video coming back from the docked player resumes where it was left.
 */
public class VideoPlayerFragment extends Fragment implements VideoPlayerClientInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * These argument keys are only written by newInstance and read back by onViewCreated.
     */
    private static final String ARG_MAJOR = "analytics major", ARG_MINOR = "analytics minor",
            ARG_ITEM = "media item", ARG_FROM_DOCKED = "from docked player";

    public VideoView videoView;
    private View progress, error;
    private MediaItem item;
    private String analyticsMajorRes, analyticsMinorRes, analyticsKeyPageView;
    /**
     * Taken from the docked flag and cleared after the first prepare, so only the first video can
     * resume.
     */
    private boolean resume;
    private VideoPlayerHostInterface host;
    /** Where the last video left off, for the player that takes it back from the docked player. */
    private static String pausedItemId;
    /**
     * A position in milliseconds from VideoView.getCurrentPosition. Being static, it outlives this
     * fragment and is read by the next instance.
     */
    private static int pausedPosition;

    public static VideoPlayerFragment newInstance(String analyticsMajorRes, String analyticsMinorRes, MediaItem item, boolean isFromDocked) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAJOR, analyticsMajorRes);
        args.putString(ARG_MINOR, analyticsMinorRes);
        args.putSerializable(ARG_ITEM, item);
        args.putBoolean(ARG_FROM_DOCKED, isFromDocked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is kept only when the attaching context implements the interface, and without
        // it a finished video just stops.
        if (context instanceof VideoPlayerHostInterface) host = (VideoPlayerHostInterface) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_player_fragment, container, false);
        videoView = view.findViewById(R.id.video_player_fragment_video);
        progress = view.findViewById(R.id.video_player_fragment_progress);
        error = view.findViewById(R.id.video_player_fragment_error);
        // The listeners are registered once per view and stay in place across playMedia calls.
        videoView.setMediaController(new MediaController(inflater.getContext()));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments an empty bundle yields nulls and false, so playMedia(null) shows the
        // error view.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        analyticsMajorRes = args.getString(ARG_MAJOR);
        analyticsMinorRes = args.getString(ARG_MINOR);
        resume = args.getBoolean(ARG_FROM_DOCKED);
        playMedia((MediaItem) args.getSerializable(ARG_ITEM));
    }

    @Override
    public void playMedia(MediaItem item) {
        this.item = item;
        // Before the view exists, only the item is stored and nothing plays.
        if (videoView == null) return;
        // Stops the current stream before switching.
        videoView.stopPlayback();
        error.setVisibility(View.GONE);
        if (item == null || TextUtils.isEmpty(item.url)) {
            progress.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
            return;
        }
        // Closes the previous item's page view so that each item gets its own.
        if (analyticsKeyPageView != null) AnalyticsManager.endPageView(analyticsKeyPageView);
        // The minor name is the item id when it has one. For example, item id "123" gives the page
        // view (major, "123"), and a null id falls back to the minor argument.
        analyticsKeyPageView = AnalyticsManager.startPageView(analyticsMajorRes, item.id != null ? item.id : analyticsMinorRes, null, null);
        progress.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(item.url));
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progress.setVisibility(View.GONE);
        // Seeks only when the docked flag is still set, the ids match and the saved position is
        // above zero. For example, item "A" with a saved position of 42000 starts 42 s in.
        if (resume && item != null && TextUtils.equals(item.id, pausedItemId) && pausedPosition > 0) videoView.seekTo(pausedPosition);
        // Cleared on every prepare, so later items from playMedia start at 0.
        resume = false;
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The next video is requested only when the host reports that it has one.
        if (host != null && host.onMediaCompleted()) host.onNextVideoRequested();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progress.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onPause() {
        // Kept so a player taking the video back from the docked player continues from here.
        if (item != null) {
            pausedItemId = item.id;
            // Read before pause(), so the saved value is the place where playback actually
            // stopped.
            pausedPosition = videoView.getCurrentPosition();
        }
        videoView.pause();
        super.onPause();
    }

    @Override
    public void cleanup() {
        if (analyticsKeyPageView != null) AnalyticsManager.endPageView(analyticsKeyPageView);
        // Nulling the key makes a second cleanup (for example onDestroyView after a host call)
        // skip endPageView.
        analyticsKeyPageView = null;
        if (videoView != null) videoView.stopPlayback();
    }

    @Override
    public void onDestroyView() {
        // Tearing down the view stops the stream and ends the page view.
        cleanup();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Drops the host so the fragment no longer holds the detached context.
        host = null;
        super.onDetach();
    }
}
