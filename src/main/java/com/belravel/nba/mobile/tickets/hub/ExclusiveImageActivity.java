/*
 * Full-screen viewer for one gated image, whose URL and title come from intent extras. The image
 * loads through the thumbnail cache, and a download button in the title bar starts the save flow.
 * After the user confirms, the full image is fetched through WallpaperCache and its cached bytes
 * are written on a worker thread to a media folder in external storage. The result is then
 * reported in a popup. Spinner calls bracket each step, and every path through saveResultImageSync
 * ends by hiding the spinner.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.xfl.league.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Activity to display gated image content
 */
public class ExclusiveImageActivity extends LandscapeEligibleActivity implements View.OnClickListener
{
	public static final String EXTRA_IMAGE_URL = "Exclusive image activity image url";
	public static final String EXTRA_TITLE = "Exclusive image activity title";

	private String imageUrl,title;
	private ImageView image;
	private View dlButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent i = getIntent();
		// Extras are read before super.onCreate so they are ready for the base class's view and
		// title setup.
		imageUrl = i.getStringExtra(EXTRA_IMAGE_URL);
		title = i.getStringExtra(EXTRA_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		// Unauthorized users go to the login screen and this activity finishes, while
		// super.onStart is still called.
		if(!TicketmasterManager.isAuthorized())
		{
			startActivity(new Intent(this,TicketmasterLoginActivity.class));
			finish();
		}
		super.onStart();
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.exclusive_image_activity);
		image = (ImageView) findViewById(R.id.exclusive_image_photo);
		// The imageUrl itself is passed as the sender of the async request.
		if(ThumbnailCache.containsImageForUrl(imageUrl))
			format.formatImageView(image, ThumbnailCache.cachedImageForUrl(imageUrl), true);
		else
			ThumbnailCache.retreiveImage(null,imageUrl,new ImageCacheSetter(image),imageUrl);
	}

	@Override
	protected void populateTitlebar()
	{
		if(TextUtils.isEmpty(mTitle))
		{
			mTitle = title;
		}
		super.populateTitlebar();
		// Added after super.populateTitlebar so the base title bar exists before the right-hand
		// download button is attached.
		dlButton = titlebar.setRightIconButton(R.drawable.icon_downloads, this, BaseConfig.RESOURCE_VERSION);
		dlButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_download));
		dlButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v.equals(dlButton))
		{
			// The first runnable runs for OK; the second, for Cancel, does nothing.
			Popup.actionPopup(this,"Save Image","Would you like to save this image to your device?",
					new Runnable()
					{
						public void run()
						{
							postShowSpinner();
							// The image is fetched into WallpaperCache with mainHandler, so the
							// callback can touch the UI; a null bitmap means the download failed.
							WallpaperCache.retreiveImage(mainHandler, imageUrl, new ImageCache.ImageCacheListener()
							{
								@Override
								public void onImageRetreived(String url, Bitmap image, Object sender)
								{
									postHideSpinner();
									if(image != null)
									{
										save(imageUrl);
									}
									else
									{
										Popup.popup(ExclusiveImageActivity.this,"Problem Downloading Image","There was a problem downloading the image.  Please try again.");
									}
								}
							},new Object());
						}
					},
					"OK", new Runnable()
					{
						public void run()
						{
						}
					},
					"Cancel");
		}
	}

	private void save(String url)
	{
		super.showSpinner();
		// Bytes are read from WallpaperCache on the calling thread, right after the retrieval
		// callback, and only the disk write runs on the new thread.
		final byte[] data = WallpaperCache.cachedBytesForUrl(url);
		(new Thread()
		{
			public void run()
			{
				saveResultImageSync(data);
			}
		}).start();
	}

	private void saveResultImageSync(byte[] data)
	{
		// Missing bytes end the save early, and the spinner is hidden here because the final
		// postHideSpinner is skipped.
		if (data == null)
		{
			Popup.popup(this,"Unable to Save Image","There was a problem saving the image.  Please try again.");
			super.postHideSpinner();
			return;
		}

		boolean externalStorageAvailable = false;
		boolean externalStorageWriteable = false;
		String extStorageState = Environment.getExternalStorageState();
		DLog.v("...External Storage state: " + extStorageState);
		// MEDIA_MOUNTED is readable and writable; MEDIA_MOUNTED_READ_ONLY marks storage available
		// but not writable, and every other state leaves both flags false.
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			externalStorageAvailable = externalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			externalStorageAvailable = true;
			externalStorageWriteable = false;
		}

		if (externalStorageAvailable && externalStorageWriteable)
		{
			File baseDir = Environment.getExternalStorageDirectory();
			File outputDir = new File(baseDir, getResources().getString(R.string.media_directory_name));
			String suffix = String.valueOf(System.currentTimeMillis());
			// The timestamp keeps names unique across saves, so a millisecond value of
			// 1234567890123 yields image1234567890123.jpg.
			File outputFile = new File(outputDir,"image" + suffix + ".jpg");
			try {
				// The directory is created before the stream opens, because FileOutputStream fails
				// if the parent folder does not exist.
				outputDir.mkdirs();
				DLog.v("...Attempting to save file to : " + outputFile.getAbsolutePath());
				OutputStream out = new FileOutputStream(outputFile);
				try {
					out.write(data);
				} finally {
					// Closing in finally releases the file even when write throws; the IOException
					// still reaches the catch below.
					out.close();
				}
				// The scanner runs only after the file is fully written and closed, and the
				// success popup uses popupAndPop.
				new MediaFileScanner(this,outputFile).scanFile();
				Popup.popupAndPop(this,"Image Saved","The image has been successfully saved to your " + getResources().getString(R.string.media_directory_name) + " media directory.");
			} catch (IOException e) {
				// A write failure is logged and reported in a popup, and the spinner is still
				// hidden below.
				DLog.v("ExternalStorage Error writing " + outputFile + ": " + e.getMessage());
				Popup.popup(this,"Unable to Save Image","There was a problem saving the image.  Please try again.");
			}
		}
		else
		{
			DLog.v("Device storage media unavailable: state:" + extStorageState);
			Popup.popup(this,"Unable to Save Image","Device storage media is currently unavailable.  Please check your removable media card and try again.");
		}

		// Reached after success, a write failure or unavailable storage, so the spinner from save
		// is always cleared.
		super.postHideSpinner();
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_exclusive_image;
	}
}
