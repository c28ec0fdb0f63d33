/*
 * Lets the user switch each push notification category on or off for one team. The team comes
 * either as a config Node or as id, tricode, push prefix and name extras. populateViews gets the
 * team's tags from BetterC2DMManager, setupList turns the visible ones into rows, and populateList
 * gives each row a paired enable and disable check box that share one NotificationTag. onClick
 * flips a tag, records the changed boxes in box_new and box_old, and sends either an opt-in or a
 * tag update. The registration and settings callbacks hide the spinner, clear pending and, on
 * error, undo the recorded change; on API 33 and up, turning a tag on first needs the notification
 * permission, and a granted request replays the click.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager.C2DMCode;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.data.TeamData;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Locale;

/** This Activity allows the user to set team-specific notifications
 *  It is used to handle new notifications, where there's a team object defined for a specific team
 *  Additionally, it is used for RuNZL, with the team's id, tricode, push prefix and name passed as intent extras **/
public class TeamNotificationActivity extends YinzMenuActivity implements BetterC2DMManager.RegistrationListener, ActivityCompat.OnRequestPermissionsResultCallback
{
    /**
     * Extra key for the team Node; whether the intent has it decides which path onCreate takes,
     * the Node path or the separate-extras path.
     */
    public static final String EXTRA_TEAM = "Team Notification Activity Team";
    /**
     * Static, so every instance shares the team opened last; onCreate sets it only on the Node
     * path, and the Node branches of changeSettingStatus read its TriCode and Id attributes.
     */
    public static Node team = null;
    /**
     * Rows built by setupList in display order: an optional header, then one row per visible tag.
     */
    private ArrayList<ApplicationSettingsRow> array;
    private NotificationTags tag_data;
    /**
     * One enable box and one disable box per visible tag, added in the same order; checkBoxForId
     * finds a box in either list by its tag's id.
     */
    private ArrayList<CheckBox> enableBoxes, disableBoxes;
    private LinearLayout listFrame;
    /**
     * Set only by enableNotifications and cleared by each registration and settings callback;
     * while it is true, onClick ignores every click.
     */
    private boolean pending;
    /**
     * Boxes touched by the latest change: box_new shows the new state and box_old the previous
     * one, so rollBackLastChange can re-check box_old and uncheck box_new.
     */
    private CheckBox[] box_old, box_new;
    private String teamId, teamTricode, teamPushPrefix, teamName;
    /**
     * Chooses the identity used for tag lookups and updates: the static team Node when false, and
     * teamTricode with teamId when true.
     */
    private boolean isRuNZL = false;
    /**
     * Set once a tag is turned on from this screen; onRegistrationSuccess then skips
     * setDefaultTags.
     */
    private boolean isRegisterWhileSingle = false;

    /**
     * The last clicked view, kept so onRequestPermissionsResult can click it again once the
     * permission is granted.
     */
    private View notificationViewClicked;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When launched from the team picker there is a team Node;
        // otherwise the team's fields come as intent extras (see buildIntent)
        Intent i = getIntent();
        if (i.hasExtra(EXTRA_TEAM)) {
            team = (Node) i.getSerializableExtra(EXTRA_TEAM);
            isRuNZL = false;
        } else {
            // Without EXTRA_TEAM, as with intents from buildIntent, the four string extras are
            // read instead; a missing extra leaves its field null.
            DLog.v("PushSettings", "Setting isRuNZL");
            isRuNZL = true;
            teamId = i.getStringExtra("team_id");
            teamTricode = i.getStringExtra("team_tricode");
            teamPushPrefix = i.getStringExtra("team_push_prefix");
            teamName = i.getStringExtra("team_name");
        }
        // array is created before super.onCreate; setupList appends its rows to it when
        // populateViews runs.
        array = new ArrayList<>();
        super.onCreate(savedInstanceState);
        // Only an empty title is replaced, by the team name in upper case under Locale.US, e.g.
        // "Example City" becomes "EXAMPLE CITY"; the Node path takes its Name attribute.
        if (TextUtils.isEmpty(mTitle)) {
            if (!isRuNZL)
                mTitle = team.getAttributeWithName("Name").toUpperCase(Locale.US);
            else
                mTitle = teamName.toUpperCase(Locale.US);
        }
    }

    /**
     * Builds an intent without EXTRA_TEAM, so onCreate takes the extras path; these four keys must
     * match the ones onCreate reads.
     */
    public static Intent buildIntent (Context context, TeamData td) {
        Intent intent = new Intent(context, TeamNotificationActivity.class);
        intent.putExtra("team_id", td.id);
        intent.putExtra("team_push_prefix", td.pushPrefix);
        intent.putExtra("team_tricode", td.triCode);
        intent.putExtra("team_name", td.fullName);
        DLog.v("PushSettings", "Building Intent for TeamData object with values : " + td.id + " " + td.triCode + " " +
        td.fullName);
        return intent;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.notifications_settings_activity);
        // The shared notification settings layout is reused with its team notifications item
        // hidden, since this screen already shows a single team.
        format.setViewVisibility(this, R.id.team_notifications_item, View.GONE);

        listFrame = findViewById(R.id.table_list_frame);

        disableBoxes = new ArrayList<>();
        enableBoxes = new ArrayList<>();

        // The Node path looks tags up by TriCode alone; the extras path uses tricode and team id.
        if (!isRuNZL) {
            tag_data = BetterC2DMManager.getTeamTagData(team.getAttributeWithName("TriCode"));
        } else {
            tag_data=BetterC2DMManager.getTeamTagData(teamTricode, teamId);
        }

        // setupList must run first, because populateList only walks the rows that setupList puts
        // into array.
        setupList();
        populateList();
    }

    private void setupList(){
        // The header is added whenever the team has any tags.
        if(tag_data.size() > 0)  {
            DLog.v("PushSettings", " tag_data" + tag_data.toString());
            array.add(new ApplicationSettingsRow("REMINDERS AND UPDATES", ApplicationSettingsRow.Type.HEADER));
        }

        for (NotificationTag tag : tag_data) {

            // Hidden tags get no row, so they have no check boxes either.
            if(tag.hidden)
                continue;

            // Without the notification permission every shown tag starts out off, and enabled is
            // cleared on the shared NotificationTag itself; below API 33 this check always passes.
            if (!hasNotificationPermission(false)) {
                tag.enabled = false;
            }

            ApplicationSettingsRow rep = new ApplicationSettingsRow(tag);
            array.add(rep);
        }
    }

    private void populateList() {
        View row;
        // Each setting row gets two boxes that show opposite states and carry the same
        // NotificationTag as view tag, which lets onClick and checkBoxForId link a box to its tag
        // and to its partner.
        for(ApplicationSettingsRow row_item:array) {
            switch(row_item.type) {
                case NOTIFICATION_SETTING:
                    row = getEnableSettingRow(row_item);
                    NotificationTag tag = row_item.tag;

                    CheckBox check_enable_box = row.findViewById(R.id.setting_enabled_checkbox);
                    check_enable_box.setTypeface(FontService.primaryRegular(),Typeface.NORMAL);

                    CheckBox check_disable_box = row.findViewById(R.id.setting_disabled_checkbox);
                    check_disable_box.setTypeface(FontService.primaryRegular(),Typeface.NORMAL);

                    TextView label = row.findViewById(R.id.setting_label);
                    label.setText(tag.description);

                    check_enable_box.setOnClickListener(this);
                    check_enable_box.setChecked(tag.enabled);
                    check_enable_box.setTag(tag);

                    check_disable_box.setChecked(!tag.enabled);
                    check_disable_box.setOnClickListener(this);
                    check_disable_box.setTag(tag);

                    enableBoxes.add(check_enable_box);
                    disableBoxes.add(check_disable_box);

                    break;

                case HEADER:
                    row = getHeaderRow(row_item);
                    break;

                // Any other row type is skipped before addView, so it never appears.
                default:
                    continue;
            }
            listFrame.addView(row);
        }
    }

    private View getEnableSettingRow(ApplicationSettingsRow row_item){
        // Inflated with a null parent; populateList attaches the row later through
        // listFrame.addView.
        View row = inflate.inflate(R.layout.settings_item_enable, null);
        format.formatTextView(row, R.id.setting_label, row_item.header);
        return row;
    }

    private View getHeaderRow(ApplicationSettingsRow row_item){
        View row = inflate.inflate(R.layout.table_header_row, null);
        format.formatTextView(row, R.id.table_header_row_text, row_item.header);
        return row;
    }

    @Override
    public void onClick(View v) {

        // While an opt-in is pending a click sends nothing, and the box keeps whatever state the
        // click gave it.
        if(pending) {
            DLog.v("Pending request, returning");
            return;
        }

        // Stored before the permission check so that a granted permission can replay this click.
        notificationViewClicked = v;

        // On API 33 and up without the permission, this asks for it and unchecks the box the click
        // had just checked; onRequestPermissionsResult replays the click if the user grants it.
        if(enableBoxes.contains(v) && !hasNotificationPermission(true)) {
            if(enableBoxes.contains(v)) {
                ((CheckBox)v).setChecked(false);
            }
            return;
        }
        // These are all ENABLED boxes
        if(enableBoxes.contains(v)) {

            CheckBox enableBox = (CheckBox)v;
            // Android toggles a CheckBox before it calls onClick, so isChecked below reports the
            // state after the click.
            NotificationTag tag = (NotificationTag)v.getTag();
            tag.enabled = true;

            // Get the corresponding disable view
            CheckBox disableBox = checkBoxForId(disableBoxes, tag.tag_id);
            disableBox.setChecked(false);

            // An unchecked enable box means it was checked before the click, so the tag was
            // already on: the box is checked again and nothing is sent.
            if(!enableBox.isChecked()) {
                DLog.v(tag.description + " already on, do nothing");
                enableBox.setChecked(true);
                return;
            } else {
                enableBox.setChecked(true);
                box_new = new CheckBox[] {enableBox};
                box_old = new CheckBox[] {disableBox};
            }

            // A tag with an exclusive_id cannot be on together with that other tag. If the other
            // tag's enable box is checked, both changes go in one batched update and the method
            // returns, e.g. turning on A whose exclusive_id is B sends tags {A, B} with values
            // {true, false}.
            if(tag.exclusive_id.length() > 0) {

                CheckBox enabledExclusiveBox= checkBoxForId(enableBoxes, tag.exclusive_id);
                NotificationTag enabledExclusiveTag = (NotificationTag)enabledExclusiveBox.getTag();

                CheckBox disabledExclusiveBox = checkBoxForId(disableBoxes, tag.exclusive_id);
                NotificationTag disabledExclusiveTag = (NotificationTag)disabledExclusiveBox.getTag();

                if(enabledExclusiveBox.isChecked()) {
                    disabledExclusiveBox.setChecked(true);
                    enabledExclusiveBox.setChecked(false);
                    enabledExclusiveTag.enabled = false;
                    // All four boxes are recorded so that a failed batch restores both tags.
                    box_new = new CheckBox[] {enableBox, disabledExclusiveBox};
                    box_old = new CheckBox[] {disableBox, enabledExclusiveBox};
                    String[] to_change = new String[]{tag.tag_id, tag.exclusive_id};
                    boolean[] values = new boolean[]{true, false};
                    changeSettingStatus(to_change, values);
                    DLog.v("turning off exclusive for: " + tag.exclusive_id);
                    return;
                } else {
                    // The other tag is already off, so only its boxes are set to match, and the
                    // single-tag path below handles this tag.
                    DLog.v(tag.exclusive_id + " already off, do nothing");
                    disabledExclusiveBox.setChecked(true);
                    enabledExclusiveBox.setChecked(false);
                }
            }
            // If not yet opted in, opt in; otherwise update this tag's setting
            if(!BetterC2DMManager.HAS_OPTED_IN)
                enableNotifications();
            else
                changeSettingStatus(tag.tag_id, true);

            DLog.v("turning on: " + tag.description);
            // Tells onRegistrationSuccess that the opt-in came from enabling a single tag here, so
            // it does not reapply the tags' defaults.
            isRegisterWhileSingle = true;

        } else if(disableBoxes.contains(v)) {
            CheckBox disableBox = (CheckBox) v;
            NotificationTag tag = (NotificationTag)v.getTag();
            tag.enabled = false;

            // Get the corresponding enable view
            CheckBox enableBox = checkBoxForId(enableBoxes, tag.tag_id);
            enableBox.setChecked(false);

            // A checked disable box means it was unchecked before the click, so the tag is turned
            // off and the change is sent; an unchecked one means the tag was already off, and the
            // box is simply checked again.
            if(disableBox.isChecked()) {
                disableBox.setChecked(true);
                box_new = new CheckBox[] {disableBox};
                box_old = new CheckBox[] {enableBox};
                changeSettingStatus(tag.tag_id, false);
                DLog.v("turning off: " + tag.description);
            } else {
                DLog.v(tag.description + " already off, do nothing");
                disableBox.setChecked(true);
            }
        }
    }

    /**
     * Returns the first box in the list whose NotificationTag has the given id. When none matches
     * it returns a new CheckBox that is in no layout, so callers never get null, and changes made
     * to that box are not shown.
     */
    private CheckBox checkBoxForId(ArrayList<CheckBox> checkBoxes, String one_id) {
        for(CheckBox check_box:checkBoxes){
            NotificationTag check_tag = (NotificationTag)check_box.getTag();
            if(check_tag.tag_id.equals(one_id))
                return check_box;
        }
        return new CheckBox(this);
    }

    /**
     * Marks the request as pending before opting in with a spinner; the registration callbacks
     * clear the flag.
     */
    private void enableNotifications() {
        pending = true;
        changeNotificationStatus(true, true);
    }

    /**
     * Below API 33, where this runtime permission does not exist, returns true. From API 33 on,
     * returns whether POST_NOTIFICATIONS is granted; when it is not and request is true, it also
     * asks for it with request code 6, the code onRequestPermissionsResult checks for.
     */
    private boolean hasNotificationPermission(boolean request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (request) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 6);
                }
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Shows the spinner if asked, then hands the opt-in to BetterC2DMManager with this activity as
     * its RegistrationListener.
     */
    private void changeNotificationStatus (boolean optIn, boolean showSpinner) {
        if(showSpinner)
            postShowSpinner();

        DLog.v("ACME C2DM Settings", "Calling optIn in changeNotificationStatus");
        BetterC2DMManager.optIn(optIn, this);
    }

    /**
     * Single-tag update: the Node path takes TriCode and Id from the static team, and the extras
     * path uses teamTricode and teamId; this activity is passed as the listener for the result.
     */
    private void changeSettingStatus (String tag_id, boolean enabled, boolean showSpinner) {
        if(showSpinner)
            postShowSpinner();

        if (!isRuNZL)
            BetterC2DMManager.updateTeamSetting(team.getAttributeWithName("TriCode"), team.getAttributeWithName("Id"), tag_id, enabled, this);
        else
            BetterC2DMManager.updateTeamSetting(teamTricode, teamId, tag_id, enabled, this);
    }

    /**
     * Shorthand that always shows the spinner.
     */
    private void changeSettingStatus(String tag_id, boolean enabled) {
        changeSettingStatus(tag_id, enabled, true);
    }

    /**
     * Batched update with parallel arrays, where enabled[i] applies to tag_id[i]; unlike the
     * single-tag form, this one passes only the tricode and no team id.
     */
    private void changeSettingStatus (String[] tag_id, boolean[] enabled, boolean showSpinner) {
        if(showSpinner)
            postShowSpinner();

        if (!isRuNZL)
            BetterC2DMManager.updateTeamSetting(team.getAttributeWithName("TriCode"), tag_id, enabled, this);
        else
            BetterC2DMManager.updateTeamSetting(teamTricode, tag_id, enabled, this);

    }

    private void changeSettingStatus(String[] tag_id, boolean[] enabled) {
        changeSettingStatus(tag_id, enabled, true);
    }

    @Override
    public void onRegistrationSuccess(C2DMCode code) {
        // The spinner is hidden and pending is cleared before the code is checked, so any
        // registration result frees the screen for new clicks.
        postHideSpinner();
        pending = false;

        switch (code) {
            case REGISTRATION_SUCCESS:
                DLog.v("ACME C2DM Settings", "Registration success.  Setting default tags.");
                // setDefaultTags changes check boxes, so it is posted to the UI thread.
                runOnUiThread(new Runnable(){
                    public void run(){
                        // If not a register while on single notification setting screen, apply the default tags
                        if (!isRegisterWhileSingle)
                            setDefaultTags();
                    }
                });
                Popup.popup(this, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, "Registration Successful", "You are now registered to receive notifications! You can disable the service or adjust your category selections here in Settings at any time.");

                break;
            // After unregistering, every tag is shown as off.
            case UNREGISTRATION_SUCCESS:
                Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
                uncheckAllBoxes();
                break;
        }
    }

    /**
     * Sets each tag's box pair to match its enabled value and logs each tag id with its value.
     * Hidden tags are included too, and for them checkBoxForId returns boxes that are not on
     * screen.
     */
    private void setDefaultTags() {

        // Create the tags array itself
        String[] tags = new String[tag_data.size()];
        boolean[] values = new boolean[tag_data.size()];

        for (int i = 0; i < tag_data.size(); i++) {
            NotificationTag tag = tag_data.get(i);
            tags[i] = tag.tag_id;
            values[i] = tag.enabled;

            CheckBox enable_checkbox_box = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox disable_checkbox_box = checkBoxForId(disableBoxes, tag.tag_id);

            disable_checkbox_box.setChecked(!tag.enabled);
            enable_checkbox_box.setChecked(tag.enabled);
        }

        // Log the default settings
        DLog.v("ACME C2DM Settings", "Submitting change request for default tags: ");
        for (int i = 0; i < tags.length; i++) {
            DLog.v("tags[" + i + "] = " + tags[i]);
            DLog.v("values[" + i + "] = " + values[i]);
        }
    }

    /**
     * Shows every tag as off by checking each disable box and unchecking each enable box; the
     * tags' enabled values stay as they are.
     */
    private void uncheckAllBoxes() {
        for (int i = 0; i < tag_data.size(); i++) {
            NotificationTag tag = (NotificationTag)tag_data.get(i);
            CheckBox enable_box = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox disable_box = checkBoxForId(disableBoxes, tag.tag_id);

            if (enable_box != null && disable_box != null) {
                disable_box.setChecked(true);
                enable_box.setChecked(false);
            }
        }
    }

    @Override
    public void onRegistrationError(C2DMCode code) {
        postHideSpinner();
        pending = false;

        // Only these three codes show a popup; any other error code shows none but still rolls
        // back below.
        switch (code) {
            case REGISTRATION_ERROR_GENERAL:
                Popup.popup(this, "Registration Error", "There was a problem registering your device.  Please check your network connection and try again.");
                break;
            case UNREGISTRATION_ERROR_GENERAL:
                Popup.popup(this, "Unregistration Error", "There was a problem unregistering your device.  Please check your network connection and try again.");
                break;
            case REGISTRATION_ERROR_DEVICE_ID:
                Popup.popup(this, "Registration Error", "Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@app-support.example and specify your device model and OS version.");
                break;

        
        }

        // The rollback runs whether or not a popup was shown.
        runOnUiThread(new Runnable() {
            public void run() {
                rollBackLastChange();
            }
        });
    }

    /**
     * Re-checks the old boxes, unchecks the new ones and restores each affected tag's enabled
     * value. The null check covers a call that arrives before any change was recorded.
     */
    private void rollBackLastChange() {
        if(box_old != null && box_new != null) {
            for (int i = 0; i < box_old.length; i++) {
                // enabled is taken from the list the box belongs to. For example, after turning on
                // A switched off its exclusive tag B, the old boxes are A's disable box and B's
                // enable box, so A goes back to off and B back to on.
                box_old[i].setChecked(true);
                ((NotificationTag)box_old[i].getTag()).enabled = enableBoxes.contains(box_old[i]);
            }
            // The new boxes are unchecked so that each pair again shows a single state.
            for (int i = 0; i < box_new.length; i++)
                box_new[i].setChecked(false);
        }
    }

    @Override
    public void onSettingsUpdateSuccess() {
        // Only clears the spinner and pending, since the boxes already show the new state.
        postHideSpinner();
        pending = false;
    }

    @Override
    public void onSettingsUpdateError() {
        postHideSpinner();
        pending = false;
        Popup.popup(this, getResources().getString(R.string.push_error_title), getResources().getString(R.string.push_error_message));

        runOnUiThread(new Runnable() {
            public void run() {
                // This rolls back only the most recent recorded change.
                rollBackLastChange();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 6 is the one hasNotificationPermission uses; BetterC2DMManager.onAcked is called
        // whatever the user chose.
        if (requestCode == 6) {
            BetterC2DMManager.onAcked();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The stored view is clicked again only if the permission was granted;
                // performClick toggles the box back on and re-enters onClick, which now passes the
                // permission check.
                if (notificationViewClicked != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    notificationViewClicked.performClick();
                }
            }
        }
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_push_settings_team;
    }

}
