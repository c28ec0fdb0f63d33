/*
 * Lists downloadable audio items parsed from a loaded feed, streams a preview of the tapped item
 * through one MediaPlayer, and saves the item's download file to the public ringtones directory.
 * Tapping a row resets the player and prepares it asynchronously; onPrepared sets the prepared and
 * canSeek flags that gate the play button and scrubbing. While playback runs, a background
 * ProgressUpdateThread polls the position every 500 ms and posts scrubber updates to the UI
 * thread, on a 0 to 10000 progress scale converted to and from milliseconds. Downloading fetches
 * bytes on a worker thread, then writes and media-scans them on the UI thread. The player field is
 * shared with the polling thread and guarded by locking on the activity.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.wallpapers.Downloadable;
import com.belravel.xfl.league.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Formatter;

/**
 *	Audio playback UI for the Audio Subsection of the Media Section
 */
public class AudioDownloadActivity extends LoadingActivity
implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, 
MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {

	public static final String EXTRA_ITEM = "Audio activity extra item";
	public static final String EXTRA_SOCIAL_DATA = "Audio activity extra social share data";

	/**
	 * Created once in onCreate and reused for every selected item; set to null only by
	 * releaseMediaPlayer, which the polling thread checks to know when to stop.
	 */
	private MediaPlayer player;
	private AudioDownloadData data;
	private TextView timeElapsed, timeRemaining;
	private SeekBar scrubber;
	private View buttonPlay, buttonDownload;
	/**
	 * Target file chosen when the download button is tapped; saveFileSync later writes to this
	 * field rather than taking it as an argument.
	 */
	private File file;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, so the polling thread does not
	 * overwrite the scrubber while the user drags it.
	 */
	private boolean userSeeking = false;
	/**
	 * False from a row tap until onPrepared; play is only started while this is true.
	 */
	private boolean prepared;
	/**
	 * Starts false and is set true by onPrepared and onSeekComplete; until then user drags are
	 * snapped back to the playing position.
	 */
	private boolean canSeek = false;
	
	private int selectedItemPosition = -1;
	private Downloadable selectedItem;

	private ListView list;
	private AudioDownloadAdapter listAdapter;

	// Convert to percentage of max -> internal progress agent
	private int targetProgress;

	/**
	 * Timestamp logged in onPrepared to show how long preparation took since onCreate.
	 */
	private long start;
	/**
	 * Scrubber range; 10000 steps give progress a resolution of one hundredth of a percent of the
	 * track.
	 */
	private static final double PROGRESS_MAX = 10000.0;

	private static MediaPlayer instance;

	private ProgressUpdateThread updateThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Each extra only overrides a field when present, so absent extras leave the inherited
		// defaults in place.
		Intent intent = getIntent();

		if (intent.hasExtra("YinzMenuActivity title param")) {
			mTitle = intent.getStringExtra("YinzMenuActivity title param");
		}
		if (intent.hasExtra("YinzMenuActivity major res param")) {
			analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param");
		}
		if (intent.hasExtra("YinzMenuActivity minor res param")) {
			analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param");
		}
		if (intent.hasExtra("YinzMenuActivity path param")) {
			path = intent.getStringExtra("YinzMenuActivity path param");
		}
		if (intent.hasExtra("YinzMenuActivity id param")) {
			id = intent.getStringExtra("YinzMenuActivity id param");
		}
		if (intent.hasExtra("YinzMenuActivity url param")) {
			url = intent.getStringExtra("YinzMenuActivity url param");
		}

		if (TextUtils.isEmpty(analyticsMajorRes)) {
			analyticsMajorRes = getResources().getString(R.string.analytics_res_major_ringtones);
		}

		// The player and its listeners are set up before super.onCreate so they exist before
		// anything the superclass runs.
		player = new MediaPlayer();
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnCompletionListener(this);
		start = System.currentTimeMillis();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		DLog.v("Calling onDestroy() in AudioActivity");
		releaseMediaPlayer();
		super.onDestroy();
	}

	private void releaseMediaPlayer() {
		// Locks the same monitor as the polling thread, so the thread never reads a player that is
		// being released.
		synchronized( this ) {
			if( player != null ) {
				player.release();
				player = null;
			}
		}
	}

	@Override
	protected String getLoadingUrl() {
		if (this.url != null) {
			return BaseConfig.getBaseUrl(getOverrideLeagueString()) + url;
		} else {
			return null;
		}
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new AudioDownloadData(node);
	}

	@Override
	protected void onResume() {
		// onPause stops the polling thread, so it is restarted here only when a prepared track is
		// still playing.
		if (prepared && player.isPlaying()) {
			startUpdateThread();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		stopUpdateThread();
		super.onPause();
	}

	@Override
	protected void populateTitlebar() {
		if (TextUtils.isEmpty(mTitle)) {
			mTitle = "Ringtones";
		}
		super.populateTitlebar();
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.audio_download_activity);

		// Setup template adapter
		listAdapter = new AudioDownloadAdapter(this);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);

		// Player UI
		timeElapsed = format.formatTextView(this, R.id.audio_time_elapsed,"00:00");
		timeRemaining = format.formatTextView(this, R.id.audio_time_remaining,"-00:00");

		// Scrubber
		scrubber = (SeekBar) findViewById(R.id.audio_scrubber);
		DLog.v("Setting seek bar listener and seek bar max");
		
		scrubber.setOnSeekBarChangeListener(this);
		
		scrubber.setMax((int) PROGRESS_MAX);

		// Playback Controls
		buttonPlay = findViewById(R.id.audio_button_play);
		buttonPlay.setOnClickListener(this);

		buttonDownload = findViewById(R.id.audio_button_download);
		buttonDownload.setOnClickListener(this);
	}

	@Override
	protected void populate() {
		ArrayList<AudioRow> rows = new ArrayList<AudioRow>();
		// One AudioRow per parsed item, in feed order.
		for (Downloadable item : data) {
			rows.add(new AudioRow(item));
		}
		listAdapter.setItems(rows);
		list.invalidateViews();
	}

	private void initPlayer() {
		try {
			DLog.v("Trying url: " + selectedItem.preview_url);
			if( Config.CANNED ) {
				player.reset();
				player.setDataSource(this, Uri.parse(selectedItem.preview_url));
			}
			else {
				player.reset();
				player.setDataSource(selectedItem.preview_url);
			}
			player.prepareAsync();
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DLog.e("Error setting data source", e);
			postHideSpinner();
		}
	}

	@Override
	public void onClick(View v) {
		// Play toggles: a playing track is paused and polling stops; otherwise playback starts
		// only once prepared, so taps while still preparing do nothing.
		if (v.equals(buttonPlay)) {
			if(selectedItem == null){
				Popup.popup(this, getResources().getString(R.string.audio_download_select_title), 
						getResources().getString(R.string.audio_download_preview_message));
				return;
			}
			if (player.isPlaying()) {
				DLog.v("Pausing player");
				buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
				buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_play));
				player.pause();
				stopUpdateThread();
			} else if (prepared) {
				DLog.v("Starting player");
				buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
				buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_pause));
				player.start();
				startUpdateThread();
			}
		} else if (v.equals(buttonDownload)) {
			final Downloadable d = selectedItem;
			
			if (d == null) {
				Popup.popup(this, getResources().getString(R.string.audio_download_select_title), 
						getResources().getString(R.string.audio_download_select_download_message));
				return;
			}
			
			// Get the file
			file = fileForAlarmPublicStorage(d);
			DLog.v("Created file for audio download: " + file.getAbsolutePath());
			DLog.v("File exists: " + file.exists());
			if (file.exists()) {
				// Warn user that file exists
				Popup.popup(this, 
						getResources().getString(R.string.audio_download_exists_error_title), 
						getResources().getString(R.string.audio_download_exists_error_message));
				return;
			} else {
				// Download the file to disk
				AnalyticsManager
				.registerEvent(
						"RINGTONE_DOWNLOAD",
						selectedItem.id, 
						"RINGTONE_DOWNLOAD");
				DLog.v("Downloading item so just called registerEvent");
				if(d != null){
					Popup.actionPopup(this,
							getResources().getString(R.string.audio_download_download_title),
							getResources().getString(R.string.audio_download_download_message),
							new Runnable() {

								@Override
								public void run() {
									postShowSpinner();
									// The network fetch runs off the UI thread; downloadFileSync
									// posts the save back to the UI thread.
									new Thread(){
										public void run(){
											downloadFileSync(d);
										}
									}.start();
								}
							}, getResources().getString(com.belravel.nbamoji.R.string.ok),
							new Runnable(){
								@Override
								public void run() {
								}
							}, getResources().getString(R.string.cancel));
				}
			}
		}
		// Reached for every click except the early returns on missing selection or an existing
		// file.
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> list, View item, int position, long id) {
		DLog.v("Claling on item clicked");
		AudioRow row = listAdapter.itemAtIndex(position);
		selectedItem = row.item;
		selectedItemPosition = position;
		// Restyles the rows on screen now, while setSelectedId makes rows built later pick up the
		// same highlight.
		setSelectedListItemState(row.item.id);
		listAdapter.setSelectedId(selectedItem.id);
		// Cleared before preparing so play taps and remaining-time updates wait for the new track.
		prepared = false;
		resetPlayerControls();

		// The spinner stays until onPrepared, onError or a failed data source hides it.
		postShowSpinner();
		initPlayer();
	}

	private void setSelectedListItemState(String newSelectedItemId) {
		// Only the currently visible child views exist here; each carries its item id as its tag,
		// set by the adapter.
		for (int i=0; i<list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			String id = (String) v.getTag();
			if (id.equals(newSelectedItemId)) {
				v.setBackgroundResource(R.drawable.table_item_tap);
			} else {
				v.setBackgroundResource(R.drawable.table_item);
			}
		}
	}

	private void resetPlayerControls() {
		findViewById(R.id.audio_player_background).setVisibility(View.VISIBLE);

		// Player Controls
		scrubber.setProgress(0);
		timeElapsed.setText(getResources().getString(R.string.blank_time_elapsed));
		timeRemaining.setText(getResources().getString(R.string.blank_time_remaining));
		buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
		buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_play));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		postHideSpinner();
		if(what == -38)
		{
			DLog.v("FOund error -38.  Not showing popup.");
			//This error Occurs but somehow the Media Player still works so we do not want to show the popup
			return true;
		}
		Popup.popup(this, getResources().getString(R.string.audio_download_loading_error_title), 
				getResources().getString(R.string.audio_download_loading_error_message));
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		DLog.v("Calling onPrepared():  : " + mp.hashCode() + " : " + (System.currentTimeMillis() - start) + " : " + Thread.currentThread());
		prepared = true;
		canSeek = true;
		DLog.v("file is prepared: checking player duration: " + player.getDuration());
		postHideSpinner();

		// For example a duration of 95000 ms shows "-01:35".
		timeRemaining.setText("-" + timeText(player.getDuration()));
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		canSeek = true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		DLog.v("Setting button back to play icon");
		buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
	}

	@Override
	public void onProgressChanged(SeekBar scrubber, int progress, boolean fromUser) {
		DLog.v("Calling on progress changed:");
		if (fromUser) {
			// User is sliding this scrubber
			if (canSeek) {
				// Change listener does not need to do work
				targetProgress = progress;
			} else {
				// User should not be dragging this scrubber
				// Set progress by time
				double percent = (double)(player.getCurrentPosition()) / (double)(player.getDuration());
				int convertedProgress = (int)(percent * PROGRESS_MAX);
				this.scrubber.setProgress(convertedProgress);
			}
		}
		// Converts progress to whole seconds: progress 2500 with a 200000 ms track gives 50000 ms,
		// then 50 s; elapsed shows "00:50" and remaining (200 - 50) * 1000 = 150000 ms shows
		// "-02:30".
		int currentMilli = (int)((((double)(progress))/PROGRESS_MAX)*player.getDuration());
		currentMilli = currentMilli / 1000;
		final int elapsedCoarse = currentMilli * 1000;
		final int remaining = (player.getDuration()/1000 - currentMilli) * 1000;
		// Posted to the UI thread since this also runs for progress set from other paths.
		runOnUiThread(new Runnable() {
			public void run() {
				timeElapsed.setText(timeText(elapsedCoarse));
				if (prepared) {
					timeRemaining.setText("-" + timeText(remaining));
				}
			}
		});

	}

	@Override
	public void onStartTrackingTouch(SeekBar scrubber) {
		userSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar scrubber) {
		userSeeking = false;
		// Maps the last allowed drag position to milliseconds: progress 5000 on a 180000 ms track
		// seeks to 90000 ms.
		double percent = (double) targetProgress / PROGRESS_MAX;
		double milli = (double) (player.getDuration());
		milli = milli * percent;
		player.seekTo((int)milli);
	}

	/**
	 * Formats milliseconds as two-digit minutes and seconds, dropping the remainder: 125500 ms
	 * gives 2 minutes, (125500 - 120000) / 1000 = 5 seconds, "02:05".
	 */
	private static String timeText(int milli) {
		StringBuilder b = new StringBuilder();
		Formatter f = new Formatter(b);
		int minutes = milli / 60000;
		int seconds = (milli - (minutes*60000)) / 1000;
		f.format("%02d:%02d",minutes,seconds);
		return b.toString();
	}

	private class ProgressUpdateThread extends Thread {
		static final long updatePeriodMillis = 500;

		public void run() {
			// Ends when interrupted by stopUpdateThread or when the player has been released.
			while (player != null) {
				try {
					Thread.sleep(updatePeriodMillis);
				} catch (InterruptedException ie) {
					break;
				}
				if (player != null) {
					final int progress;
					synchronized (AudioDownloadActivity.this) {
						// The player can be released between the unlocked check and taking the
						// lock, so it is checked again while holding it.
						if (player == null)
							break;
						progress = (int) (((double) (player.getCurrentPosition()) / (double) (player.getDuration())) * PROGRESS_MAX);
					}
					runOnUiThread(new Runnable() {
						public void run() {
							// Skips the update while the user drags or before seeking is allowed,
							// so the thumb does not jump under the finger.
							if (!userSeeking && canSeek && scrubber != null) {
								scrubber.setProgress(progress);
							}
						}
					});
				} else {
					break;
				}
			}
		}
	}

	private void startUpdateThread() {
		// Only one polling thread runs at a time; an existing one is interrupted first.
		if (updateThread != null) {
			stopUpdateThread();
		}
		updateThread = new ProgressUpdateThread();
		updateThread.start();
	}

	private void stopUpdateThread() {
		if (updateThread != null) {
			updateThread.interrupt();
			updateThread = null;
		}
	}

	// Acquires the file from its web URL and hands the data on to be saved.
	// Warns the user if there is a problem downloading the file.
	private void downloadFileSync(Downloadable item) {

		// Begin download
		final Connection connection = ConnectionFactory.getConnection(item.download_url, ConnectionFactory.RequestMethod.GET, null, null, null, false, true, false);
		// Only HTTP 200 leads to a save; any other code shows an error popup.
		if (connection.code == 200) {

			// Save file
			runOnUiThread(new Runnable() {
				public void run() {
					saveFileSync(connection.data);
				}
			});

		} else {
			Popup.popup(this, 
					getResources().getString(R.string.audio_download_download_error_title), 
					getResources().getString(R.string.audio_download_download_error_title));
		}
		// Runs right after the save is posted, not after it finishes.
		postHideSpinner();
	}

	private void saveFileSync(byte[] data) {

		if (data == null) {
			Popup.popup(this, 
					getResources().getString(R.string.audio_download_save_error_title), 
					getResources().getString(R.string.audio_download_save_error_message));
			return;
		}

		// Check Storage
		String state = Environment.getExternalStorageState();
		DLog.v("...External Storage state: " + state);
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		// Only MEDIA_MOUNTED allows writing; a read-only mount counts as available but still leads
		// to the storage error below.
		switch (state) {
		case Environment.MEDIA_MOUNTED:
			mExternalStorageAvailable = mExternalStorageWriteable = true;
			break;
		case Environment.MEDIA_MOUNTED_READ_ONLY:
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
			break;
		default:
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		if (!(mExternalStorageAvailable && mExternalStorageWriteable)) {
			DLog.v("Device storage media unavailable: state:" + state);
			Popup.popup(this, 
					getResources().getString(R.string.audio_download_save_error_title), 
					getResources().getString(R.string.audio_download_storage_error_message_2));

		} else {
			try {
				if (file == null) {
					Popup.popup(this, 
							getResources().getString(R.string.audio_download_save_error_title), 
							getResources().getString(R.string.audio_download_storage_error_message_1));
					return;
				}
				DLog.v("...Attempting to save file to : " + file.getAbsolutePath());

				//open output stream and write data to the file
				OutputStream output = new FileOutputStream(file);
				try {
					output.write(data);
					output.close();
				} catch (IOException e) {
					// The stream is closed and the partial file deleted before rethrowing, so the
					// outer catch shows the save error without leaving a truncated file.
					try {
						output.close();
					} catch (IOException closeError) {
						// The write error is the one reported.
					}
					file.delete();
					throw e;
				}

				// Make the saved file known to the media scanner
				MediaScannerConnection.scanFile(AudioDownloadActivity.this, 
						new String[] { file.toString() }, null, 
						new MediaScannerConnection.OnScanCompletedListener() { 
					public void onScanCompleted(String path, Uri uri) {
					} 
				});

				// Alert user of successful save
				Popup.popup(this, 
						getResources().getString(R.string.audio_download_save_success_title), 
						getResources().getString(R.string.audio_download_save_success_message));

			} catch (IOException e) {
				DLog.v("ExternalStorage Error writing " + file + ": " + e.getMessage());
				Popup.popup(this, 
						getResources().getString(R.string.audio_download_save_error_title), 
						getResources().getString(R.string.audio_download_save_error_message));
			}
		}

		super.postHideSpinner();
	}

	private File fileForAlarmPublicStorage(Downloadable item) {
		// Get the directory for the user's public ringtones directory. 
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
		// Creates the ringtones directory if needed so the later FileOutputStream has a parent to
		// write into.
		path.mkdirs();
		String fileName = getDownloadFilename(item);
		File file = new File(path, fileName);
		return file;
	}

	private String getDownloadFilename(Downloadable item) {
		// Takes the text after the last slash, e.g. "a/b/tone.mp3" gives "tone.mp3"; with no slash
		// a timestamped name such as "alarm_<millis>.mp3" is used instead.
		int index = item.download_url.lastIndexOf("/");
		String fileName = null;
		if (index != -1) {
			fileName = item.download_url.substring(index + 1);
		} else {
			fileName = "alarm_" + System.currentTimeMillis() + ".mp3";
		}
		DLog.v("Retriveing file name info: index: " + index + " filename: " + fileName);
		return fileName;
	}

	@Override
	public String getAnalyticsMajorString() {
		return analyticsMajorRes;
	}

	@Override
	public String getAnalyticsMinorString() {
		return analyticsMinorRes;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_AUDIO_DOWNLOAD;
	}

}
