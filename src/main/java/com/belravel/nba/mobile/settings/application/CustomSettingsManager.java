/*
 * Static registry of app-specific settings rows for the settings screen. Settings are added by
 * key, and enable, disable, isEnabled and loadSetting then reach them through the key map. Each of
 * those does nothing, or returns false, until the first add has initialized the collections.
 * waitForSetting lets another thread block, up to a timeout, until a keyed setting is registered,
 * using a CountDownLatch that the keyed add counts down. The nested abstract classes build the row
 * views: a header row, a two-checkbox on/off row and a button row.
 */
package com.belravel.nba.mobile.settings.application;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.util.FontService;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CustomSettingsManager {
    /**
     * Stays null until the first add, so getCustomSettings can return null before then.
     */
    private static ArrayList<CustomSetting> customSettings;
    private static HashMap<View, CustomSetting> settingViewMap;
    private static Map<String, CustomSetting> customSettingMap;
    /**
     * Created eagerly, unlike the other maps, because waitForSetting can run before any setting
     * has been added.
     */
    private static Map<String,CountDownLatch> settingsLocks = new HashMap<>();
    private static final String TAG = CustomSettingsManager.class.getSimpleName();

    public static final String LOCATION = "LOCATION";
    public static final String VIDEO_AUTO_DOWNLOAD = "VIDEO_AUTO_DOWNLOAD";
    public static final String VIDEO_PUSH = "VIDEO_PUSH";

    /**
     * Set by initialize on the first add. Every keyed lookup checks it first because the maps are
     * null until then.
     */
    private static boolean init = false;
    
    public static ArrayList<CustomSetting> getCustomSettings() {
        return customSettings;
    }
    
    
    public static boolean hasCustomSettings() {
        return customSettings != null && customSettings.size() > 0;
    }
    
    /**
     * Adds the setting to the list, then to the key map, then releases any thread blocked in
     * waitForSetting. Reusing a key replaces the map entry. If an equal setting is already listed,
     * the list keeps the first one while the map points to the new one.
     */
    public static synchronized void addCustomSetting(String key, CustomSetting setting){
        addCustomSetting(setting);
        customSettingMap.put(key, setting);
        // Waiters always block on the shared LOCATION latch
        if (settingsLocks.containsKey(LOCATION)) {
            // The latch has a count of 1 and stays in the map, so after the first keyed add it is
            // open and later waits return true at once.
            settingsLocks.get(LOCATION).countDown();
        }
    }
    
    public static synchronized void addCustomSetting(CustomSetting setting) {
        if (!init)
            initialize();
        
        // Duplicates are judged by equals, which compares title and type. Two distinct objects
        // with the same title and type count as one.
        if (!customSettings.contains(setting))
            customSettings.add(setting);
    }
    
    
    public static boolean isCustomSettingView(View v) {
        return settingViewMap != null && settingViewMap.containsKey(v);
    }
    
    public static void enable(String key) {
        if (init && customSettingMap.containsKey(key)) {
            customSettingMap.get(key).enable();
        }
    }

    public static void disable(String key) {
        if (init && customSettingMap.containsKey(key)) {
            customSettingMap.get(key).disable();
        }
    }

    public static boolean isEnabled(String key) {
        if (init && customSettingMap.containsKey(key)) {
            return customSettingMap.get(key).isEnabled();
        }
        return false;
    }

    
    private static void initialize() {
        customSettings = new ArrayList<CustomSetting>();
        settingViewMap = new HashMap<View, CustomSetting>();
        customSettingMap = new HashMap<>();
        init = true;
    }

    public static void loadSetting(String key) {
        if (init && customSettingMap.containsKey(key)) {
            customSettingMap.get(key).loadSetting();
        }

    }

    /**
     * Returns true at once if the key is already registered. Otherwise it gets or creates the
     * shared latch under the class lock, then waits outside that lock, so addCustomSetting, which
     * needs the same lock, can run and count the latch down. Returns true if released within
     * timeout milliseconds, and false on timeout or interruption.
     */
    public static boolean waitForSetting(String key, int timeout){
        CountDownLatch cdl = null;
        synchronized (CustomSettingsManager.class) {
            if (init && customSettingMap.containsKey(key)) {
                return true;
            } else {
                Log.d(TAG,"Waiting for setting: "+key);
                if (!settingsLocks.containsKey(LOCATION)) {
                    cdl = new CountDownLatch(1);
                    settingsLocks.put(LOCATION,cdl);
                } else {
                    cdl = settingsLocks.get(LOCATION);
                }
            }
        }
        try {
            return cdl.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w(TAG,"Interrupted waiting for "+TAG+" setting.", e);
        }
        return false;
    }

    /**
     * Base row type. Built with only a title it is a header row; built with a type it is a custom
     * row. The default enable, disable and isEnabled do nothing or report false, so non-boolean
     * settings ignore keyed toggles.
     */
    public static abstract class CustomSetting extends ApplicationSettingsActivity.ApplicationSettingsRow {
        public enum CustomType {ONOFF, PICKLIST, TEXT, BUTTON };
        public CustomType customType;
        protected View rowView;


        public CustomSetting(String title) {
            super(title, ApplicationSettingsActivity.ApplicationSettingsRow.Type.HEADER);
        }


        public CustomSetting(String title, CustomType customType) {
            super(title, ApplicationSettingsActivity.ApplicationSettingsRow.Type.CUSTOM);
            this.customType = customType;
        }


        /**
         * The default row is a table header showing the title. The built view is kept in rowView.
         */
        public View getSettingsRow (LayoutInflater inflater, ViewFormatter format) {
            rowView = inflater.inflate(R.layout.table_header_row, null);
            format.formatTextView(rowView, R.id.table_header_row_text, header);
            return rowView;
        }

        public void onClick(View v) {
        }


        public abstract void loadSetting();

        public abstract void saveSetting();

        /**
         * equals and hashCode share getIdString, so they agree. A setting titled Alerts with type
         * ONOFF has the id Alerts::ONOFF; a null title or type uses NOLABEL or NOTYPE instead.
         */
        @Override
        public boolean equals(Object o) {
            boolean eq = false;
            if (o != null & o instanceof CustomSetting) {
                CustomSetting cs = (CustomSetting)o;
                eq = getIdString().equals(cs.getIdString());
            }
            return eq;
        }

        private String getIdString() {
            return (header != null ? header : "NOLABEL")
                   +"::"
                   +(customType != null ? customType.name() : "NOTYPE");
        }

        @Override
        public int hashCode() {
            return getIdString().hashCode();
        }

        public void enable() {}
        public void disable() {}
        public boolean isEnabled() { return false; }
    }
    
    /**
     * On/off row backed by currentSettingValue. Subclasses fill the value in loadSetting and
     * persist it in saveSetting.
     */
    public static abstract class CustomBooleanSetting extends CustomSetting {
        private CheckBox enabled;
        private CheckBox disabled;
        protected boolean currentSettingValue;

        public CustomBooleanSetting(String title) {
            super(title, CustomType.ONOFF);
        }

        public CustomBooleanSetting(String title, CustomType customType) {
            super(title, customType);
        }

        /**
         * Keyed enable and disable store the value and save it immediately, with no view involved.
         */
        public void enable() {
            currentSettingValue = true;
            saveSetting();
        }

        public void disable() {
            currentSettingValue = false;
            saveSetting();
        }

        public boolean isEnabled() {
            return currentSettingValue;
        }
        
        public View getSettingsRow (LayoutInflater inflater, ViewFormatter format) {
            // loadSetting runs first so the checkboxes start from the stored value. Each build
            // inflates new views and replaces both checkbox fields.
            loadSetting();
            rowView = inflater.inflate(R.layout.settings_item_enable, null);
            format.formatTextView(rowView, R.id.setting_label, header);
            enabled = (CheckBox)rowView.findViewById(R.id.setting_enabled_checkbox);
            enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
            disabled = (CheckBox)rowView.findViewById(R.id.setting_disabled_checkbox);
            disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
            
            // The two boxes act as a radio pair. A click stores the value, saves it, unchecks the
            // other box and re-checks this one, so clicking an already-checked box leaves it
            // checked.
            enabled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentSettingValue = true;
                    saveSetting();
                    disabled.setChecked(false);
                    enabled.setChecked(true);
                }
            });
            
            disabled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentSettingValue = false;
                    saveSetting();
                    enabled.setChecked(false);
                    disabled.setChecked(true);
                }
            });
            
            // Set after the listeners are attached. setChecked does not trigger OnClickListener,
            // so this does not save.
            enabled.setChecked(currentSettingValue);
            disabled.setChecked(!currentSettingValue);
            
            return rowView;
        }
    }
    
    
    /**
     * Button row whose text and click listener are fixed at construction. loadSetting still runs
     * before each build.
     */
    public static abstract class CustomButtonSetting extends CustomSetting {
        private TextView button;
        private String btnText;
        
        
        private View.OnClickListener listener;

        public CustomButtonSetting(String title, String btnText, View.OnClickListener listener) {
            super(title, CustomType.BUTTON);
            this.listener = listener;
            this.btnText = btnText;
        }
        
        
        public View getSettingsRow (LayoutInflater inflater, ViewFormatter format) {
            loadSetting();
            rowView = inflater.inflate(R.layout.settings_item_button, null);
            button = (TextView)rowView.findViewById(com.facebook.R.id.button);
            button.setText(btnText);
            button.setOnClickListener(listener);
            format.formatTextView(rowView, R.id.setting_label, header);
            return rowView;
        }
    }
}
