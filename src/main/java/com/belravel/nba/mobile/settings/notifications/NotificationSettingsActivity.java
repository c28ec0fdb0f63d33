/*
 * Shows push notification settings as paired on/off checkboxes: one master opt-in pair, one pair
 * per visible tag from BetterC2DMManager, and on one app build a player-push pair backed by shared
 * preferences. setupList builds the rows once from the tag data, and populateList renders them
 * into listFrame on every resume. onClick first checks the POST_NOTIFICATIONS permission, then
 * sends opt-in or tag updates to BetterC2DMManager and shows a spinner. The manager's callbacks
 * clear the pending flag, show popups and correct or revert the checkboxes. Turning everything off
 * takes two steps: all tags are set false, and the device is opted out only after that update
 * succeeds.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager.C2DMCode;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * NotificationSettingsActivity shows a list UI that allows the user to set his notification settings.
 * It uses a helper from the BetterC2DMManager called the NotificationTags to understand what options
 * to show.
 *
 */
public class NotificationSettingsActivity extends YinzMenuActivity implements OnClickListener,
        BetterC2DMManager.RegistrationListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * notification permission reply.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 6;

    private LinearLayout listFrame;
    /**
     * True when the intent carried EXTRA_FROM_POPUP; opt-in then starts during onCreate, and the
     * success popup's button closes the screen.
     */
    private boolean enabledFromPopup = false;
    /**
     * Rows are built once by setupList and turned into views by populateList on each resume.
     */
    private ArrayList<ApplicationSettingsRow> array;
    private NotificationTags tag_data;
    /**
     * The master opt-in pair; populateList reassigns it each time it renders the enable row, so it
     * points at the current views only after onResume.
     */
    private CheckBox enabled, disabled;
    /**
     * Set while an opt-in or tag update awaits a manager callback; onClick ignores every click
     * until a callback clears it.
     */
    private boolean pending;
    /**
     * Per-tag checkbox lists in row order, rebuilt by populateList; each box carries its
     * NotificationTag through setTag, which checkBoxForId relies on.
     */
    private ArrayList<CheckBox> disableBoxes, enableBoxes;
    /**
     * Optional; it gets a listener only when the layout contains the team item.
     */
    private View teamButton;
    /**
     * Boxes changed by the last tag click, kept for onSettingsUpdateError: on failure box_old are
     * rechecked and box_new unchecked; success clears both.
     */
    private CheckBox[] box_old, box_new;
    /**
     * Marks a user-driven turn-off whose tag update is in flight, so the settings callbacks either
     * go on to opt out or report an unregistration error.
     */
    private boolean disabling = false;

    public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
    /**
     * Shared-preference key for the player push choice, which is also copied into
     * BetterC2DMManager.playerPushEnabled.
     */
    public static final String PLAYER_PUSH_ENABLED ="Player push enabled shared pref";

    /**
     * Set true before a single tag is turned on and false by enableNotifications;
     * onRegistrationSuccess applies the default tags only while it is false.
     */
    private boolean isRegisterWhileSingle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Populate the array mappings
        enabledFromPopup = getIntent().getBooleanExtra(EXTRA_FROM_POPUP, false);
        // Must exist before super.onCreate, because setupList, reached from populateViews, appends
        // to it.
        array = new ArrayList<ApplicationSettingsRow>();
        super.onCreate(savedInstanceState);



        titlebar.setCenterTitle("NOTIFICATION SETTINGS");

        // Opting in from the popup starts here with a spinner when the permission is already
        // granted; otherwise only the permission reset below runs.
        if (enabledFromPopup && hasNotificationPermission(false)) {
            enableNotifications();
        }

        // Without OS permission every tag is sent as off, silently: initialState true skips the
        // spinner and leaves pending and disabling unset, so no opt-out follows.
        if (!hasNotificationPermission(false)) {
            //Reset
            disableNotifications(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume re-reads HAS_OPTED_IN and each tag's enabled flag, so the
        // boxes show any state changed while the screen was hidden.
        populateList();
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.notifications_settings_activity);
        listFrame = (LinearLayout) findViewById(R.id.table_list_frame);
        teamButton = findViewById(R.id.team_notifications_item);
        if (teamButton != null)
            teamButton.setOnClickListener(this);
        // setupList, disableNotifications, setDefaultTags and uncheckAllBoxes all walk this tag
        // list.
        tag_data = BetterC2DMManager.getTagData();
        setupList();
    }

    //Make list of rows to be filled out
    private void setupList() {
        // With no braces the condition guards only the add below, so the master enable row appears
        // only when at least one tag exists.
        if (tag_data.size() > 0)

            array.add(new ApplicationSettingsRow("Enable Notifications", ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));

        // If the OS level notification permissions are disabled, reset all notification "enabled" (but not "opted-in") states.
        for (NotificationTag tag : tag_data) {
            // Hidden tags are skipped before the permission reset, so their enabled flag is left
            // alone; test tags are reset but get no row.
            if (tag.hidden) continue;

            if (!hasNotificationPermission(false)) {
                tag.enabled = false;
            }

            if (tag.isTest) continue;   //Test push notifications not enabled here.
            array.add(new ApplicationSettingsRow(tag));
        }
    }

    //Used to populate the listFrame
    private void populateList() {
        // Views and box lists start empty each time, so repeated resumes neither duplicate rows
        // nor leave stale boxes in enableBoxes and disableBoxes.
        listFrame.removeAllViews();
        enableBoxes = new ArrayList<CheckBox>();
        disableBoxes = new ArrayList<CheckBox>();

        View view;
        for (ApplicationSettingsRow row : array) {
            switch (row.type) {
                case HEADER:
                    view = getHeaderRow(row);
                    break;
                case NOTIFICATION_ENABLE:
                    view = getEnableSettingRow(row);
                    enabled = (CheckBox) view.findViewById(R.id.setting_enabled_checkbox);
                    enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    disabled = (CheckBox) view.findViewById(R.id.setting_disabled_checkbox);
                    disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    enabled.setOnClickListener(this);
                    disabled.setOnClickListener(this);

                    // The master pair mirrors the manager's opt-in flag, not the state of any tag.
                    enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
                    disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
                    break;
                case NOTIFICATION_SETTING:
                    view = getEnableSettingRow(row);
                    NotificationTag tag = row.tag;
                    CheckBox tag_enabled = (CheckBox) view.findViewById(R.id.setting_enabled_checkbox);
                    tag_enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    CheckBox tag_disabled = (CheckBox) view.findViewById(R.id.setting_disabled_checkbox);
                    tag_disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    TextView label = (TextView) view.findViewById(R.id.setting_label);
                    label.setText(tag.description);
                    tag_enabled.setOnClickListener(this);
                    tag_enabled.setChecked(tag.enabled);
                    // Both boxes carry the tag, so onClick and checkBoxForId can find a box's tag
                    // and its partner box by tag_id.
                    tag_enabled.setTag(tag);
                    tag_disabled.setChecked(!tag.enabled);
                    tag_disabled.setOnClickListener(this);
                    tag_disabled.setTag(tag);

                    enableBoxes.add(tag_enabled);
                    disableBoxes.add(tag_disabled);
                    break;
                default:
                    // Other row types are skipped without adding a view.
                    continue;
            }
            listFrame.addView(view);
        }

        //special NBAD Only
        if(Config.isNBADLeagueApp()) {

            // Inflated with listFrame as parent but not attached, so the row's layout params
            // apply; addView below attaches it.
            view = inflate.inflate(R.layout.settings_item_enable, listFrame, false);

            TextView label = (TextView) view.findViewById(R.id.setting_label);
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isPlayerPushOn = preferences.getBoolean(PLAYER_PUSH_ENABLED, false);
            if(null != label ){
                label.setText(this.getResources().getString(R.string.fav_player_notif));
                final CheckBox tag_enabled = (CheckBox) view.findViewById(R.id.setting_enabled_checkbox);
                final CheckBox tag_disabled = (CheckBox) view.findViewById(R.id.setting_disabled_checkbox);
                tag_enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                tag_enabled.setChecked(isPlayerPushOn);
                tag_enabled.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These handlers are separate from onClick, so neither the pending flag
                        // nor the permission check applies to them; the preference is committed
                        // synchronously before the manager is told.
                        preferences.edit().putBoolean(PLAYER_PUSH_ENABLED, true).commit();
                        BetterC2DMManager.playerPushEnabled = true;
                        tag_enabled.setChecked(true);
                        tag_disabled.setChecked(false);
                        BetterC2DMManager.addRemovePlayerPush();
                    }
                });
                tag_disabled.setChecked(!isPlayerPushOn);
                tag_disabled.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferences.edit().putBoolean(PLAYER_PUSH_ENABLED, false).commit();
                        BetterC2DMManager.playerPushEnabled = false;
                        tag_enabled.setChecked(false);
                        tag_disabled.setChecked(true);
                        BetterC2DMManager.addRemovePlayerPush();
                    }
                });

                tag_disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
            }
            listFrame.addView(view);
        }
    }

    private boolean hasNotificationPermission(boolean shouldRequest) {
        // Below Android 13 no runtime permission governs posting notifications, so the method
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (shouldRequest) {
                    // The request is asynchronous: false is returned at once and the answer
                    // arrives in onRequestPermissionsResult.
                    requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, NOTIFICATION_PERMISSION_REQUEST_CODE);
                }
                return false;
            }
        }
        return true;
    }

    private View getEnableSettingRow(ApplicationSettingsRow row) {
        // Inflated with a null parent, so layout attributes on the row's root are not applied;
        // getHeaderRow does the same.
        View view = inflate.inflate(R.layout.settings_item_enable, null);
        format.formatTextView(view, R.id.setting_label, row.header);
        return view;
    }

    private View getHeaderRow(ApplicationSettingsRow row) {
        View view = inflate.inflate(R.layout.table_header_row, null);
        format.formatTextView(view, R.id.table_header_row_text, row.header);
        return view;
    }

    private View notificationViewClicked;

    @Override
    public void onClick(final View v) {
        // Drops clicks while a manager request is outstanding.
        if (pending) {
            DLog.v("Pending request or notification , returning");
            return;
        }
        // Remembered so onRequestPermissionsResult can replay this click once permission is
        // granted.
        notificationViewClicked = v;

        // This gate also covers the team button. A CheckBox has already toggled itself by the time
        // onClick runs, so these lines undo the toggle. For example, tapping an unchecked master
        // enable box checks it, it is unchecked here, and the permission dialog opens.
        if (!hasNotificationPermission(true)) {
            if (v.equals(enabled) && enabled.isChecked()) enabled.setChecked(false);
            if (enableBoxes.contains(v)) ((CheckBox)v).setChecked(false);
            if (v.equals(disabled) || disableBoxes.contains(v)) ((CheckBox)v).toggle();
            return;
        }



        if (v.equals(teamButton)) {
            Intent teamPickerIntent = new Intent(this, TeamPickerActivity.class);
            startActivity(teamPickerIntent);
        }

        else if (v.equals(enabled)) {//newly enabling?
            disabled.setChecked(false);
            if (enabled.isChecked()) {
                DLog.v("enabling");
                enabled.setChecked(true);
                enableNotifications();
            } else {
                enabled.setChecked(true);
                DLog.v("enabled was already checked do nothing");
            }
        } else if (v.equals(disabled)) {//newly disabling?
            enabled.setChecked(false);
            if (disabled.isChecked()) {
                DLog.v("disabling");
                disabled.setChecked(true);
                // false marks a user turn-off: the spinner shows, pending and disabling are set,
                // and opt-out waits until the tag update succeeds.
                disableNotifications(false);
            } else {
                disabled.setChecked(true);
                DLog.v("disabled is already checked do nothing");
            }
        } else if (enableBoxes.contains(v)) {//newly enabling?
            CheckBox enable = (CheckBox) v;
            NotificationTag tag = (NotificationTag) v.getTag();
            CheckBox disable = checkBoxForId(disableBoxes, tag.tag_id);
            disable.setChecked(false);
            if (enable.isChecked()) {
                // Turning a tag on while the master shows off flips only the master checkboxes
                // here; no opt-in request is sent for it.
                if (disabled.isChecked()) {
                    disabled.setChecked(false);
                    enabled.setChecked(true);
                }
                enable.setChecked(true);
                box_new = new CheckBox[]{enable};
                box_old = new CheckBox[]{disable};
                // An exclusive tag has a partner, named by exclusive_id, that is not left on
                // alongside it. If the partner is on, both changes go in one update and both pairs
                // are recorded for revert. Otherwise the partner boxes are forced to off and a
                // single update follows. Example: enabling A while partner B is on gives box_new
                // {A-enable, B-disable} and box_old {A-disable, B-enable}.
                if (tag.exclusive_id.length() > 0) { //exclusive?
                    CheckBox alt_enable = checkBoxForId(enableBoxes, tag.exclusive_id);
                    CheckBox alt_disable = checkBoxForId(disableBoxes, tag.exclusive_id);
                    if (alt_enable.isChecked()) {
                        alt_enable.setChecked(false);
                        alt_disable.setChecked(true);
                        box_new = new CheckBox[]{enable, alt_disable};
                        box_old = new CheckBox[]{disable, alt_enable};
                        changeSettingStatus(new String[]{tag.tag_id, tag.exclusive_id}, new boolean[]{true, false});
                        DLog.v("turning off exclusive for: " + tag.exclusive_id);
                        return;
                    } else {
                        alt_enable.setChecked(false);
                        alt_disable.setChecked(true);
                        DLog.v(tag.exclusive_id + " already off, do nothing");
                    }
                }
                // Marks this as a single-tag change, so a REGISTRATION_SUCCESS arriving afterwards
                // does not overwrite tags with their defaults.
                isRegisterWhileSingle = true;
                changeSettingStatus(tag.tag_id, true);
                DLog.v("turning on: " + tag.description);
            } else {
                enable.setChecked(true);
                DLog.v(tag.description + " already on, do nothing");
            }
        } else if (disableBoxes.contains(v)) {//newly disabling?
            CheckBox disable = (CheckBox) v;
            NotificationTag tag = (NotificationTag) v.getTag();
            CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
            enable.setChecked(false);
            // The same reading of the toggled state as the enable branch: checked now means the
            // tag was on and is being turned off.
            if (disable.isChecked()) {
                disable.setChecked(true);
                box_new = new CheckBox[]{disable};
                box_old = new CheckBox[]{enable};
                changeSettingStatus(tag.tag_id, false);
                DLog.v("turning off: " + tag.description);
            } else {
                disable.setChecked(true);
                DLog.v(tag.description + " already off, do nothing");
            }
        }
    }

    //Given a collection of (enable/disable) checkboxes, returns the checkbox matching the tag ID
    private CheckBox checkBoxForId(ArrayList<CheckBox> boxes, String tagID) {
        for (CheckBox box : boxes) {
            NotificationTag tag = (NotificationTag) box.getTag();
            if (tag.tag_id.equals(tagID)) {
                return box;
            }
        }
        // When no box carries the tag_id, as for hidden or test tags or an unmatched exclusive_id,
        // a detached CheckBox is returned. It starts unchecked and is shown nowhere, and callers
        // can call isChecked and setChecked on it without a null check.
        CheckBox nullBox = new CheckBox(this);
        return nullBox;
    }

    private void enableNotifications() {
        isRegisterWhileSingle = false;
        // Blocks further clicks until the manager answers the opt-in request.
        pending = true;
        changeNotificationStatus(true);
    }

    private void disableNotifications(boolean initialState) {
        // Only a user-initiated turn-off sets the flags that make onSettingsUpdateSuccess continue
        // with the opt-out.
        if (!initialState) {
            pending = true;
            disabling = true;
        }
        // Covers every tag in tag_data, hidden and test tags included. Example: three tags give
        // ids {t1, t2, t3} and values {false, false, false}, sent as one batched update.
        String all_tags[] = new String[tag_data.size()];
        boolean values[] = new boolean[tag_data.size()];
        for (int i = 0; i < tag_data.size(); i++) {
            all_tags[i] = tag_data.get(i).tag_id;
            values[i] = false;
        }
        changeSettingStatus(all_tags, values, !initialState);
    }

    private void changeNotificationStatus(boolean enable, boolean prog) {
        if(prog)
            postShowSpinner();

        DLog.v("BELRAVEL C2DM Settings", "Calling optIn in changeNotificationStatus");
        // Passes this activity as the listener, so the outcome comes back through the registration
        // callbacks below.
        BetterC2DMManager.optIn(enable,this);
    }

    private void changeNotificationStatus(boolean enable) {
        changeNotificationStatus(enable, true);
    }

    private void changeSettingStatus(String tag, boolean value) {
        changeSettingStatus(tag, value, true);
    }

    private void changeSettingStatus(String tag, boolean value, boolean prog) {
        if(prog)
            postShowSpinner();

        // Passes this activity as the listener; onSettingsUpdateSuccess or onSettingsUpdateError
        // then handles the outcome.
        BetterC2DMManager.updateSetting(tag, value,this);
    }

    private void changeSettingStatus(String tags[], boolean values[]) {
        changeSettingStatus(tags, values, true);
    }

    private void changeSettingStatus(String tags[], boolean values[], boolean prog) {
        if(prog)
            postShowSpinner();

        BetterC2DMManager.updateSetting(tags, values,this);
    }

    /**
     * Hides the spinner and clears pending for any code; codes not handled in the switch do
     * nothing else.
     */
    public void onRegistrationSuccess(C2DMCode code) {
        postHideSpinner();

        pending = false;
        switch (code) {
            case UNREGISTRATION_SUCCESS:
                //Assume that all tags were successfully turned off
                Popup.popup(this, getString(R.string.settings_unregistered_device_title), getString(R.string.settings_unregistered_device_body));
                // Only the tag checkboxes are reset here; the master pair is left as the user's
                // click set it.
                uncheckAllBoxes();
                break;
            case REGISTRATION_SUCCESS:
                DLog.v("BELRAVEL C2DM Settings", "Registration success.  Setting default tags.");
                // runOnUiThread makes the checkbox changes run on the main thread, whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isRegisterWhileSingle) {
                            setDefaultTags();
                        }
                    }
                });
                // Dismissing the popup sends the user back only when the screen was opened from
                // the popup.
                Popup.popup(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NotificationSettingsActivity.this.enabledFromPopup) {
                            finish();//Enabled from the popup, so send the user back
                        }
                    }
                }, getString(R.string.settings_registration_success_title), getString(R.string.settings_registration_success_body));
                break;
        }
    }

    private void uncheckAllBoxes() {
        runOnUiThread(new Runnable() {
            public void run() {
                for (int j = 0; j < tag_data.size(); j++) {
                    NotificationTag tag = (NotificationTag) tag_data.get(j);
                    CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
                    CheckBox disable = checkBoxForId(disableBoxes, tag.tag_id);
                    if (enable != null && disable != null) {
                        disable.setChecked(true);
                        enable.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Sets every tag to its enabled_by_default value in both the checkboxes and one batched update
     * sent without a spinner; pending is already false by then, so clicks are accepted during this
     * update.
     */
    private void setDefaultTags() {
        String all_tags[] = new String[tag_data.size()];
        boolean values[] = new boolean[tag_data.size()];
        for (int i = 0; i < tag_data.size(); i++) {
            NotificationTag tag = (NotificationTag) tag_data.get(i);
            all_tags[i] = tag.tag_id;
            values[i] = tag.enabled_by_default;
            CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox disable = checkBoxForId(disableBoxes, tag.tag_id);
            disable.setChecked(!tag.enabled_by_default);
            enable.setChecked(tag.enabled_by_default);
        }

        DLog.v("BELRAVEL C2DM Settings", "Submitting change request for default tags: ");
        for (int j = 0; j < all_tags.length; j++) {
            DLog.v("tags[" + j + "] = " + all_tags[j]);
            DLog.v("values[" + j + "] = " + values[j]);
        }

        //submit the changes without showing the spinner
        changeSettingStatus(all_tags, values, false);
    }

    //Used mostly to return status as registering/unregistering
    public void onRegistrationError(final C2DMCode code) {
        // Hides the spinner and clears pending; only the three listed codes show a popup.
        postHideSpinner();

        pending = false;
        switch (code) {
            case UNREGISTRATION_ERROR_GENERAL:
                Popup.popup(this, getString(R.string.settings_unregistration_error_title), getString(R.string.settings_unregistration_error_body));
                break;
            case REGISTRATION_ERROR_GENERAL:
                Popup.popup(this, getString(R.string.settings_registration_error_title), getString(R.string.settings_registration_error_body));
                break;
            case REGISTRATION_ERROR_DEVICE_ID:
                Popup.popup(this, getString(R.string.settings_registration_device_error_title), getString(R.string.settings_registration_device_error_body));
                break;
        }

        //ensure the state of the checkboxes reflect the current notification state
        runOnUiThread(new Runnable() {
            public void run() {
                // Resyncs the master pair to the manager's real opt-in state, undoing the
                // optimistic check or uncheck made in onClick.
                enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
                disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
            }
        });
    }

    /**
     * Clears the revert record because the change stuck.
     */
    public void onSettingsUpdateSuccess() {
        postHideSpinner();

        pending = false;
        box_old = null;
        box_new = null;
        if (disabling) {
            disabling = false;
            // Second step of a user turn-off: with all tags now off, the device is opted out. The
            // spinner shows again, but pending stays false.
            changeNotificationStatus(false);
        }
    }

    public void onSettingsUpdateError() {
        postHideSpinner();

        pending = false;
        // A failed tag update during turn-off is reported as an unregistration error, which also
        // resyncs the master pair.
        if (disabling) {
            disabling = false;
            onRegistrationError(C2DMCode.UNREGISTRATION_ERROR_GENERAL);
        }//Here an update failed, so if it was an exclusive have to revert back to other enabled option.
        else {
            Popup.popup(this,
                    getResources().getString(R.string.push_error_title),
                    getResources().getString(R.string.push_error_message));
            runOnUiThread(new Runnable() {
                public void run() {
                    // Reverts the last tag click. Example: after the exclusive switch above fails,
                    // A-disable and B-enable are rechecked and A-enable and B-disable unchecked,
                    // so B is shown on again and A off.
                    if (box_old != null && box_new != null) {
                        for (CheckBox b : box_old) {
                            b.setChecked(true);
                        }
                        for (CheckBox b : box_new) {
                            b.setChecked(false);
                        }
                    }
                    box_old = null;
                    box_new = null;
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // Tells the manager that the permission prompt has been answered, whatever the result.
            BetterC2DMManager.onAcked();

            // performClick toggles the box again and calls onClick, replaying the tap now that
            // permission exists. For example, the master enable box, unchecked again after the
            // denied first tap, becomes checked and goes through the enabling branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && notificationViewClicked != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Redo the original click
                notificationViewClicked.performClick();
            }
        }
    }

    @Override
    public int getAnalyticsMajorResource() {
        // Supplies the superclass with this screen's analytics string resource.
        return R.string.analytics_res_major_push_settings;
    }
}
