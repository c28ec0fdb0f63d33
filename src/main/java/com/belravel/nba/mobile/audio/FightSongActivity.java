/*
 * Plays a fight song with play/pause, a seek bar and elapsed and remaining times, and shows the
 * song's title and lyrics. onCreate reads the song and lyrics URLs and titles from intent extras
 * and binds views. It then loads lyrics from a network fetch or from a string resource keyed by
 * the song id, and prepares a MediaPlayer from the song URL or a raw resource. Playback starts
 * only from the button and only after audio focus is granted; a background thread then pushes the
 * player's position to the seek bar every half second. The player is released in onStop and on
 * permanent focus loss and rebuilt on resume, button press or focus regain, so each use checks it
 * for null.
 */
package com.belravel.nba.mobile.audio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.util.Formatter;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FightSongActivity extends YinzMenuActivity implements AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener{

    public static final String EXTRA_PAGE_TITLE = "fight song activity page title extra";
    public static final String EXTRA_SONG_URL = "fight song activity song url extra";
    public static final String EXTRA_LYRICS_URL = "fight song activity lyrics url extra";
    public static final String EXTRA_SONG_TITLE = "fight song activity song title extra";

    /**
     * Seek bar range; progress 5000 means halfway through the track.
     */
    private static final double PROGRESS_MAX = 10000;

    /**
     * Copied from the inherited id in onCreate; it picks the per-song lyrics and audio resources
     * and serves as the analytics minor string.
     */
    public String songId = "";
    public String songUrl = null;
    public String lyricsUrl = null;
    /**
     * A blank default, so populateTitlebar falls back to the inherited title when no page title
     * extra is given.
     */
    public String pageTitle = " ";
    public String songTitle = null;

    @BindView(R.id.fight_song_button) ImageView button;

    private MediaPlayer mediaPlayer;
    private ProgressUpdateThread updateThread;
    /**
     * Seek bar value chosen during a drag; it is applied to the player only when the drag ends.
     */
    private int targetProgress;

    @BindView(R.id.fight_song_seek_bar) SeekBar seekBar;
    @BindView(R.id.time_elapsed) TextView timeElapsed;
    @BindView(R.id.time_remaining) TextView timeRemaining;
    @BindView(R.id.fight_song_text) TextView fightSongText;
    @BindView(R.id.song_title) TextView fightSongTitle;
    private Unbinder unbinder;
    private Subscription lyricsSubscription;


    /**
     * True while the user holds the seek bar thumb, so the update thread leaves the bar alone.
     */
    private boolean userSeeking;
    /**
     * Set once a player has been created; until then user drags snap back to the playing position.
     */
    private boolean canSeek;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSeeking = false;
        canSeek = false;

        songId = id;
        Intent intent = getIntent();
        if( intent.hasExtra(EXTRA_SONG_URL) ) songUrl = intent.getStringExtra(EXTRA_SONG_URL);
        if( intent.hasExtra(EXTRA_LYRICS_URL) ) lyricsUrl = intent.getStringExtra(EXTRA_LYRICS_URL);
        if( intent.hasExtra(EXTRA_PAGE_TITLE) ) pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
        if( intent.hasExtra(EXTRA_SONG_TITLE) ) songTitle = intent.getStringExtra(EXTRA_SONG_TITLE);

        Log.d("FightSongActivity", "club id " + songId);

        // The content view must exist before ButterKnife.bind looks fields up in the window's view
        // tree, and the titlebar, lyrics and player setup all use bound views, so they follow.
        setContentView(R.layout.fight_song_activity);
        unbinder = ButterKnife.bind(this);
        populateTitlebar();
        loadFightSongText();
        initMediaPlayer();
    }

    private void loadFightSongText() {

        if (songTitle != null) {
            fightSongTitle.setVisibility(View.VISIBLE);
            fightSongTitle.setText(songTitle);
        }

        if (fightSongText == null) return;

        if( TextUtils.isEmpty(lyricsUrl) )
        {
            // For example, songId "12" gives the resource name fight_song_12.
            String lyricsId = "fight_song_" + songId;
            try {
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws
                // NotFoundException, which falls back to the generic lyrics string.
                int lyricsIdentifier = getResources().getIdentifier(lyricsId, "string", getApplicationContext().getApplicationInfo().packageName);
                fightSongText.setText(getResources().getString(lyricsIdentifier));
            }
            catch (Resources.NotFoundException exception)
            {
                fightSongText.setText(getString(R.string.fight_song));
            }
        }
        else
        {
            // Fetches the lyrics on the IO scheduler and delivers them on the main thread; the
            // subscription is kept so onDestroy can cancel it.
            lyricsSubscription = Observable
                    .fromCallable(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            Request request = new Request.Builder().url(lyricsUrl).build();
                            Response response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                            // A non-2xx status closes the body and throws, which reaches onError
                            // below.
                            if (!response.isSuccessful()) {
                                response.body().close();
                                throw new IOException("Unexpected code " + response.code());
                            }
                            return response.body().string();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the URL makes the recursive call take the resource branch,
                            // so it cannot start another fetch.
                            lyricsUrl = null;
                            loadFightSongText();
                        }

                        @Override
                        public void onNext(String fightSongText) {
                            // Checked because unbind nulls the view field.
                            if (FightSongActivity.this.fightSongText != null) {
                                FightSongActivity.this.fightSongText.setText(fightSongText);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {

        // onStop released the player, so returning to the screen rebuilds it; a player that is
        // still playing just gets back its progress thread, which onPause stopped.
        if( mediaPlayer==null ) { initMediaPlayer(); }
        else if( mediaPlayer.isPlaying() ) { startUpdateThread(); }
        super.onResume();
    }

    @Override
    protected void onPause() {
        stopUpdateThread();
        super.onPause();
    }

    private void initMediaPlayer()
    {
        // Without a URL, the raw resource fight_song_<songId> is tried first, then plain
        // fight_song; if neither exists the screen closes.
        if( TextUtils.isEmpty(songUrl) ) {
            int songIdentifier = 0;
            try {
                //Try to get the song ID based on the club
                songIdentifier = getResources().getIdentifier("fight_song_" + songId, "raw", getApplicationInfo().packageName);
            } catch (Resources.NotFoundException exception) {
            }
            try {
                if (songIdentifier == 0) {
                    songIdentifier = getResources().getIdentifier("fight_song", "raw", getApplicationInfo().packageName);
                }
            } catch (Resources.NotFoundException exception) {
            }

            if (songIdentifier == 0) {
                finish();
                return;
            }

            this.mediaPlayer = MediaPlayer.create(this, songIdentifier);
        }
        else{
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(songUrl));
        }

        // The listener and range are set again on every rebuild.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax((int)PROGRESS_MAX);

        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);

        // The icon starts at Play because a fresh player is stopped.
        canSeek = true;
        button.setImageResource(R.drawable.fightsong_play);
        button.setContentDescription("Play");
    }

    private void startPlaying()
    {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Without granted focus nothing starts, and onClickButton then keeps the Play icon because
        // the player is not playing.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();
            startUpdateThread();
        }
    }

    @Override
    public void onStop() {
        // Frees the player whenever the screen is hidden; onResume builds a new one.
        if( mediaPlayer !=null )
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending lyrics fetch before unbind nulls the views its callback would touch.
        if (lyricsSubscription != null) lyricsSubscription.unsubscribe();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.fight_song_button)
    void onClickButton() {

        if( mediaPlayer !=null )
        {
            if( mediaPlayer.isPlaying() )
            {
                mediaPlayer.pause();
                button.setImageResource(R.drawable.fightsong_play);
                button.setContentDescription("Play");
            }
            else
            {
                startPlaying();
                // The icon flips to Pause only if start actually took effect.
                if( mediaPlayer.isPlaying() ) {
                    button.setImageResource(R.drawable.fightsong_pause);
                    button.setContentDescription("Pause");
                }
            }
        }
        else
        {
            // A released player is only rebuilt here; the next press starts playback.
            initMediaPlayer();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus rebuilds a released player or resumes a paused one, and restores
                // full volume after ducking.
                if (mediaPlayer == null) initMediaPlayer();
                else if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                if (mediaPlayer != null) mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss stops the progress thread and releases the player; it is rebuilt
                // on the next resume, button press or focus gain.
                if (mediaPlayer != null) {
                    if( mediaPlayer.isPlaying() ) { mediaPlayer.stop(); stopUpdateThread(); }
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A short loss pauses without releasing, so the position is kept.
                if( mediaPlayer != null && mediaPlayer.isPlaying() ) { mediaPlayer.pause(); stopUpdateThread(); }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking drops the volume to 10 percent; AUDIOFOCUS_GAIN restores it.
                if( mediaPlayer != null && mediaPlayer.isPlaying() ) mediaPlayer.setVolume(0.1f, 0.1f);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if( mediaPlayer == null ) return;
        // A drag only records the target, and the seek happens once in onStopTrackingTouch; before
        // a player is ready, the bar snaps back to the current position.
        if( fromUser )
        {
            if( canSeek)
            {
                targetProgress = progress;
            }
            else
            {
                double percent =  mediaPlayer.getCurrentPosition() / (double) mediaPlayer.getDuration();
                seekBar.setProgress((int)(PROGRESS_MAX  * percent));
            }
        }
        // Times are whole seconds: with a 180000 ms track and progress 5000, elapsed is 90 s and
        // remaining is 180 - 90 = 90 s, shown as 01:30 and -01:30.
        int elapsedSeconds = (int) (progress / PROGRESS_MAX * mediaPlayer.getDuration()) / 1000;
        // Converted back to milliseconds for timeText.
        final int elapsedSecondsCoarse = elapsedSeconds * 1000;
        final int remainingSeconds = (mediaPlayer.getDuration() / 1000) - elapsedSeconds;
        final int remainingSecondsCoarse = remainingSeconds * 1000;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeElapsed.setText(FightSongActivity.timeText(elapsedSecondsCoarse));
                timeRemaining.setText("-" + FightSongActivity.timeText(remainingSecondsCoarse));
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        userSeeking = false;
        if( mediaPlayer == null ) return;
        double percent =  targetProgress / PROGRESS_MAX;
        // For example, progress 2500 on a 200000 ms track seeks to 50000 ms.
        double millis = mediaPlayer.getDuration() * percent;
        mediaPlayer.seekTo((int)millis);
    }

    /**
     * Every 500 ms posts an update to the UI thread, which reads the player's progress there. An
     * interrupt ends the loop.
     */
    private class ProgressUpdateThread extends Thread
    {
        static final long updatePeriodMillis = 500;
        public void run()
        {
            // Ends when the player is released and the field becomes null, or when the thread is
            // interrupted during the sleep.
            while (mediaPlayer !=null) {

                try {
                    ProgressUpdateThread.sleep(updatePeriodMillis);
                } catch (InterruptedException e) {
                    break;
                }

                if( mediaPlayer ==null ) break;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, since the player may have been released
                        // after the post.
                        if( mediaPlayer == null ) return;
                        double percent = ((double) mediaPlayer.getCurrentPosition()) / ((double) mediaPlayer.getDuration());
                        final int progress = (int)(PROGRESS_MAX  * percent);
                        if( !userSeeking && canSeek && seekBar != null )
                        {
                            seekBar.setProgress(progress);
                        }
                        // At 99 percent or more the track counts as finished: the icon shows Play,
                        // and the bar and player return to the start, paused.
                        if( percent >= .99) { button.setImageResource(R.drawable.fightsong_play); seekBar.setProgress(0); mediaPlayer.seekTo(0); mediaPlayer.pause();}
                    }
                });
            }
        }
    };

    private void startUpdateThread()
    {
        // Stops any running thread first, so only one posts updates.
        if( updateThread !=null ) stopUpdateThread();
        updateThread = new ProgressUpdateThread();
        updateThread.start();
    }

    private void stopUpdateThread()
    {
        if( updateThread !=null ) {
            // Interrupting wakes the sleep and breaks the loop; if the interrupt lands outside the
            // sleep, the flag stays set and the next sleep throws at once.
            updateThread.interrupt();
            updateThread = null;
        }
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds: 95000 gives minutes 1 and seconds
     * 35, so "01:35".
     */
    private static String timeText(int millis)
    {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);

        int minutes = millis / 60000;
        int seconds = (millis - 60000 * minutes) / 1000;

        formatter.format("%02d:%02d", minutes, seconds);
        return builder.toString();
    }

    @Override
    protected void populateTitlebar() {
        // trim makes the default single-space title count as empty.
        if (!pageTitle.trim().isEmpty()) {
            setTitle(pageTitle);
        } else if (mTitle != null) {
            setTitle(mTitle);
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        return getString(R.string.analytics_res_major_fight_song);
    }

    @Override
    public String getAnalyticsMinorString() {
        return songId;
    }
}
