/*
 * Shows a daily motion video in a landscape-locked web player, given its id from the launching
 * intent. onCreate hides the title bar and shows a spinner, then either loads the video or, when
 * no id was passed, shows an error dialog that finishes the activity. The spinner stays up until
 * the player reports a video or ad start. onResume and onPause forward to the player and toggle
 * its visibility.
 */
package com.belravel.nba.mobile.video.dailymotion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.xfl.league.R;

import java.util.HashMap;

/**
 * Activity responsible for loading a video via the daily motion web player.
 * 
 */
public class VideoPlayerActivity extends YinzMenuActivity
{

	public static final String	EXTRA_VIDEO_ID				= "Video activity extra video_id";

	public static final String	DAILY_MOTION_PLAYER_PARAM_APP = "app";
	public static final String	DAILY_MOTION_PLAYER_PARAM_API = "api";
	public static final String	DAILY_MOTION_PLAYER_PARAM_SYNDICATION = "syndication";
	public static final String	EXTRA_ANALYTICS_MAJOR_RES	= "Video activity extra analytics major res";
	public static final String	EXTRA_ANALYTICS_MINOR_RES	= "Video activity extra analytics minor res";

	private PlayerWebView	mVideoView;

	public static final String	EXTRA_TITLE					= "Video activity extra title";
	public static final String	EXTRA_URL					= "Video activity extra url";

	private String video_id;

	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		titlebar.setVisibility(View.GONE);
		setContentView(R.layout.daily_motion_video_player_activity);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		showSpinner();

		mVideoView = (PlayerWebView) findViewById(R.id.dm_player_web_view);

		// Without a video id nothing can be loaded, so the else branch drops the spinner and
		// reports the failure instead.
		if (getIntent().getStringExtra(EXTRA_VIDEO_ID) != null)
		{

			video_id = getIntent().getStringExtra(EXTRA_VIDEO_ID);

			// clear the loading spinner only once the video or an ad has
			// started playing
			mVideoView.setEventListener(new PlayerWebView.EventListener()
			{

				public void onEvent(String eventName, HashMap<String, String> data)
				{
					// Every other player event is ignored here.
					if (eventName.equals("video_start") || eventName.equals("ad_start"))
					{
						hideSpinner();
					}
				}
			});

			loadVideo();

		}
		else
		{
			hideSpinner();
			AlertDialog errorDialog = new AlertDialog.Builder(this).setTitle("Something went wrong!").setMessage("There was a problem playing the video. Please try again later.").setPositiveButton("OK", new DialogInterface.OnClickListener()
			{

				public void onClick(DialogInterface dialog, int which)
				{
					finish();
					dialog.cancel();
				}
			}).create();

			errorDialog.show();
			// Cancelling the dialog, as with the back key, finishes the activity too, so either
			// way out of the dialog closes it.
			errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				public void onCancel(DialogInterface dialog)
				{
					finish();
				}
			});

		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mVideoView.onResume();
		mVideoView.setVisible(true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mVideoView.onPause();
		mVideoView.setVisible(false);
	}
	
	/**
	 * Loads the current video into the player along with the player
	 * parameters.
	 */
	public void loadVideo()
	{
		DLog.v("Daily motion", "playing Daily motion video for id : " + video_id);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(DAILY_MOTION_PLAYER_PARAM_APP, getPackageName());
		params.put(DAILY_MOTION_PLAYER_PARAM_API, "nativeBridge");
		params.put(DAILY_MOTION_PLAYER_PARAM_SYNDICATION, getString(R.string.daily_motion_syndication_key));
		// onCreate calls this only after checking that the id extra is present, so video_id is set
		// by then.
		mVideoView.load(video_id, params);
	}
	
}
