/*
 * Runs the user name and password sign-in or account-link screen and hands its outcome back to the
 * caller as an activity result. onCreate reads the workflow and link flag before super.onCreate,
 * so they are set for populateViews, which uses accountType() to decide whether to show the
 * forgot-password link. A tap on the login button builds AccountCredentials, shows the spinner and
 * sends either a link request or an authenticate request. The listener maps the server's answer
 * either to finishWith(), which sets the result and closes the screen, or to an error popup that
 * keeps the screen open.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.xfl.league.R;

/**
 * Signs the user in (or, with EXTRA_LINK_ACCOUNT, links the account to the signed-in user) with a
 * user name and password for the account of the workflow given in EXTRA_WORKFLOW. The screen
 * returns RESULT_OK with an SSOLandingActivity.SSOResultCode name in YC_SSO_RESULT_CODE; a third
 * party account with no account of ours returns THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION and its
 * credentials. Any other refusal of the server (wrong password, empty field) is shown and the
 * user stays.
 */
public class YCLoginActivity extends YinzMenuActivity implements View.OnClickListener {

    public static final String EXTRA_WORKFLOW = "LoginActivity workflow config";
    public static final String EXTRA_LINK_ACCOUNT = "Login Activity is link account";

    /**
     * Null when the intent has no workflow extra; accountType() then yields BELRAVEL.
     */
    private SSOConfigData.Workflow workflow;
    private boolean linkAccount;
    private TextView userName;
    private TextView password;

    @Override
    public String getAnalyticsMajorString() {
        return "SSO_LOGIN";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        workflow = (SSOConfigData.Workflow) getIntent().getSerializableExtra(EXTRA_WORKFLOW);
        linkAccount = getIntent().getBooleanExtra(EXTRA_LINK_ACCOUNT, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.yc_login_activity);
        userName = (TextView) findViewById(R.id.login_user_name);
        password = (TextView) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(this);
        View forgotPassword = findViewById(R.id.login_forgot_password);
        // Both buttons share this activity as their click listener, and onClick tells them apart
        // by view id.
        forgotPassword.setOnClickListener(this);
        // Our sign-on server resets the passwords of our own accounts only.
        if (accountType() != AuthenticationType.BELRAVEL) forgotPassword.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_forgot_password) {
            // The login screen stays open under the reset flow, so the user comes back to it.
            startActivity(new Intent(this, YCForgotPasswordActivity.class));
            return;
        }
        if (view.getId() != R.id.login_button) {
            // Any other view id goes to the base class's handler.
            super.onClick(view);
            return;
        }
        // Both fields are sent untrimmed; the server judges empty or bad values.
        final AccountCredentials creds = new AccountCredentials(accountType(), userName.getText().toString(), password.getText().toString());
        // Every callback branch hides the spinner through postHideSpinner.
        showSpinner();
        BelravelAccountManager.AccountRequestListener listener = new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType callType, Object response) {
                postHideSpinner();
                // Any success that is not a link reports THIRD_PARTY_LOGIN_SUCCESS, including a
                // sign-in with our own account.
                finishWith(callType == AccountRequestType.LINK_ACCOUNT ? SSOLandingActivity.SSOResultCode.LINK_ACCOUNT_SUCCESS
                        : SSOLandingActivity.SSOResultCode.THIRD_PARTY_LOGIN_SUCCESS, null);
            }

            @Override
            public void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error) {
                postHideSpinner();
                // A link failure closes the screen whatever the error was.
                if (callType == AccountRequestType.LINK_ACCOUNT) {
                    finishWith(SSOLandingActivity.SSOResultCode.LINK_ACCOUNT_FAILURE, null);
                } else if (error.errorCode == SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT && creds.accountType != AuthenticationType.BELRAVEL) {
                    finishWith(SSOLandingActivity.SSOResultCode.THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION, creds);
                } else {
                    // The screen stays open so the user can correct the input and try again.
                    Popup.actionPopup(YCLoginActivity.this, error.errorTitle, error.errorMessage, null, "OK");
                }
            }
        };
        // The flag picks the request; both paths share the same listener and credentials.
        if (linkAccount) {
            BelravelAccountManager.linkAccount(listener, creds);
        } else {
            BelravelAccountManager.authenticateUser(creds.accountType, listener, creds);
        }
    }

    private void finishWith(SSOLandingActivity.SSOResultCode code, AccountCredentials creds) {
        // The code travels as its enum name, so the receiver must parse it by name.
        Intent data = new Intent().putExtra(SSOLandingActivity.YC_SSO_RESULT_CODE, code.name());
        if (creds != null) {
            data.putExtra(SSOLandingActivity.YC_SSO_SERVICE_CREDS, creds);
        }
        // Failures are also returned as RESULT_OK; the outcome is carried only by the code extra.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** The account the workflow signs in with: ours for our own workflows, else the third party's. */
    private AuthenticationType accountType() {
        return accountType(workflow == null ? null : workflow.type);
    }

    /**
     * Static and package-visible, so it maps a workflow type without an activity instance. For
     * example, a null type gives BELRAVEL, FF_REGISTER gives FIVE_HUNDRED_FRIENDS and VERITIX2
     * gives VERITIX.
     */
    static AuthenticationType accountType(WorkflowType type) {
        if (type == null) return AuthenticationType.BELRAVEL;
        switch (type) {
            case FF_LOGIN:
            case FF_REGISTER:
                return AuthenticationType.FIVE_HUNDRED_FRIENDS;
            case VERITIX2:
                return AuthenticationType.VERITIX;
            case TICKETMASTER_PRESENCE:
                return AuthenticationType.TICKETMASTER_ARCHTICS;
            default:
                // Other types map to the AuthenticationType constant with the same name; when no
                // name matches, the result is BELRAVEL.
                for (AuthenticationType authType : AuthenticationType.values()) {
                    if (authType.name().equals(type.name())) return authType;
                }
                return AuthenticationType.BELRAVEL;
        }
    }
}
