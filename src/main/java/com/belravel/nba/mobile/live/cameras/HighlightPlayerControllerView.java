/*
 * Overlay controls for a video player that is reached only through the MediaPlayerControl
 * interface. The host attaches the view with setAnchorView, then passes in the player with
 * setMediaPlayer and the cameras with setCameraAngleData. It calls notifySurfacePrepared when the
 * stream is ready and notifyEndOfStream when it finishes. show() posts two runnables:
 * progressUpdater calls update() about once a second while the view is visible, and hider calls
 * hide() after SHOW_TIMEOUT_MS. The ended flag is shared state read by the play button, update()
 * and show(). It turns play into a restart from 0 and keeps the controls on screen.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.xfl.league.R;

import java.util.Locale;

/**
 * The controls laid over the camera and highlight player: one button per camera angle of the feed (a tap switches
 * the stream), play/pause, a seek bar with the elapsed time and, for a replay, the previous and next highlights the
 * feed names. They hide a few seconds after they were shown, and stay once the stream has ended.
 */
public class HighlightPlayerControllerView extends FrameLayout {

    /** The player the controls drive. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        /** False until the stream is prepared. */
        boolean isValid();

        void changeCameraAngle(CameraAngle camera);

        void changeReplay(String id);

        String getPreviousHighlightId();

        String getPreviousHighlightTitle();

        String getNextHighlightId();

        String getNextHighlightTitle();
    }

    /**
     * Each call to show() cancels the pending hider and posts it again, so the controls hide 3000
     * ms after the most recent show, not the first.
     */
    static final int SHOW_TIMEOUT_MS = 3000;
    private static final int PROGRESS_INTERVAL_MS = 1000;

    private final boolean replay;
    private final LinearLayout angles;
    private final ImageButton playPause;
    private final SeekBar seekBar;
    private final TextView time;
    private final Button previous, next;
    private MediaPlayerControl player;
    private CameraAngle currentAngle;
    /**
     * Set by notifyEndOfStream. Cleared by a restart, an allowed seek, a switch to another angle
     * or notifySurfacePrepared. While it is true, update() shows the play icon and show() posts no
     * hider.
     */
    private boolean ended;

    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            update();
            // The loop reposts itself only while the view is visible. Once hide() sets GONE, the
            // next run stops it, and hide() also removes any pending run.
            if (isShowing()) postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public HighlightPlayerControllerView(Context context, boolean replay) {
        super(context);
        this.replay = replay;
        LayoutInflater.from(context).inflate(R.layout.highlight_player_controller, this, true);
        angles = findViewById(R.id.highlight_controller_angles);
        playPause = findViewById(R.id.highlight_controller_play_pause);
        seekBar = findViewById(R.id.highlight_controller_seek);
        time = findViewById(R.id.highlight_controller_time);
        previous = findViewById(R.id.highlight_controller_previous);
        next = findViewById(R.id.highlight_controller_next);
        setVisibility(GONE);

        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the stream is prepared. Every handled tap ends in show(),
                // which refreshes the icon and restarts the hide timer.
                if (player == null || !player.isValid()) return;
                if (ended) {
                    // seekTo also starts the player again.
                    ended = false;
                    player.seekTo(0);
                } else if (player.isPlaying()) {
                    // If the player refuses to pause, the tap only shows the controls.
                    if (player.canPause()) player.pause();
                } else {
                    player.start();
                }
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // While the thumb is dragged, update() must not run: its setProgress would move
                // the thumb under the finger, and the controls must not hide mid-drag.
                removeCallbacks(hider);
                removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null && player.isValid()) {
                    int position = bar.getProgress();
                    // The direction is judged against the player's current position. For example,
                    // at 40000 ms a drop at 10000 checks canSeekBackward, and a drop at the same
                    // position counts as forward. A refused seek leaves the bar where it was
                    // dropped until the next update resets it.
                    boolean allowed = position < player.getCurrentPosition() ? player.canSeekBackward() : player.canSeekForward();
                    if (allowed) {
                        ended = false;
                        player.seekTo(position);
                    }
                }
                // Restarts both runnables cancelled at touch start, whether or not the seek
                // happened.
                show();
            }
        });
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both highlight buttons are visible only for a replay with a non-empty id (see
                // updateHighlightButton), so the id passed here is normally set.
                if (player != null) player.changeReplay(player.getPreviousHighlightId());
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.changeReplay(player.getNextHighlightId());
            }
        });
    }

    /** Puts the controls at the bottom of the view that holds the video. */
    public void setAnchorView(ViewGroup anchor) {
        // A view can have only one parent, so it is removed from any earlier anchor first; addView
        // would throw otherwise.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // Refreshes at once so the enabled states and highlight buttons match the new player
        // without waiting for show().
        update();
    }

    /** One button per camera; the first one plays first. */
    public void setCameraAngleData(CameraData data) {
        angles.removeAllViews();
        // The first angle is only marked as current; the player is not told to switch. For null or
        // empty data there is no current angle and no buttons.
        currentAngle = data == null || data.isEmpty() ? null : data.get(0);
        if (data == null) return;
        for (final CameraAngle angle : data) {
            Button button = new Button(getContext());
            button.setText(angle.title);
            button.setTag(angle);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared by reference, so tapping the selected button neither restarts nor
                    // re-marks it.
                    if (player == null || angle == currentAngle) return;
                    currentAngle = angle;
                    ended = false;
                    markCurrentAngle();
                    player.changeCameraAngle(angle);
                }
            });
            angles.addView(button);
        }
        markCurrentAngle();
    }

    private void markCurrentAngle() {
        for (int i = 0; i < angles.getChildCount(); i++) {
            View button = angles.getChildAt(i);
            // Tags are compared by reference to the CameraAngle objects, so with no current angle
            // no button is selected.
            button.setSelected(button.getTag() == currentAngle);
        }
    }

    /** The stream is ready: the controls show its length. */
    public void notifySurfacePrepared() {
        ended = false;
        show();
    }

    /** The stream ended: the controls stay, with play starting it over. */
    public void notifyEndOfStream() {
        ended = true;
        show();
        removeCallbacks(hider);
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        removeCallbacks(hider);
        // After the end of the stream no hider is posted, so the controls stay until hide() is
        // called.
        if (!ended) postDelayed(hider, SHOW_TIMEOUT_MS);
    }

    public void hide() {
        removeCallbacks(progressUpdater);
        removeCallbacks(hider);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private void update() {
        // Every player query below is gated on valid, except the highlight getters, which need
        // only a non-null player.
        boolean valid = player != null && player.isValid();
        playPause.setEnabled(valid);
        seekBar.setEnabled(valid);
        // After the end, the play icon shows even if the player still reports that it is playing.
        boolean playing = valid && !ended && player.isPlaying();
        playPause.setImageResource(playing ? R.drawable.icon_pause_small : R.drawable.icon_play_large);
        playPause.setContentDescription(getResources().getString(playing ? R.string.acc_audio_actiivty_pause : R.string.acc_audio_activity_play));
        int duration = valid ? player.getDuration() : 0;
        int position = valid ? player.getCurrentPosition() : 0;
        // A negative duration is clamped to a maximum of 0.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        // The buffered part of the duration, for example 120000 ms at 25 % gives 30000.
        seekBar.setSecondaryProgress(valid ? duration * player.getBufferPercentage() / 100 : 0);
        time.setText(formatTime(position));
        updateHighlightButton(previous, player == null ? null : player.getPreviousHighlightId(), player == null ? null : player.getPreviousHighlightTitle());
        updateHighlightButton(next, player == null ? null : player.getNextHighlightId(), player == null ? null : player.getNextHighlightTitle());
    }

    private void updateHighlightButton(Button button, String id, String title) {
        // The button shows only for a replay with an id. An empty title leaves the button's
        // earlier text in place.
        if (replay && !TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(title)) button.setText(title);
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }
    }

    static String formatTime(int millis) {
        // Negative input reads as 0. For example, 125400 ms is 125 s, shown as "2:05"; minutes do
        // not roll into hours, so 3725000 gives "62:05".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
