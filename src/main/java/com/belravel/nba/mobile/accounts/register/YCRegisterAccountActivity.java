/*
 * Runs the registration form. populateViews wires the create button. A click gathers the four
 * fields into a RegistrationData of type BELRAVEL and sends it through
 * BelravelAccountManager.registerUser while a spinner shows. The listener then either finishes the
 * activity with a result intent or shows the server's error popup. The third party credentials are
 * read once from the launching intent and echoed back on success.
 */
package com.belravel.nba.mobile.accounts.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.SSOLandingActivity;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.xfl.league.R;

/**
 * Registers a new account with the sign-on server from a form (first and last name, email,
 * password) for the workflow in EXTRA_WORKFLOW. It returns RESULT_OK with
 * THIRD_PARTY_YC_REGISTRATION_SUCCESS and the third party credentials it was given (to be linked
 * to the new account); the server's refusal is shown and the user stays.
 */
public class YCRegisterAccountActivity extends YinzMenuActivity implements View.OnClickListener {

    public static final String EXTRA_WORKFLOW = "belravel registration workflow";
    public static final String EXTRA_THIRD_PARTY_CREDS = "belravel registration workflow third party credentials";

    private AccountCredentials thirdPartyCreds;

    @Override
    public String getAnalyticsMajorString() {
        return "SSO_REGISTER";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null when the caller passed no credentials; the success handler then leaves
        // YC_SSO_SERVICE_CREDS out of the result.
        thirdPartyCreds = (AccountCredentials) getIntent().getSerializableExtra(EXTRA_THIRD_PARTY_CREDS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.yc_register_activity);
        findViewById(R.id.create_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are handed to the base class's onClick, so its own buttons keep
        // working.
        if (view.getId() != R.id.create_button) {
            super.onClick(view);
            return;
        }
        // The fields are sent as typed, empty ones included, with no local check; any refusal
        // comes back from the server through onFailure.
        RegistrationData data = new RegistrationData(AuthenticationType.BELRAVEL);
        data.setFirst(text(R.id.first_name));
        data.setLast(text(R.id.last_name));
        data.setEmail(text(R.id.email_address));
        data.setPassword(text(R.id.create_password));
        // Both callbacks below call postHideSpinner, so the spinner is cleared whether the request
        // succeeds or fails.
        showSpinner();
        BelravelAccountManager.registerUser(data, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType callType, Object response) {
                postHideSpinner();
                // The result code travels as the enum constant's name string,
                // "THIRD_PARTY_YC_REGISTRATION_SUCCESS", rather than as the enum itself.
                Intent result = new Intent().putExtra(SSOLandingActivity.YC_SSO_RESULT_CODE,
                        SSOLandingActivity.SSOResultCode.THIRD_PARTY_YC_REGISTRATION_SUCCESS.name());
                if (thirdPartyCreds != null) {
                    result.putExtra(SSOLandingActivity.YC_SSO_SERVICE_CREDS, thirdPartyCreds);
                }
                setResult(Activity.RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error) {
                postHideSpinner();
                // The popup's only button, "OK", has no action attached; the form keeps what was
                // typed so the user can correct it and press create again.
                Popup.actionPopup(YCRegisterAccountActivity.this, error.errorTitle, error.errorMessage, null, "OK");
            }
        });
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }
}
