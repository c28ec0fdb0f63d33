/*
 * Plays one audio item passed in the launching intent through a MediaPlayer and shows its title,
 * date, description and background image beside a seek bar with elapsed and remaining time labels.
 * onCreate builds the player and starts asynchronous preparation. onPrepared then starts playback
 * and a background thread that, every 500 ms, reads the position under a lock on the activity and
 * posts it to the scrubber on the UI thread. The scrubber uses a 0 to 10000 scale: a drag records
 * a target that is applied on release, and crossing 25, 50 or 75 percent fires an analytics
 * action. Playback, seek, buffer and completion events also go to heartbeat tracking, and share
 * actions build send intents from the social data in the intent.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is its own listener for player, seek bar, click and share callbacks, so the fields
 * below are shared between those callbacks and the progress thread.
 */
public class AudioActivity extends YinzMenuActivity 
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, Shareable, MediaPlayer.OnSeekCompleteListener 
{
	/**
	 * onCreate reads item.title and item.timestamp without a null check, so the launching intent
	 * must carry a SerializableMediaItem under this key.
	 */
	public static final String EXTRA_ITEM 			= "Audio activity extra item";
	public static final String EXTRA_SOCIAL_DATA 	= "Audio activity extra social share data";
	public String analyticsMajor,configImageUrl;
	public static int RES_DRAWABLE_AUDIO_BACKGROUND;
	
	private static MediaPlayer instance;
	
	private MediaPlayer 		player;
	private SerializableMediaItem item;
	private ImageView			backgroundView;
	private TextView 			timeElapsed;
	private TextView 			timeRemaining;
	private TextView 			title;
	private TextView 			date;
	private TextView 			description;
	private SeekBar 			scrubber;
	private View				buttonPlay;
	private View				shareButton;
	private View				buttonFacebook;
	private SocialShareData 	social;
	/**
	 * Progress fraction (0 to 1) from the previous onProgressChanged call; the 25/50/75 percent
	 * checks compare against it to find crossings.
	 */
	private double 				last_percent = 0;;
	private ProgressUpdateThread updateThread;
	private boolean				userSeeking;
	/**
	 * Scrubber value from the latest allowed drag, on the 0 to 10000 scale; onStopTrackingTouch
	 * turns it into a seek.
	 */
	private int					targetProgress;
	/**
	 * Set true in onPrepared and after each seek completes; while false, user drags snap back and
	 * the progress thread leaves the scrubber alone.
	 */
	private boolean				canSeek;
	/**
	 * onClick uses this to choose between starting playback and re-running initPlayer.
	 */
	private boolean				prepared;//To keep track of onPrepared()
	private long				start;
	private Date				dateObject;
	/**
	 * Must match the scrubber max set in populateViews, or the scrubber and the time maths would
	 * disagree.
	 */
	private final static double PROGRESS_MAX = 10000.0;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{	
		userSeeking = false;
		canSeek = false;
		prepared = false;
		Intent i = this.getIntent();
		item = (SerializableMediaItem) i.getSerializableExtra( EXTRA_ITEM );
		social = (SocialShareData) i.getSerializableExtra( EXTRA_SOCIAL_DATA );
		// A parse failure only prints the trace and leaves dateObject null, which hides the date
		// label and the date titlebar title.
		if( !TextUtils.isEmpty(item.timestamp)) {
			try {
				dateObject = DateFormatter.parseIso8601(item.timestamp);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// analyticsMajor is a public field, so a value already set is kept and the audio default
		// is used only when it is empty.
		if(TextUtils.isEmpty(analyticsMajor) )
			analyticsMajor = getResources().getString(R.string.analytics_res_major_audio);

		
		DLog.v( "Social Node: " + ( ( social != null ) ? ( "FB: " + social.facebook + " T: " + social.twitter + " Text: " + social.text ) : ( "is null" ) ) );
		
		// Listeners are registered before initPlayer so that onPrepared and onError are in place
		// for this preparation.
		player = new MediaPlayer();	
		player.setOnErrorListener( this );
		player.setOnPreparedListener( this );
		player.setOnSeekCompleteListener( this );
		player.setOnCompletionListener( this );
		player.setOnInfoListener( this );
		//keep track of when loading occurs
		start = System.currentTimeMillis();
		player.setOnBufferingUpdateListener( new MediaPlayer.OnBufferingUpdateListener(){
			@Override
			public void onBufferingUpdate( MediaPlayer mp, int percent ) {
				//Buffering events...
				DLog.v( "OnBufferingUpdate(): " +mp.hashCode() + " : " +( ( System.currentTimeMillis() - start ) ) + " : " + percent + " : " + Thread.currentThread() );
			}
		});

		
		// The player is set up before super.onCreate; prepareAsync returns at once and playback
		// begins later in onPrepared.
		initPlayer();
		super.onCreate( savedInstanceState );
		showSpinner();
		
		config();
		
		// Reports a listen action for this item once per activity creation.
		LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.LISTEN_POD, item.title, item.id));
	}
	
	private void config() {
		// The Background image is applied only when backgroundView is already set; the titlebar is
		// refreshed on the UI thread.
		final String url = ConfigLoader.retrieveConfig("audio_config").getTextForChild("Background");
		
		if(url!=null && !url.isEmpty() && backgroundView != null) {
			Picasso.get().load(url).into(backgroundView);
		}
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				DLog.v("SETTING LOADDED DATA");
				
				populateTitlebar();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		DLog.v("Calling onDestroy() in AudioActivity");
		AdobeManager.trackAudioHeartbeatUnload();
		releaseMediaPlayer();
		super.onDestroy();
	}
	
	private void releaseMediaPlayer() {
		// Locks on the activity, the same monitor the progress thread holds while reading the
		// player, so the player is never released in the middle of that read; a null player also
		// ends the thread's loop.
		synchronized( this ) {
			if( player != null ) {
				player.release();
				player = null;
			}
		}
	}
	
	@Override
	protected void onResume() {
		// The progress thread restarts only when preparation has finished and audio is playing;
		// onPause always stops it.
		if(prepared) {
			if (player.isPlaying()) {
				startUpdateThread();
			}
		}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		stopUpdateThread();
		super.onPause();
	}

	
	@Override
	protected void populateTitlebar() 
	{		
		// With no title set, a parsed date becomes the title as abbreviated month, day and
		// four-digit year.
		if(TextUtils.isEmpty(mTitle) && dateObject!=null){
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
			String result =  sdf.format(dateObject);
			if(!TextUtils.isEmpty(result)){
				mTitle = result;
			}
		}
		super.populateTitlebar();

		// Kept in a field because onClick compares the clicked view with this reference to start a
		// system share.
		shareButton = titlebar.setRightIconButton( R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION );
		shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
	}
	
	@Override
	protected void populateViews() {		
		// backgroundView is assigned further down, so on the first call config skips its
		// background load and the image choice at the end of this method applies.
		config();
	
		setContentView(R.layout.audio_activity);
		
		//set up the Layouts
		timeElapsed 			= this.format.formatTextView( this, R.id.audio_time_elapsed, "00:00" );
		timeRemaining 			= this.format.formatTextView( this, R.id.audio_time_remaining, "-00:00" );
		scrubber				= (SeekBar) findViewById( R.id.audio_scrubber );
		if( scrubber != null ) 
		{
			scrubber.setOnSeekBarChangeListener( this );
			// 10000 is the same scale as PROGRESS_MAX.
			scrubber.setMax( 10000 );
		}		
		buttonPlay				= findViewById( R.id.audio_button_play );
		if( buttonPlay != null )
		{
			buttonPlay.setOnClickListener( this );
		}	
		title 					= (TextView) findViewById( R.id.audio_title );
		if( title != null )
		{
			title.setText( item.title );
		}
		date = (TextView) findViewById( R.id.audio_date );
		if( date != null && dateObject!=null)
		{
			// Full month name, day, year and 12-hour time with no am/pm marker, then uppercased.
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy h:mm", Locale.getDefault());
			String result =  sdf.format(dateObject);
			
			date.setText(result.toUpperCase(Locale.getDefault()));
			
		}
		description 	= (TextView) findViewById( R.id.audio_description );
		if( description != null ) 
		{
			description.setText( item.description );
		}
		backgroundView = (ImageView) findViewById( R.id.audio_background );
		// Background priority is the item thumbnail, then configImageUrl, then a generic audio
		// bitmap; the layout must contain audio_background, since the last branch does not check
		// for null.
		if(!TextUtils.isEmpty(item.thumbUrl)) {
			Picasso.get().load(item.thumbUrl).into(backgroundView);
		}else if(!TextUtils.isEmpty(configImageUrl)) {
			Picasso.get().load(configImageUrl).into(backgroundView);
		}else {
			backgroundView.setImageBitmap( MediaIconFactory.getGenericBitmap( this , MediaItem.Type.AUDIO ) );
		}
	}
	
	private void initPlayer()
	{
		try 
		{
			DLog.v("Trying url: "+item.url);
			// In canned mode the URL is parsed as a Uri and resolved with this context; otherwise
			// it is passed as a plain path. reset comes first so this method can run again after a
			// failed preparation.
			if( Config.CANNED )
			{
				player.reset();
				player.setDataSource( this, Uri.parse( item.url ) );
			}
			else
			{	
				player.reset();
				player.setDataSource( item.url );
			}			
			// Any exception is only logged and prepared stays false, so a later play tap calls
			// initPlayer again.
			player.prepareAsync();
		} 
		catch (IllegalArgumentException | IllegalStateException | IOException e) 
		{			
			//TODO handle these errors as errors instead of exceptions
			DLog.e("Error setting data source", e);
		}
	}
	
	@Override
	public void onClick( View v ) 
	{
		// While playing, the button pauses and stops progress updates; otherwise it starts
		// playback if prepared, or reloads the source and shows the spinner.
		if( v.equals( buttonPlay ) )
		{
			if( player.isPlaying() )
			{
				buttonPlay.setBackgroundResource( R.drawable.audio_play_state );
				buttonPlay.setContentDescription( getString( R.string.acc_audio_activity_play ) );
				player.pause();
				AdobeManager.trackAudioHeartbeatPause();
				stopUpdateThread();
			}
			else
			{
				if (prepared) 
				{
					buttonPlay.setBackgroundResource( R.drawable.audio_pause_state );;
					buttonPlay.setContentDescription( getString( R.string.acc_audio_actiivty_pause ) );
					player.start();
					AdobeManager.trackAudioHeartbeatPlay();
					startUpdateThread();
				}
				else
				{
					initPlayer();
					postShowSpinner();
				}
			}
		}
		else if( v.equals( shareButton ) && social != null )
		{
			systemShare();
		}
		else if( v.equals( buttonFacebook ) && social != null )
		{
			shareOnFacebook();
		}
		
		// The superclass handler runs for every click, including the play and share buttons.
		super.onClick( v );
	}

	@Override
	public boolean onError( MediaPlayer mp, int what, int extra ) {
		
		//hide the spinner
		postHideSpinner();
		
		DLog.v("Error: what: "+what+" extra: "+extra);
		
		//the -38 error and the (1, -1010) error are suppressed without a popup
		if(what==-38){
			DLog.v("Found error -38.  Not showing popup.");
			return true;
		}
		if(what==1 && extra==-1010){
			DLog.v("Found error 1, -1010.  Not showing popup.");
			return true;
		}
		
		// For other errors the popup is shown and false is returned, so MediaPlayer then calls
		// onCompletion, which logs the 100 percent analytics action.
		Popup.popup(this, this.getResources().getString(R.string.audio_download_loading_error_title), this.getResources().getString(R.string.audio_download_loading_error_message));
		
		//return true if we don't want the OnCompletionListener to be called
		return false;
	}

	@Override
	public void onPrepared( MediaPlayer player ) 
	{
		DLog.v( "Calling onPrepared():  : " + player.hashCode() + " : " + ( ( System.currentTimeMillis() - start ) ) + " : " + Thread.currentThread() );
		// Both flags are set before playback starts so that play taps and scrubber drags work from
		// this point on.
		prepared = true;
		canSeek = true;
		
		AdobeManager.trackAudioHeartbeatLoad(this.getAnalyticsMajorString(), item.title, getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID), this.player.getDuration());
		
		//hide the spinner
		this.postHideSpinner();
		
		// Playback starts automatically once preparation finishes, so the button shows the pause
		// state at once.
		buttonPlay.setBackgroundResource( R.drawable.audio_pause_state );
		this.player.start();
		startUpdateThread();
		
		AnalyticsManager.registerAction("POD_IMP", "", getAnalyticsMajorString(), getAnalyticsMinorString());
		AdobeManager.trackAudioHeartbeatPlay();
	}

	@Override
	public void onSeekComplete( MediaPlayer mp ) 
	{
		// A finished seek re-enables user seeking and lets the progress thread update the scrubber
		// again.
		canSeek = true;
	}

	@Override
	public void onCompletion( MediaPlayer mp ) 
	{
		DLog.v("Calling onComplete()");
		
		AnalyticsManager.registerAction("POD_100", "", getAnalyticsMajorString(), getAnalyticsMinorString());
		AdobeManager.trackAudioHeartbeatComplete();
	}

	@Override
	public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) 
	{
		if (fromUser) 
		{
			//check to see if we're allowed to seek.  if not, snap back to correct position.
			if( canSeek )
			{
				// Only the target is recorded here; the actual seek happens on release, in
				// onStopTrackingTouch.
				targetProgress = progress;
			}
			else 
			{				
				// Snap-back example: position 30000 ms of 120000 ms gives 0.25 × 10000 = 2500.
				double percent = (double)player.getCurrentPosition() / player.getDuration() * PROGRESS_MAX;
				//scrub snap-back
				scrubber.setProgress( (int)percent );
			}
		}
		

		final TextView tE = timeElapsed;
		final TextView tR = timeRemaining;
		// Whole elapsed seconds: progress 2500 with duration 120000 ms gives 0.25 × 120000 = 30000
		// ms, so 30; remaining is (120 − 30) × 1000 = 90000 ms, shown as "-01:30".
		final int elapsedCoarse = (int)( ( ( progress / PROGRESS_MAX ) * (double) player.getDuration() ) / 1000d );
		final int remaining = (int)( ( player.getDuration() / 1000 ) - elapsedCoarse ) * 1000;
		
		runOnUiThread( new Runnable() 
		{	
			@Override
			public void run() 
			{					
				//update the time text
				tE.setText(timeText( elapsedCoarse * 1000 ) );
				tR.setText( "-" + timeText( remaining ) );
			}
		});				
		
		// The else-if chain fires at most one event per change, so a jump from 0.1 to 0.8 fires
		// only POD_25; moving back below a threshold and crossing it again fires it again.
		double percent_complete = progress / PROGRESS_MAX;
		
		if( percent_complete >= 0.25f && last_percent < 0.25f )
		{
			AnalyticsManager.registerAction("POD_25", "", getAnalyticsMajorString(), getAnalyticsMinorString());
		}
		else if( percent_complete >= 0.5f && last_percent < 0.5f )
		{
			AnalyticsManager.registerAction("POD_50", "", getAnalyticsMajorString(), getAnalyticsMinorString());
		}
		else if( percent_complete >= 0.75f && last_percent < 0.75f )
		{
			AnalyticsManager.registerAction("POD_75", "", getAnalyticsMajorString(), getAnalyticsMinorString());
		}
		
		last_percent = percent_complete;
	}

	@Override
	public void onStartTrackingTouch( SeekBar seekBar ) 
{
		userSeeking = true;
		
		AdobeManager.trackAudioHeartbeatSeekStart();
	}

	@Override
	public void onStopTrackingTouch( SeekBar seekBar ) 
	{
		userSeeking = false;
		
		// Example: targetProgress 5000 with duration 200000 ms seeks to 0.5 × 200000 = 100000 ms.
		double percent = (double)targetProgress / PROGRESS_MAX;				
		double seek_time = percent * (double) player.getDuration();					
		player.seekTo( (int) seek_time );
		
		AdobeManager.trackAudioHeartbeatSeekEnd();
	}
	
	/**
	 * Example: 95000 ms gives 1 minute and 35 seconds, "01:35"; minutes are not wrapped into
	 * hours, so 3725000 ms gives "62:05".
	 */
	private static String timeText( int milli_seconds )
	{
		StringBuilder sb = new StringBuilder(); 
		Formatter formatter = new Formatter( sb );
		int minutes = milli_seconds / 60000;
		int seconds = ( milli_seconds - ( minutes * 60000 ) ) / 1000;
		formatter.format("%02d:%02d", minutes, seconds);
		return sb.toString();
	}
	
	private void startUpdateThread() {
		// Any running thread is interrupted first, so the field refers to at most one update
		// thread.
		if( updateThread != null ) {
			stopUpdateThread();
		}
		updateThread = new ProgressUpdateThread();
		updateThread.start();
	}
	
	private void stopUpdateThread() {
		if( updateThread != null ) {
			updateThread.interrupt();
			updateThread = null;
		}
	}
	
	/**
	 * Loops until it is interrupted, which ends its sleep, or until the player is released and set
	 * to null.
	 */
	private class ProgressUpdateThread extends Thread {
		
		static final long updatePeriodMillis = 500;
		
		@Override
		public void run() {
			while( player != null ) {
				try {
					sleep( updatePeriodMillis );
				} catch (InterruptedException e) {
					return;
				}
				
				final int progress;
				final int position;
				// The null check is repeated inside the lock because releaseMediaPlayer may have
				// run during the sleep.
				synchronized( AudioActivity.this ) {
					if( player == null ) {
						return;
					}
					
					position = player.getCurrentPosition();
					progress = (int)( ( (double)position / player.getDuration() ) *  PROGRESS_MAX );
				}
				runOnUiThread( new Runnable() 
				{	
					@Override
					public void run() 
					{	
						// Skipped while the user is dragging or a seek is pending, so the update
						// does not fight the drag.
						if( !userSeeking && canSeek && scrubber != null )
						{
							scrubber.setProgress( progress );
						}
					}
				});
				// Sends the position in milliseconds to the heartbeat tracker on every cycle,
				// whether or not the scrubber moved.
				AdobeManager.updateAudioHeartbeatTime(position);
			}
		}
	}
	
	@Override
	public boolean onInfo( MediaPlayer mp, int what, int extra ) 
	{
		if( what == MediaPlayer.MEDIA_INFO_BUFFERING_START )
		{
			AdobeManager.trackAudioHeartbeatBufferStart();
		}
		else if( what == MediaPlayer.MEDIA_INFO_BUFFERING_END )
        {
			AdobeManager.trackAudioHeartbeatBufferEnd();
        }
		// Returning false leaves the info event unhandled; it is used here only for buffering
		// analytics.
		return false;
	}	
	
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
		// Only a successful result with this request code counts: it logs the tweet event and
		// reports both a tweet and a share-content loyalty action.
		if ( requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK )
		{
			//analytics
			AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString( R.string.analytics_event_minor_tweet_submit ) );

			//loyalty actions
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
		}
	}
	
	@Override
	public void shareOnFacebook() 
	{	
		// In canned mode a popup is shown in place of the Facebook dialog.
		if( Config.CANNED )
		{
			Popup.popup( this, getResources().getString( R.string.facebook_share_title ), getResources().getString( R.string.facebook_share_message ) );
		}
		else
		{		
			//analytics
			String analytic_minor = getResources().getString( R.string.analytics_event_minor_facebook_submit );
			AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), analytic_minor );
			final String default_image_url = getResources().getString( R.string.facebook_url_default_image );
			
			DLog.v( "Social Node: FB: " + social.facebook + " T: " + social.twitter + " Text: " + social.text );
						
			// The link share goes ahead only if the dialog can show link content; otherwise
			// nothing is shown after the analytics event.
			if(ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(social.url))
					.build();
				shareDialog.show(content);
			}
		}
	}

	@Override
	public void shareInEmail() 
	{
		//analytics
		String analytic_minor = getResources().getString( R.string.analytics_event_minor_email_share );
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), analytic_minor );
		
		Intent email_intent = new Intent( android.content.Intent.ACTION_SEND ) ;
		email_intent.setType( "plain/text" );
		email_intent.putExtra( android.content.Intent.EXTRA_EMAIL, "" );
		email_intent.putExtra( android.content.Intent.EXTRA_SUBJECT, getResources().getString( R.string.audio_email_share_subject) );
		// The body is the share text, a space, then the share URL.
		email_intent.putExtra( android.content.Intent.EXTRA_TEXT, social.text + " " + social.url );
		startActivity( Intent.createChooser( email_intent, "Send email via" ) );	
	}

	@Override
	public void shareInTextMessage() 
	{
		//analytics
		String analytic_minor = getResources().getString( R.string.analytics_event_minor_sms_share );
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), analytic_minor );
		
		Intent sms_intent = new Intent( android.content.Intent.ACTION_VIEW );
    	sms_intent.putExtra( "address" , "" );
    	// The SMS body uses the same text-plus-URL string as the email share.
    	sms_intent.putExtra( "sms_body" , social.text + " " + social.url );
    	sms_intent.setType( "vnd.android-dir/mms-sms" );
    	startActivity( sms_intent );	
	}
	
	@Override
	public void systemShare()
	{
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR" );
	
		Intent shareIntent = new Intent();
		shareIntent.setAction( Intent.ACTION_SEND );
		// Text and URL are separated by a newline here, not a space.
		shareIntent.putExtra( Intent.EXTRA_TEXT, social.text + "\n" + social.url);
		shareIntent.setType( "text/plain" );

		startActivity(Intent.createChooser(shareIntent, (String)null));
	}

	@Override
	public String getAnalyticsMajorString() {
		return analyticsMajor;
	}

	@Override
	public String getAnalyticsMinorString() {
		return item.id;
	}
	
	@Override
	public Object getAnalyticsExtraDataObject() {
		return item;
	}
	
	@Override
	protected HashMap<String,String> getAdobeExtraVars() {
		HashMap<String,String> extraVars = super.getAdobeExtraVars();
		
		// The parent may return null, so a fresh map is made before the audio id and name are
		// added.
		if(extraVars==null){
			extraVars = new HashMap<String,String>();
		}
		extraVars.put("audio_id", getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
		extraVars.put("audio_name", item.title);
		
		return extraVars;
	}


}
