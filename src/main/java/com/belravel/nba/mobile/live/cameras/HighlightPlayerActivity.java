/*
 * Plays game camera video on a SurfaceView through one MediaPlayer, either in live mode or for a
 * replay chosen by intent extra. A controller overlay drives playback through the
 * MediaPlayerControl methods here, which mostly hide player exceptions behind default values.
 * onCreate fixes the mode and ids first; populateViews builds the views and player, loadWithNode
 * builds CameraData, and populate, which needs both, points the player at the first camera angle
 * and prepares it asynchronously. onPrepared starts playback; changing camera resets the same
 * player, while changing replay resets it and reloads data through refresh.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.xfl.league.R;

/**
 * Activity that provides an interface for viewing camera streams, selecting different cameras and showing highlights
 * 
 */
public class HighlightPlayerActivity extends LoadingActivity implements MediaPlayer.OnPreparedListener,
	MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, HighlightPlayerControllerView.MediaPlayerControl,
	MediaPlayer.OnBufferingUpdateListener{

	/**
	 * Extra keys
	 *
	 */
    public final static String EXTRA_NEXT_HIGHLIGHT_ID = "Highlight Player extra next highlight id";
    public final static String EXTRA_NEXT_HIGHLIGHT_TITLE = "Highlight Player extra next highlight title";
    public final static String EXTRA_PREV_HIGHLIGHT_ID = "Highlight Player extra prev highlight id";
    public final static String EXTRA_PREV_HIGHLIGHT_TITLE = "Highlight Player extra prev highlight title";
    public final static String EXTRA_REPLAY_ID = "Highlight Player extra replay id";
    public final static String EXTRA_GAME_ID = "Highlight Player activity extra game id";
    
    /**
     * Chosen once in onCreate: Replay when EXTRA_REPLAY_ID is present, otherwise Live.
     */
    private enum Mode {
    	Live, 
    	Replay
    }
    private Mode mode;
      
    // the camera angle and replays menu
	private HighlightPlayerControllerView controller;

    private SurfaceView videoSurface;
    private MediaPlayer player;    

    /**
     * Set in populate and changeCameraAngle; only reported to analytics in Replay mode.
     */
    private String cameraId = "";
    private String replayId;
    
    private String gameId;

    /**
     * True from onPrepared until the next stop, error, camera change or replay change; the
     * controller reads it through isValid.
     */
    private boolean playerValid = false;
    /**
     * Stays true until the first loadWithNode, and picks the analytics resource and minor string.
     */
    private boolean isLoading = true;
    /**
     * Set only when onStop's stop call succeeds, so onRestart knows the player must be prepared
     * again before it can play.
     */
    private boolean playerStopped = false;
    
    /**
     * Latest percent from onBufferingUpdate, 0 until the first update.
     */
    private int bufferPct = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Mode and ids are read before super.onCreate so they are already set for any call the
		// base onCreate makes.
		Intent intent = super.getIntent();
		if(intent.hasExtra(EXTRA_REPLAY_ID)){
			mode = Mode.Replay;
			replayId = intent.getStringExtra(EXTRA_REPLAY_ID);
		} else {
			mode = Mode.Live;
			replayId = "";
		}
		if(intent.hasExtra(EXTRA_GAME_ID)){
			gameId = intent.getStringExtra(EXTRA_GAME_ID);
		} else {
			gameId = "";
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStop() {
		// Marked invalid first; if stop throws, the failure is ignored and playerStopped stays
		// false, so onRestart will not re-prepare.
		playerValid = false;
		try{
	        player.stop();
	        playerStopped = true;
		}catch (Exception e){
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// prepareAsync leads to onPrepared, which restarts playback and hides the spinner; a
		// failure hides it here instead.
		if(playerStopped){
			playerStopped = false;
			try{
				postShowSpinner();
				player.prepareAsync();
			}catch (Exception e){
				DLog.e("", e);
				postHideSpinner();
			}
		}
	}


	@Override
	protected void onPause() {
        pause();
		super.onPause();
	}



	@Override
	protected void onDestroy() {
        player.release();
        // Cleared so changeCameraAngle's null check returns early after destruction.
        player = null;
		super.onDestroy();
	}

	@Override
	protected void populateTitlebar(){
		super.populateTitlebar();
		titlebar.setVisibility(View.GONE);
	}

	private CameraData data;
	
	@Override
	protected String getLoadingId() {
		// Replay mode loads by replay id; live mode uses an empty id.
		switch (mode){
		case Replay:
			return replayId;
		default:
			return "";
		}
	}

	@Override
	protected void loadWithNode(Node node) {
		// Page-load timing ends only on the first load; later replay reloads skip it but still
		// replace data.
		if(isLoading){
			isLoading = false;
			AnalyticsManager.endPageLoad(analyticsKeyPageLoad);		
		}
		data = new CameraData(node);
	}
	
	@Override
	protected int getLoadingPath() {
        return R.string.LOADING_PATH_CAMERAS;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// Before loading this is the load resource; after it, Live gives live_play and Replay
		// gives replay_play.
		if (isLoading){
			return R.string.analytics_res_major_new_video_load;
		}
		switch(mode){
		case Live:
			return R.string.analytics_res_major_new_video_live_play;
		default:
			return R.string.analytics_res_major_new_video_replay_play;
		}
	}
	
	@Override
	public String getAnalyticsMinorString() {
		if (isLoading) {
			return "";
		}
		switch (mode) {
		case Replay:
			return cameraId;
		default:
			return "";
		}
	}	
	
	@Override
	protected boolean reportLocationParameters() {
		return false;
	}

	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

	@Override
	protected boolean shouldRefreshOnResume() {
		return false;
	}

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}

	@Override
	protected boolean loadRequired() {
		return true;
	}
	
	@Override
	protected boolean useHttpCachePolicy() {
		return true;
	}
	
	@Override
	protected void populateViews() {
		
		setContentView(R.layout.highlight_player_activity);
		// The controller is told whether this is replay mode.
		controller =  new HighlightPlayerControllerView(this, mode == Mode.Replay);
		controller.setAnchorView((FrameLayout) findViewById(R.id.highlight_player_surface_container));

        videoSurface = (SurfaceView)findViewById(R.id.highlight_player_surface);
        // Puts the video surface in the window's media-overlay Z layer.
        videoSurface.setZOrderMediaOverlay(true);
        SurfaceHolder holder = videoSurface.getHolder();
        holder.addCallback(this);
        // Tapping the video shows the controller.
        videoSurface.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controller.show();
			}
		});
        
        // Created here with this activity as every listener; populate and the lifecycle methods
        // use this instance.
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);        
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);        
       
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// no-op
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        // The display is attached once the surface exists; video has nowhere to render before
        // that.
        player.setDisplay(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		//no-op
	}


	@Override
	protected void populate() {
        try{
    		int i;
    		postShowSpinner();    		
    		i = 0;
    		// Playback always starts on the first camera angle. Any failure here is logged and the
    		// spinner hidden, and preparation is then never started.
    		cameraId = ((CameraAngle)data.get(i)).id;

    		// Started after cameraId is set, so in Replay mode the minor string carries the first
    		// camera's id.
    		analyticsKeyPageView = AnalyticsManager.startPageView(
    				getAnalyticsMajorString(),
    				getAnalyticsMinorString(),
    				this.getAnalyticsGanString(), getAnalyticsTeamId());
    		
    		controller.setCameraAngleData(data);    		
    		controller.setMediaPlayer(this);
    		
    		// For example, with angles A and B loaded, A's id and url are used; B is reachable
    		// only through changeCameraAngle.
    		player.setDataSource(((CameraAngle)data.get(i)).url);
    		player.prepareAsync();
    		
        }catch (Exception e){
        	DLog.e("", e);
        	postHideSpinner();
        }
	}

	@Override
	public void onPrepared(MediaPlayer mp){
		// Marked valid before the controller is notified, so it sees a usable player.
		playerValid = true;
        player.start();
        controller.notifySurfacePrepared();
        postHideSpinner();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DLog.v("Media player error "+what+", "+extra);
		playerValid = false;
		postHideSpinner();
		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPct = percent;		
	}
	
	@Override
	public void onCompletion(MediaPlayer mp){
		controller.notifyEndOfStream();
	}

	@Override
	public int getBufferPercentage() {
		return bufferPct;
	}

	@Override
	public int getCurrentPosition() {
		// Any exception, such as a wrong player state or a player cleared after destruction,
		// yields 0.
		try{
			return player.getCurrentPosition();
		} catch (Exception e){
			return 0;
		}
	}

	@Override
	public int getDuration() {
		try{
			return player.getDuration();
		} catch (Exception e){
			return 0;
		}
	}

	@Override
	public boolean isValid() {
		return playerValid;
	}

	@Override
	public boolean isPlaying() {
		try{
			return player.isPlaying();
		}catch (Exception e){
			return false;
		}
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public void pause() {
		try{
			player.pause();		
		}catch (Exception e){			
		}
	}

	@Override
	public void seekTo(int pos) {
		try{
			// Seeking also resumes playback, even from a paused state.
			player.seekTo(pos);
        	player.start();			
		}catch (Exception e){}


	}

	@Override
	public void start() {		
		try{
			player.start();		
		}catch (Exception e){
			
		}
	}	

	@Override
	public void changeCameraAngle(CameraAngle camera) {
		// Guards calls arriving after onDestroy cleared the player.
		if(player == null) return;
		try{
		// The current page view is closed and a new one opened, so the new cameraId is reported.
		AnalyticsManager.endPageView(  analyticsKeyPageView );
		cameraId = camera.id;
		analyticsKeyPageView = AnalyticsManager.startPageView( getAnalyticsMajorString(), getAnalyticsMinorString(), this.getAnalyticsGanString(), getAnalyticsTeamId() );
		postShowSpinner();
		playerValid = false;
		// reset returns the player to idle, the state in which setDataSource is allowed.
		player.reset();
		player.setDataSource(camera.url);
		player.prepareAsync();
		} catch (Exception e){
			DLog.e("Error changing video source", e);
		}
	}

	@Override
	public void changeReplay(String id) {
		AnalyticsManager.endPageView(  analyticsKeyPageView );		
		playerValid = false;
		player.reset();
		// Must be set before refresh, because getLoadingId returns replayId in Replay mode.
		replayId = id;
	    refresh(false, false);
	}

	@Override
	public String getPreviousHighlightId(){
		// Before any data has loaded, these getters return empty strings.
		if(data != null) return data.prevReplayId;
		return "";
	}
	
	@Override
	public String getPreviousHighlightTitle(){
		if(data != null) return data.prevReplayTitle;
		return "";
	}
	
	@Override
	public String getNextHighlightId(){
		if(data != null) return data.nextReplayId;
		return "";		
	}

	@Override
	public String getNextHighlightTitle(){
		if(data != null) return data.nextReplayTitle;
		return "";		
	}
	
}
