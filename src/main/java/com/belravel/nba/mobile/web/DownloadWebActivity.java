package com.belravel.nba.mobile.web;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.belravel.xfl.league.R;

/**
 * A page with a download button: the button saves the file at the download url extra (the page's
 * own url when there is none) into the device's pictures, in the media directory, with the system's
 * download manager.
 */
public class DownloadWebActivity extends WebActivity {

    public static final String EXTRA_DOWNLOAD_URL = "Web activity extra download url";

    private static final int MENU_DOWNLOAD = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DOWNLOAD, Menu.NONE, R.string.download_web_download)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DOWNLOAD) {
            String downloadUrl = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
            if (TextUtils.isEmpty(downloadUrl)) downloadUrl = url;
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                            getString(R.string.media_directory_name) + "/" + uri.getLastPathSegment());
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
