/*
 * Gates a feature behind a 21-and-over check before opening it. onCreate reads the feature's YCUrl
 * from an intent extra and finishes when none is given. While requestAge is set, onResume shows
 * the spinner and asks BelravelAccountManager for one of two things: the linked Facebook profile's
 * minimum age range, or the account's basic profile with its date of birth. Each listener callback
 * ends in one of three posts to mainHandler. launchFeature opens the gated URL, denyAccess shows
 * the denial text with the picker and button hidden, and showDOBEntryFields reveals the birthday
 * form. Submitting the picker date runs the same isUser21 test.
 */
package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SSOAgeCheckActivity extends LoadingActivity {
    /**
     * Intent extra key; its string value is turned into the gated feature's YCUrl in onCreate.
     */
    public static final String TAG_FEATURE_YCURL = "SSO aged gated feature ycurl";

    /**
     * Checked in onResume to start the profile lookup; this class only ever sets it true, so every
     * resume repeats the check.
     */
    private boolean requestAge = true;

    /**
     * Destination opened when the check passes; stays null when the extra is absent.
     */
    private YCUrl gatedFeatureYCUrl;
    /**
     * Holds the basic profile from the date-of-birth lookup; the Facebook path keeps its profile
     * in a local instead.
     */
    private ProfileData profile;

    /**
     * These four views are filled by ButterKnife.bind in populateViews and are null before that
     * call.
     */
    @BindView(R.id.sso_age_gate_enter_birthdate_layout) LinearLayout birthdayLayout;
    @BindView(R.id.sso_age_gate_date_picker) DatePicker datepicker;
    @BindView(R.id.button_text) TextView submit;
    @BindView(R.id.sso_age_gate_description) TextView description;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the field stays null, and the check below ends the activity.
        if (getIntent().hasExtra(TAG_FEATURE_YCURL)) {
            gatedFeatureYCUrl = new YCUrl(getIntent().getStringExtra(TAG_FEATURE_YCURL));
        }

        if (gatedFeatureYCUrl == null) {
            Log.e("SSOAgeCheck", "No feature to age check");
            finish();
        }

        requestAge = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requestAge) {
            showLoadingSpinner();

            /*
             * Check for a Facebook age range if account is linked
             */
            if (BelravelAccountManager.isAccountLinked(AuthenticationType.FACEBOOK)) {
                // The Facebook segment decides on its own: a minimum age range under 21 denies
                // access and anything else launches, so a minimum of 18 denies and 21 launches. A
                // failed request does not deny; it falls back to manual date-of-birth entry.
                BelravelAccountManager.getProfileSegment("FACEBOOK", new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType callType, Object response) {
                        // The response is cast to ProfileData for both lookups.
                        ProfileData profile = (ProfileData) response;

                        if (profile.getFacebookAgeRangeMin() < 21) {
                            denyAccess();
                        } else {
                            launchFeature();
                        }
                    }

                    @Override
                    public void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error) {
                        showDOBEntryFields();
                    }
                }, false);
            } else {

                /*
                 * Check for a DOB on the account
                 */
                BelravelAccountManager.getBasicUserProfile(new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType callType, Object response) {
                        profile = (ProfileData) response;
                        String dob = profile.getDob();
                        // With no date of birth on the account, the user is asked to enter one.
                        if (TextUtils.isEmpty(dob)) {
                            showDOBEntryFields();
                        } else {
                            // date stays null if parsing fails. An unparsable date is then treated
                            // like one under 21: both show the entry form instead of denying, so
                            // the user can still type a birthday.
                            Date date = null;
                            try {
                                date = DateFormatter.DATE_FORMATTER_ISO_8601.parse(dob);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date == null || !isUser21(date)) {
                                showDOBEntryFields();
                            } else {
                                launchFeature();
                            }
                        }
                    }

                    @Override
                    public void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error) {
                        showDOBEntryFields();
                    }
                });
            }

        }
    }

    /**
     * All three outcomes post their view work to mainHandler instead of running it on the caller's
     * thread. Here the spinner is hidden, then the URL is resolved with LaunchType.REPLACE_TOP.
     */
    private void launchFeature() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
                YCUrlResolver.get().resolveUrl(gatedFeatureYCUrl, SSOAgeCheckActivity.this, URLResolver.LaunchType.REPLACE_TOP);
            }
        });
    }

    /**
     * Reuses the birthday layout as the denial screen. With the picker and submit button hidden
     * and the description swapped, only the message shows and nothing can be resubmitted.
     */
    private void denyAccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                datepicker.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                description.setText(R.string.sso_age_gate_denied);
                birthdayLayout.setVisibility(View.VISIBLE);

                hideSpinner();
            }
        });
    }

    /**
     * Only reveals the layout; the picker and button keep the state that populateViews gave them.
     */
    private void showDOBEntryFields() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                birthdayLayout.setVisibility(View.VISIBLE);
                hideSpinner();
            }
        });
    }

    @Override
    protected void populate() {

    }

    @Override
    public void populateViews() {
        setContentView(R.layout.sso_age_gate_activity);
        ButterKnife.bind(this);

        Calendar calendar = Calendar.getInstance();
        // The picker starts at today's date and has no change listener. Submitting it unchanged
        // gives a birthday of now, which fails isUser21.
        datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        submit.setText(R.string.sso_age_gate_submit_btn_txt);
    }

    @Override
    public boolean shouldAutoupdate() {
        return false;
    }

    @Override
    protected String getLoadingUrl() {
        return "";
    }

    @Override
    protected int getLoadingPath() {
        return 0;
    }

    @Override
    protected boolean loadRequired() {
        return false;
    }

    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    /**
     * Adds 21 years to the birthday and clears the HOUR, MINUTE and SECOND fields, leaving
     * milliseconds as they are. The result passes only if that moment is strictly before now. A
     * birthday exactly 21 years ago today gives a threshold earlier today, so it passes. One a day
     * later gives tomorrow and fails.
     */
    private boolean isUser21(Date birthday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        calendar.add(Calendar.YEAR, 21);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Date birthday21 = calendar.getTime();
        return birthday21.getTime() < System.currentTimeMillis();
    }

    @OnClick(R.id.button_text)
    public void submitClick() {
        // Starts from the current instant and overwrites only year, month and day, so the time of
        // day carries over. DatePicker months are zero-based like Calendar.MONTH, so they pass
        // straight through.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datepicker.getYear());
        calendar.set(Calendar.MONTH, datepicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datepicker.getDayOfMonth());

        Date birthday = calendar.getTime();
        if (isUser21(birthday)) {
            launchFeature();
        } else {
            denyAccess();
        }
    }
}
