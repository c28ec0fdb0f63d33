package com.belravel.nba.mobile.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Test player built on VideoView. The State field decides which of the video, progress and
 * play-again frames is shown. A timer task fills the progress bar while loading and treats a
 * missing onPrepared as a failure.
 */
public class VideoTestPlayerActivity extends YinzActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        View.OnClickListener
{
    public static final String EXTRA_URL = "Video player activity extra url";
    public static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";
    
    public static final int PROGRESS_UPDATE_PERIOD = 1000; // 1 second 
    public static final int LOADING_TIMEOUT = 60000; // 1 minute 
    /**
     * The bar's max equals the timeout, so one bar unit is one millisecond of loading time.
     */
    public static final int PROGRESS_MAX = LOADING_TIMEOUT;
    /**
     * This is 1500 units per 1000 ms tick, so the bar moves 1.5 times faster than real time until
     * the cap in ProgressTimerTask stops it.
     */
    public static final int BAR_INCREMENT = (int)(1.5f * PROGRESS_UPDATE_PERIOD); // 1.5 units 
    
    private enum State
    {
        INIT, LOADING, PLAYING, PAUSED, COMPLETED, ERROR
    };
    
    private State state;
    
    private VideoView videoView;
    private View playAgainFrame;
    private ImageView playAgain;
    private TextView progressLabel;
    private ProgressBar progressBar;
    private View progressFrame;
    
    private Timer timer;
    private ProgressTimerTask timer_task;
    private int iterations;
    
    private String url;
    
    private String analyticsMajorRes;
    private String analyticsMinorRes;
    
    private boolean isVodReferrer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        // One Timer serves the whole activity and is cancelled only in onDestroy. Progress tasks
        // are swapped on it by beginProgress and endProgress.
        timer = new Timer();
        super.onCreate(savedInstanceState);
        state = State.INIT;
    }
    
    @Override
    protected void onStop()
    {
        // Playback is stopped here because onResume sets the video source again and restarts from
        // the beginning.
        videoView.stopPlayback();
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        // A cancelled Timer cannot schedule again, so beginProgress must not run after this.
        timer.cancel();
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        // The layout is inflated on every resume, not in onCreate. View fields are null until the
        // first onResume, and each resume rebuilds the views and reloads the video.
        setContentView(R.layout.video_player_activity_test);
        
        state = State.INIT;
        progressBar = (ProgressBar)super.findViewById(R.id.video_media_player_activity_test_buffer_progress);
        progressFrame = super.findViewById(R.id.video_media_player_activity_test_frame_progress);
        progressBar.setMax(PROGRESS_MAX);
        progressLabel = (TextView)super.findViewById(R.id.video_media_player_activity_test_progress_label);
        
        playAgainFrame = super.findViewById(R.id.video_media_player_activity_test_frame_image);
        playAgain = (ImageView)super.findViewById(R.id.video_media_player_activity_test_image);
        playAgain.setOnClickListener(this);
        
        videoView = (VideoView)this.findViewById(R.id.video_player_test_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        
        // Both branches load the same url. Only the way it is handed to VideoView differs.
        if (Config.CANNED)
            videoView.setVideoURI(Uri.parse(url));
        else
            videoView.setVideoPath(url);
        
        beginLoading();
        
        super.onResume();
    }
    
    /**
     * This resets the bar to 0, starts playback and restarts the timeout count. The video source
     * must already be set.
     */
    private void beginLoading()
    {
        state = State.LOADING;
        setState();
        videoView.start();
        beginProgress();
    }
    
    @Override
    protected void onPause()
    {
        videoView.pause();
        state = State.PAUSED;
        setState();
        // Stopping the ticks here keeps a paused activity from hitting the loading timeout.
        endProgress();
        super.onPause();
    }
    
    /*
     * Callback when an error is encountered during a video load
     */
    public boolean onError(MediaPlayer arg0, int arg1, int arg2)
    {
        // Also called by the loading timeout with a null player and zero codes.
        state = State.ERROR;
        setState();
        endProgress();
        final Activity activity = this;
        
        Popup.actionPopup(this, getResources().getString(R.string.video_load_error_title), getResources().getString(R.string.video_load_error_message), new Runnable()
        {
            public void run()
            {
                NavigationManager.removeActivity(activity);
                finish();
            }
        }, getResources().getString(com.belravel.nbamoji.R.string.ok));
        // Returning false leaves the error unhandled, so the player may still call onCompletion.
        // onCompletion ignores calls made in the ERROR state.
        return false;
    }
    
    /*
     * Callback when the video is prepared to play
     */
    public void onPrepared(MediaPlayer mp)
    {
        //Once onPrepared has been called, the VideoView is ready to go
        //The video itself is not fully loaded, and will request more data if a buffer runs dry
        
        postSetProgress(PROGRESS_MAX);
        // Preparation finished, so the timeout stops and the bar shows full.
        endProgress();
        // The state changes at once so onCompletion and onError see PLAYING. Only the view update
        // waits.
        state = State.PLAYING;
        
        //shift to PLAYING after a small delay - this is hack-ish, as the media controller is not coordinated with us, and will
        //overwrite the UI if we don't wait
        mainHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                state = State.PLAYING;
                setState();
            }
        }, 300);

    }
    
    /*
     * Callback for video completion
     */
    public void onCompletion(MediaPlayer mp)
    {
        //On completion, we set our current state to COMPLETED
        //One can then skip around within the video by using the seek bar or buttons
        //If one arrives at the end of the video, the onCompletion method will be called again, landing us without fail on the "play again" screen
        if (state == State.ERROR)
            return;
        
        // Shows the play-again frame and hides the video while keeping its space.
        state = State.COMPLETED;
        setState();
    }
    
    /*
     * Callback when the play again image is clicked
     */
    public void onClick(View v)
    {
        // Only playAgain has this activity as its click listener. Replay sets the same url again
        // so that the video is prepared anew.
        if (v.equals(playAgain))
        {
            DLog.v("Calling play again");
            postSetProgressLabel();
            if (Config.CANNED)
                videoView.setVideoURI(Uri.parse(url));
            else
                videoView.setVideoPath(url);
            beginLoading();
        }
    }
    
    /*
     * Set the view configuration depending on our state
     */
    private void setState()
    {
        DLog.v("Setting current state: " + state);
        // Every branch posts its view changes through runOnUiThread. They run at once on the UI
        // thread and are queued from any other thread.
        switch (state)
        {
            case INIT:
            case LOADING:
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        videoView.setVisibility(View.VISIBLE);
                        playAgainFrame.setVisibility(View.GONE);
                        progressFrame.setVisibility(View.VISIBLE);
                        // Each new load starts the bar from empty.
                        progressBar.setProgress(0);
                    }
                });
                break;
            case PLAYING:
            case PAUSED:
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        videoView.setVisibility(View.VISIBLE);
                        playAgainFrame.setVisibility(View.GONE);
                        progressFrame.setVisibility(View.GONE);
                    }
                });
                break;
            case COMPLETED:
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // INVISIBLE keeps the space of the video view in the layout
                        videoView.setVisibility(View.INVISIBLE);
                        playAgainFrame.setVisibility(View.VISIBLE);
                        progressFrame.setVisibility(View.GONE);
                    }
                });
                break;
            case ERROR:
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // On error all frames are hidden, leaving only the error popup.
                        videoView.setVisibility(View.INVISIBLE);
                        playAgainFrame.setVisibility(View.GONE);
                        progressFrame.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }
    
    /*
     * Begins the timer for incrementing the progress bar periodically
     * Cancels last active progress, etc
     */
    private void beginProgress()
    {
        // Any earlier task is cancelled first, so only one task ever ticks and the iteration count
        // stays meaningful.
        if (timer_task != null)
        {
            timer_task.cancel();
            timer_task = null;
        }
        // purge drops cancelled tasks from the timer's queue.
        timer.purge();
        timer_task = new ProgressTimerTask();
        iterations = 0;
        // The first tick runs immediately, then one follows every PROGRESS_UPDATE_PERIOD ms.
        timer.schedule(timer_task, 0, PROGRESS_UPDATE_PERIOD);
    }
    
    /*
     * Cancels ongoing progress timer
     */
    private void endProgress()
    {
        if (timer_task != null)
        {
            timer_task.cancel();
            timer_task = null;
        }
        timer.purge();
    }
    
    /*
     * Increments the progress bar periodically until we reach a certain threshold
     */
    class ProgressTimerTask extends TimerTask
    {
        /**
         * Runs on the Timer thread, so all view work is posted to the UI thread.
         */
        public void run()
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    DLog.v("...Calling Timer Task");
                    // This holds while iterations is 58 or less. Ticks 0 to 58 advance the bar,
                    // and tick 59, about 59 s after loading began, times out.
                    if ((iterations + 1) * PROGRESS_UPDATE_PERIOD < LOADING_TIMEOUT)
                    {
                        
                        // increment bar_increment every PROGRESS_UPDATE_PERIOD until we've timed out
                        if(progressBar.getProgress() + BAR_INCREMENT < 54000)
                        	progressBar.incrementProgressBy(BAR_INCREMENT);
                        
                        iterations++;
                    }
                    else
                    {
                        // video timed out
                        videoView.stopPlayback();
                        // Playback is stopped before the error path so the abandoned load cannot
                        // still report prepared.
                        onError(null, 0, 0);
                    }
                }
            });
        }
        
    }
    
    /*
     * Shows the progress frame
     */
    protected void showProgress()
    {
        // The views exist only after the first onResume, so earlier calls do nothing.
        if (progressBar == null || progressFrame == null)
            return;
        
        progressFrame.setVisibility(View.VISIBLE);
    }
    
    /*
     * Hides the progress frame
     */
    protected void hideProgress()
    {
        if (progressBar == null || progressFrame == null)
            return;
        
        progressFrame.setVisibility(View.GONE);
    }
    
    /*
     * Posts to the UI thread to show the progress frame
     */
    protected void postShowProgress()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                showProgress();
            }
        });
    }
    
    /*
     * Posts to the UI thread to hide the play again frame
     */
    protected void postHidePlayAgain()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                hidePlayAgain();
            }
        });
    }
    
    /*
     * Hides the play again frame
     */
    protected void hidePlayAgain()
    {
        if (playAgainFrame == null)
            return;
        
        playAgainFrame.setVisibility(View.GONE);
    }
    
    /*
     * Posts to the UI thread to hide the progress frame
     */
    protected void postHideProgress()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                hideProgress();
            }
        });
    }
    
    /*
     * Posts to the UI thread to hide the progress frame after a delay
     */
    protected void postHideProgress(long delay)
    {
        mainHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                hideProgress();
            }
        }, delay);
    }
    
    /*
     * Posts to the UI thread to set the progress bar value
     */
    protected void postSetProgress(final int progress)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (progressBar != null)
                {
                    progressBar.setProgress(progress);
                }
            }
        });
    }
    
    /*
     * Posts to the UI thread to set the progress label
     */
    protected void postSetProgressLabel()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                progressLabel.setText(getResources().getString(R.string.please_wait));
            }
        });
    }
    
    /**
     * Returns the intent extra as received. This is null when the caller did not pass it.
     */
    public String getAnalyticsMajorString()
    {
        return analyticsMajorRes;
    }
    
    public String getAnalyticsMinorString()
    {
        return analyticsMinorRes;
    }
    
}
