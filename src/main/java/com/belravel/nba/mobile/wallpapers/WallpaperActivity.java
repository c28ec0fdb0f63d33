/*
 * Lists downloadable wallpapers read from an XML feed and saves the one the user picks into the
 * public Pictures folder. LoadingActivity hooks drive setup: populateViews builds the list,
 * loadWithNode parses the feed into data, and populate hands data.wallpapers to the adapter.
 * Tapping a row opens a confirm popup. Confirming fetches the full image through WallpaperCache,
 * and then saveWallpaper writes the cached bytes to a new file on a background thread and reports
 * the result in a popup. Media permission is requested at creation, and refusing it closes the
 * screen.
 */
package com.belravel.nba.mobile.wallpapers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.MediaPermissionUtil;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

public class WallpaperActivity extends LoadingActivity implements View.OnClickListener {

    private TextView description;
    private ImageView previewThumb;
    private TextView previewText;
    private Bitmap resultPhoto;

    private byte[] resultPhotoBytes;

    private State state;
    private WallpaperData data;

    @BindView(R.id.wallpaper_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.no_wallpapers)
    TextView mNoWallpapers;

    private WallpaperRecyclerViewAdapter mWallpaperRecyclerViewAdapter;

    private enum State {
        NEED_PREVIEW,
        S0_NEED_PHOTO,
        S1_WAIT_SUBMIT,
        S2_SUBMITTING,
        S3_WAIT_SAVE,
        S4_SAVING
    }

    private Button buttonSelect;
    private Button buttonSubmit;
    private String userPhotoTemporaryPath;
    private Downloadable selectedKeepsake;
    private Bitmap userPhoto;
    private Bitmap previewPhoto;
    private Map<String, Bitmap> previewMap = new TreeMap<String, Bitmap>();

    private static final int REQUEST_TAKE_USER_PHOTO = 1;
    private static final int REQUEST_PICK_USER_PHOTO = 2;
    private static final int REQUEST_SELECT_KEEPSAKE = 3;

    /**
     * Request code shared by askPhotoPermission and onRequestPermissionsResult, so the two must
     * match for a refusal to close the screen.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        state = State.NEED_PREVIEW;
        super.onCreate(savedInstanceState);

        // Asks only when the helper reports that access is missing, and the answer arrives later
        // in onRequestPermissionsResult.
        if (!new MediaPermissionUtil(this).checkPhotoFilePermissionGranted())
            askPhotoPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // An empty result array, as when the request is interrupted, counts as a refusal,
                // as does a denied first permission, and either one finishes the activity.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.wallpaper_activity);
        // Binding must follow setContentView, because the views it assigns exist only after the
        // layout is inflated.
        ButterKnife.bind(this);

        mWallpaperRecyclerViewAdapter = new WallpaperRecyclerViewAdapter();
        mWallpaperRecyclerViewAdapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWallpaperRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to three off-screen rows before they are recycled, so cleanup does not cancel
        // their preview loads right away.
        mRecyclerView.setItemViewCacheSize(3);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        titlebar.setCenterTitle( R.string.wallpapers_title );
    }

    @Override
    protected void loadWithNode(Node xml) {
        // populate reads this parsed WallpaperData, so it depends on this method having run first.
        data = new WallpaperData(xml);
    }

    @Override
    protected void populate() {
        // The empty label shows only when the feed had no wallpapers, and the list goes to the
        // adapter either way.
        if (data.wallpapers.isEmpty()) {
            mNoWallpapers.setVisibility(View.VISIBLE);
        } else {
            mNoWallpapers.setVisibility(View.GONE);
        }
        mWallpaperRecyclerViewAdapter.setItems(data.wallpapers);
        mWallpaperRecyclerViewAdapter.notifyDataSetChanged();
        // Holders read this listener only when they are created, so it must be set before rows are
        // laid out.
        mWallpaperRecyclerViewAdapter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Downloadable that DownloadableViewHolder.bind put on the row. Views
        // without one skip the popup and reach only super.onClick.
        final Downloadable w = (Downloadable) v.getTag();

        if (w != null) {
            Popup.actionPopup(this, getString(R.string.wallpapers_popup_title),
                    getString(R.string.wallpapers_popup_message),
                    new Runnable() {
                        @Override
                        public void run() {
                            postShowSpinner();
                            // w goes in as the last argument and comes back as obj. A null obj or
                            // a null bitmap counts as a failed download and shows the error popup.
                            WallpaperCache.retreiveImage(mainHandler, w.download_url, new ImageCache.ImageCacheListener() {
                                @Override
                                public void onImageRetreived(String url, Bitmap bmp, Object obj) {
                                    // The spinner is hidden first, whatever the outcome.
                                    postHideSpinner();
                                    Downloadable w = (Downloadable) obj;
                                    if (w != null && bmp != null) {
                                        saveWallpaper(w);
                                    } else {
                                        Popup.popup(WallpaperActivity.this, getString(R.string.wallpapers_download_error_popup_title),
                                                getString(R.string.wallpapers_download_error_popup_message));
                                    }
                                }
                            }, w);
                        }
                    },
                    getString(com.belravel.nbamoji.R.string.ok),
                    new Runnable() {
                        // The action paired with the cancel label is empty.
                        @Override
                        public void run() {
                        }
                    },
                    getString(R.string.cancel));
        }

        super.onClick(v);
    }

    private void saveWallpaper(Downloadable w) {
        state = State.S4_SAVING;
        super.showSpinner();

        String actionName = getResources().getString(R.string.analytics_event_minor_keepsake_save);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), actionName);

        // The bytes are read from the cache on the calling thread before the worker starts, using
        // the same download_url just fetched. This local array hides the data field.
        final byte[] data = WallpaperCache.cachedBytesForUrl(w.download_url);

        // File writing runs off the calling thread, and saveResultImageSync ends by hiding the
        // spinner shown above.
        Thread thread = new Thread() {
            @Override
            public void run() {
                saveResultImageSync(data);
            }
        };
        thread.start();
    }

    private void saveResultImageSync(byte[] imageBytes) {
        // Null bytes mean the cache had nothing for the url, so an error popup shows and the
        // spinner is hidden without touching storage.
        if (imageBytes == null) {
            Popup.popup(this, getString(R.string.wallpapers_save_error_1_popup_title),
                    getString(R.string.wallpapers_save_error_1_popup_message));
            super.postHideSpinner();
            return;
        }

        // Check whether external storage is available and writable
        String state = Environment.getExternalStorageState();

        DLog.v("...External Storage state: " + state);

        boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(state);
        mExternalStorageAvailable = mExternalStorageAvailable || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);

        boolean mExternalStorageWriteable = Environment.MEDIA_MOUNTED.equals(state);

        // Available is true for mounted or mounted read-only, while writeable is true only for
        // mounted, so the save goes ahead only on MEDIA_MOUNTED. For example,
        // MEDIA_MOUNTED_READ_ONLY gives true and false and takes the error branch.
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            //Save image to Pictures folder
            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File picsFolder = new File(sdCard, getResources().getString(R.string.media_directory_name));
            // The millisecond clock gives each file a new name: a reading of 12345 gives
            // image12345.jpg. The .jpg suffix is used whatever format the cached bytes hold.
            String timestamp = String.valueOf(System.currentTimeMillis());

            File outFile = new File(picsFolder, "image" + timestamp + ".jpg");

            try {
                OutputStream outStream;
                // mkdirs creates the media folder on first use and does nothing if it already
                // exists. A failure to create it shows up when the stream opens.
                picsFolder.mkdirs();

                DLog.v("...Attempting to save file to : " + outFile.getAbsolutePath());

                outStream = new FileOutputStream(outFile);
                try {
                    outStream.write(imageBytes);
                } finally {
                    // Closing in finally releases the file even when write throws, and the
                    // exception still reaches the catch below.
                    outStream.close();
                }

                //Tell the media scanner service about the new file
                new MediaFileScanner(this, outFile).scanFile();

                Popup.popupAndPop(this, getString(R.string.wallpapers_save_success_popup_title),
                        getString(R.string.wallpapers_save_success_popup_message_1_of_2) + " " +
                                getResources().getString(R.string.media_directory_name) + " " +
                                getString(R.string.wallpapers_save_success_popup_message_2_of_2));
            } catch (IOException e) {
                // An IOException from opening, writing or closing is only logged, and the spinner
                // is still hidden below.
                DLog.v("ExternalStorage Error writing " + outFile + ": " + e.getMessage());
            }
        } else {
            //No external storage to save to
            DLog.v("Device storage media unavailable: state:" + state);

            Popup.popup(this, getString(R.string.wallpapers_save_error_2_popup_title),
                    getString(R.string.wallpapers_save_error_2_popup_message));
        }

        // Reached after success, after a logged IOException or after the no-storage popup, so
        // every path past the null check hides the spinner once.
        super.postHideSpinner();
    }

    private void askPhotoPermission() {
        // On SDK level 33 and above the image-read permission is requested instead of write
        // access. Both use the same request code, so one handler covers both.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Analytics

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_wallpapers;
    }

    ///////////////////////////////////////////////////////////////////////////
    // LoadingActivity

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_WALLPAPERS;
    }

    @Override
    protected boolean usesRefreshButton() {
        // Opts this screen into the LoadingActivity refresh button.
        return true;
    }
}
