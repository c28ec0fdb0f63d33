package com.belravel.nba.mobile.keepsake;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.belravel.xfl.league.R;

import java.io.File;

/**
 * Where the keepsake features keep the pictures they make: a file of the given name in the app's
 * picture folder (named by media_directory_name) on external storage, the folder made when missing.
 */
public class KeepsakeActivity {

    public static File getOutputMediaFile(Context context, String fileName) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(R.string.media_directory_name));
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, fileName);
    }

    public static Uri getOutputMediaFileUri(Context context, String fileName) {
        return Uri.fromFile(getOutputMediaFile(context, fileName));
    }
}
