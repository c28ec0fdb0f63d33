package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;
import com.belravel.xfl.league.R;

/**
 * The settings screen that ten taps on the app version open: preview mode (the feeds' /preview content, for
 * checking content before it goes live) and whether one tap on the version opens this screen from now on.
 */
public class HiddenSettingsActivity extends AppCompatActivity {

    private static final String PREFERENCE_PREVIEW_MODE = "Application preview mode status";
    // The file and key ApplicationSettingsActivity reads (PREFERENCE_PREVIEW_REDUCE_CLICK, PREVIEW_MODE_REDUCE_CLICK_STATUS).
    private static final String PREFERENCES_FILE = "Application preview Preferences Filename";
    private static final String PREFERENCE_REDUCE_CLICK = "Application preview mode workflow status";

    /** Read by the feed loaders: while true they ask for the /preview content. */
    public static boolean isInPreviewMode = false;

    /** Restores preview mode as it was left (Config calls it before the configs load). */
    public static void initPreviewMode(Context context) {
        isInPreviewMode = prefs(context).getBoolean(PREFERENCE_PREVIEW_MODE, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_settings_activity);
        final SharedPreferences prefs = prefs(this);

        Switch preview = findViewById(R.id.hidden_settings_preview_mode);
        preview.setChecked(isInPreviewMode);
        preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isInPreviewMode = isChecked;
                prefs.edit().putBoolean(PREFERENCE_PREVIEW_MODE, isChecked).apply();
                RxBus.getInstance().post(new InPreviewEvent(isChecked));
            }
        });

        Switch reduceClick = findViewById(R.id.hidden_settings_reduce_click);
        reduceClick.setChecked(prefs.getBoolean(PREFERENCE_REDUCE_CLICK, false));
        reduceClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(PREFERENCE_REDUCE_CLICK, isChecked).apply();
            }
        });
    }
}
