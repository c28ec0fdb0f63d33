/*
 * Plays the docked player's current audio item in a MediaPlayer held in static fields. A new
 * fragment created with the restore flag for the same media id rebinds that player instead of
 * starting the track over. A host activity that implements AudioPlayerHostInterface drives the
 * client methods. It gets the state back: reportState sets its play/pause button, and
 * reportProgress, run every half second by a main-thread Runnable, sends position, length and
 * times. Playback starts asynchronously: playNextAudio prepares the player, onPrepared sets the
 * shared prepared flag, and every control checks that flag first.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.xfl.league.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Locale;

/**
 * The audio player of the full player screen: it plays the item the docked player holds (DockedMediaPlayer), shows
 * its picture and, on a second page, its description, and reports position, length and play state to its host,
 * whose controls drive it. The player outlives the fragment while the docked player keeps the track (minimise):
 * a fragment made to restore it takes the track over where it is.
 */
public class RedesignAudioPlayerFragment extends Fragment implements AudioPlayerClientInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Bundle keys for the arguments that newInstance stores and onViewCreated reads.
     */
    private static final String ARG_MAJOR = "analytics major", ARG_MINOR = "analytics minor",
            ARG_MEDIA_ID = "media id", ARG_RESTORE = "restore from docked player";
    /**
     * Rewind and forward each move 15 seconds.
     */
    static final int SKIP_MILLIS = 15000;
    private static final int PROGRESS_INTERVAL_MILLIS = 500;

    /** The playing track, kept for the docked player once the screen is minimised. */
    private static MediaPlayer player;
    /**
     * Compared with the requested media id to decide whether a restore can take over the running
     * track.
     */
    private static MediaItem playingItem;
    /**
     * Static like the player, so a restored fragment knows whether the shared player is ready.
     * release and onError reset it.
     */
    private static boolean prepared;

    private String analyticsMajorRes, analyticsMinorRes;
    private AudioPlayerHostInterface host;
    private ImageView image;
    private TextView description;
    /**
     * Bound to the main looper, so progress reaches the host's views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself on every run. Only removeCallbacks in onDestroyView or playerCleanup
     * stops it.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // reportProgress returns early while there is no host or no prepared player, but the
            // loop goes on, so updates resume once playback is ready.
            reportProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS);
        }
    };

    /**
     * The values travel as fragment arguments, so they are still there when the framework
     * recreates the fragment.
     */
    public static RedesignAudioPlayerFragment newInstance(String analyticsMajorRes, String analyticsMinorRes, String mediaId, boolean audioRestore) {
        RedesignAudioPlayerFragment fragment = new RedesignAudioPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAJOR, analyticsMajorRes);
        args.putString(ARG_MINOR, analyticsMinorRes);
        args.putString(ARG_MEDIA_ID, mediaId);
        args.putBoolean(ARG_RESTORE, audioRestore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that is not a host leaves host null, and all reporting is then skipped.
        if (context instanceof AudioPlayerHostInterface) host = (AudioPlayerHostInterface) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.redesign_audio_player_fragment, container, false);
        image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        description = new TextView(inflater.getContext());
        description.setTextColor(getResources().getColor(R.color.video_controls_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.audio_player_info_padding);
        description.setPadding(padding, padding, padding, padding);
        ViewPager pager = view.findViewById(R.id.audio_player_info_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is fixed at two: position 0 is the picture and position 1 is the
                // description.
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each position always maps to the same view object, which is why isViewFromObject
                // can compare by identity.
                View page = position == 0 ? image : description;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (host != null) host.updateInfoPager(position);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment made without newInstance gets empty arguments: null strings and restore set
        // to false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        analyticsMajorRes = args.getString(ARG_MAJOR);
        analyticsMinorRes = args.getString(ARG_MINOR);
        if (host != null) {
            host.updateInfoPager(0);
            host.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user seek. Progress that reportProgress sets arrives with
                    // fromUser false, so it does not loop back into seekTo.
                    if (fromUser && player != null && prepared) player.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        String mediaId = args.getString(ARG_MEDIA_ID);
        boolean restore = args.getBoolean(ARG_RESTORE);
        // Restoring needs the flag, a live player and the same media id. If the docked item has
        // since changed, the else branch runs and playNextAudio replaces the player.
        if (restore && player != null && playingItem != null && TextUtils.equals(playingItem.id, mediaId)) {
            // Rebinds the player's callbacks to this fragment, so preparation, completion and
            // errors reach this fragment's host.
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            showItem(playingItem);
            // Reports at once, since preparation may have finished before this fragment existed.
            reportState();
        } else {
            playNextAudio(mediaId, false);
        }
        // Starts polling in both branches.
        handler.post(progressUpdater);
    }

    @Override
    public void onDestroyView() {
        // Stops polling but keeps the player, which is what lets playback outlive the view.
        handler.removeCallbacks(progressUpdater);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so that callbacks from the static player do not report to a detached activity.
        host = null;
        super.onDetach();
    }

    /** The item comes from the docked player, which the host points at the item to play. */
    @Override
    public void playNextAudio(String mediaId, boolean isAutoplay) {
        MediaItem item = DockedMediaPlayer.dockedMediaItem;
        // mediaId only confirms the docked item. On a null item, a different id or an empty url,
        // nothing changes and any current track keeps playing.
        if (item == null || !TextUtils.equals(item.id, mediaId) || TextUtils.isEmpty(item.url)) {
            DLog.v("No audio to play for " + mediaId);
            return;
        }
        // Frees the previous player first, so only one plays at a time; this also resets prepared.
        release();
        playingItem = item;
        showItem(item);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(item.url);
            // prepareAsync returns at once, and playback begins in onPrepared.
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // On failure the player stays unprepared, so every control returns early.
            DLog.e("Unable to play " + item.url, e);
        }
        // On autoplay the item id is used in place of the configured minor analytics value.
        AnalyticsManager.startPageView(analyticsMajorRes, isAutoplay ? item.id : analyticsMinorRes, null, null);
        // Reports at once, so the button offers play while the track is preparing.
        reportState();
    }

    private void showItem(MediaItem item) {
        // playNextAudio can run before the views exist; in that case the picture and the
        // description are skipped.
        if (image == null) return;
        if (!TextUtils.isEmpty(item.thumbUrl)) Picasso.get().load(item.thumbUrl).into(image);
        // Falls back to the title when there is no description.
        description.setText(TextUtils.isEmpty(item.description) ? item.title : item.description);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        // The seek bar works in milliseconds, the same unit seekTo takes.
        if (host != null) host.updatePlayerSeekBarMax(mp.getDuration());
        reportState();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reports first, so the button shows play before the host moves on to its next track.
        reportState();
        if (host != null) host.onNextAudioRequested();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DLog.v("Audio player error " + what + ", " + extra);
        prepared = false;
        reportState();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void playPauseAudio() {
        if (player == null || !prepared) return;
        if (player.isPlaying()) player.pause();
        else player.start();
        reportState();
    }

    @Override
    public void rewindAudio() {
        if (player == null || !prepared) return;
        // Clamped at zero: from 9000 ms, a rewind lands at 0 rather than -6000.
        player.seekTo(Math.max(player.getCurrentPosition() - SKIP_MILLIS, 0));
        reportProgress();
    }

    @Override
    public void forwardAudio() {
        if (player == null || !prepared) return;
        // Clamped at the end: at 170000 ms of 180000, a forward lands at 180000.
        player.seekTo(Math.min(player.getCurrentPosition() + SKIP_MILLIS, player.getDuration()));
        reportProgress();
    }

    @Override
    public void playerCleanup() {
        handler.removeCallbacks(progressUpdater);
        release();
        // Cleared so a later restore cannot match a released track.
        playingItem = null;
    }

    /**
     * Static because it acts on the shared player, not on this fragment's views.
     */
    private static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** The host's button offers play while the track is not playing. */
    private void reportState() {
        if (host == null) return;
        // Shows play when there is no player, when it is not prepared, or when it is paused.
        host.setPlayPauseState(player == null || !prepared || !player.isPlaying());
        reportProgress();
    }

    private void reportProgress() {
        if (host == null || player == null || !prepared) return;
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // The maximum is sent again on every tick along with the position.
        host.updatePlayerSeekBarMax(duration);
        host.updatePlayerProgress(position);
        host.updatePlayerElapsedTime(formatTime(position));
        // Remaining time is clamped at zero and prefixed with a minus: with duration 180000 and
        // position 65000, the host gets 1:05 and -1:55.
        host.updatePlayerRemainingTime("-" + formatTime(Math.max(duration - position, 0)));
    }

    static String formatTime(int millis) {
        // Integer division drops the milliseconds, and minutes are not capped at 60: 61999 gives
        // 1:01, and 3723000 gives 62:03.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
