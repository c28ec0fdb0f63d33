/*
 * Runs a multi-step password reset as a state machine over RecoveryState. Fragments report
 * finished input screens through onStepCompleted, which copies their data into the shared
 * forgotData, picks the next state and calls setState. setState either swaps in the matching
 * fragment or, for the REQUEST_ states, shows the spinner and sends the accumulated forgotData to
 * BelravelAccountManager. One shared listener handles every reply. Success moves forward through
 * onStepCompleted, while failure shows a popup and restarts at ENTER_EMAIL. The loading flag
 * blocks Back while a request is out.
 */
package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.accounts.register.CreatePasswordFragment;
import com.belravel.nba.mobile.rewards.LoyaltyConfigData;
import com.belravel.xfl.league.R;

/**
 * Activity class for forgot password workflow.
 */

public class YCForgotPasswordActivity extends YinzMenuActivity implements PasswordRecoveryWorkflowListener {
    /**
     * Intent extra key for the LoyaltyConfigData; the extra may be absent, leaving config null.
     */
    public static final String EXTRA_CONFIG = "ForgotPasswordActivity config";
    private LoyaltyConfigData config;

    public enum RecoveryState {
        ENTER_EMAIL,
        REQUEST_BEGIN_RESET,
        EMAIL_SENT,
        ENTER_RECOVERY_PIN,
        REQUEST_VALIDATE_RESET,
        ENTER_NEW_PASSWORD,
        REQUEST_FINISH_RESET
    }

    /**
     * Current step, read by populateViews on first display and by onBackPressed.
     */
    private RecoveryState currState = RecoveryState.ENTER_EMAIL;

    /**
     * Gathers the email, PIN entry and new password across steps; each request sends the whole
     * object.
     */
    private ForgotPasswordData forgotData;
    private YCForgotPasswordFragment forgotFragment;
    private BelravelAccountManager.AccountRequestListener passwordResetListener;

    /**
     * True from the start of a request until its callback; Back does nothing while it is set.
     */
    private boolean loading;

    @Override
    public String getAnalyticsMajorString() {
        return "FORGOT_PW";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DLog.v("Calling onCreate() in RegisterAccountActivity");
        // Read before super.onCreate, so config is already set for any overridden hook, such as
        // populateTitlebar, that the base class calls from there.
        this.config = (LoyaltyConfigData) getIntent().getSerializableExtra(EXTRA_CONFIG);

        super.onCreate(savedInstanceState);

        forgotData = new ForgotPasswordData();

        passwordResetListener = new BelravelAccountManager.AccountRequestListener() {

            @Override
            public void onSuccess(final AccountRequestType callType, Object response) {
                // The flag and spinner are cleared before branching, so any reply re-enables Back.
                loading = false;
                postHideSpinner();

                switch ( callType ) {
                    // The begin and validate successes are posted to mainHandler before
                    // onStepCompleted commits the next fragment. Begin leads to ENTER_RECOVERY_PIN
                    // and validate to ENTER_NEW_PASSWORD.
                    case PW_RESET_BEGIN:
                        mainHandler.post(new Runnable() {
                            public void run() {
                                onStepCompleted(RecoveryState.REQUEST_BEGIN_RESET, null);
                            };
                        });
                        break;
                    case PW_RESET_VALIDATE:
                        mainHandler.post(new Runnable() {
                            public void run() {
                                onStepCompleted(RecoveryState.REQUEST_VALIDATE_RESET, null);
                            };
                        });
                        break;
                    case PW_RESET_END:
                        // The final step has no next state: a popup confirms, and its OK button
                        // finishes the activity.
                        Popup.actionPopup(YCForgotPasswordActivity.this, "Password Reset", "Your password has been successfully reset.", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, "OK");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error) {
                loading = false;
                postHideSpinner();

                // Every failure popup's OK returns to ENTER_EMAIL. The begin and validate failures
                // show the server's error title and message; the final step uses fixed text.
                switch ( callType ) {
                    case PW_RESET_BEGIN:
                        Popup.actionPopup(YCForgotPasswordActivity.this, error.errorTitle, error.errorMessage, new Runnable() {
                            @Override
                            public void run() {
                                setState(RecoveryState.ENTER_EMAIL);
                            }
                        }, "OK");
                        break;
                    case PW_RESET_VALIDATE:
                        Popup.actionPopup(YCForgotPasswordActivity.this, error.errorTitle, error.errorMessage, new Runnable() {
                            @Override
                            public void run() {
                                setState(RecoveryState.ENTER_EMAIL);
                            }
                        }, "OK");
                        break;
                    case PW_RESET_END:
                        Popup.actionPopup(YCForgotPasswordActivity.this, "Error", "There was a problem resetting your password.  Please try again.", new Runnable() {
                            @Override
                            public void run() {
                                setState(RecoveryState.ENTER_EMAIL);
                            }
                        }, "OK");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void populateTitlebar() {
        // Keeps a title that is already set; otherwise it uses the config title, or the default
        // string when config is null.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = config != null ? config.title : getString(R.string.recover_password);
        }
        super.populateTitlebar();
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.yc_forgot_pw_activity);
        // On first display currState is ENTER_EMAIL, so this adds the email fragment.
        setState(currState);
    }

    /**
     * All three request methods follow one pattern: mark loading, show the spinner, then call the
     * manager with the shared passwordResetListener. The reply arrives in that listener.
     */
    public void requestBeginReset(ForgotPasswordData forgotData) {
        loading = true;
        postShowSpinner();
        BelravelAccountManager.beginPasswordReset(passwordResetListener, forgotData);
    }

    public void requestValidateReset(ForgotPasswordData forgotData) {
        loading = true;
        postShowSpinner();
        BelravelAccountManager.validatePasswordReset(passwordResetListener, forgotData);
    }

    public void requestFinishReset(ForgotPasswordData forgotData) {
        loading = true;
        postShowSpinner();

        BelravelAccountManager.finishPasswordReset(passwordResetListener, forgotData);
    }

    private void setState(RecoveryState state){

        switch(state){
            case ENTER_EMAIL:{
                currState = RecoveryState.ENTER_EMAIL;
                // Unlike the other input states, this one uses add instead of replace. Each return
                // here, for example after a failure, stacks another email fragment onto the back
                // stack.
                forgotFragment = YCForgotPasswordFragment.newInstance(config);

                getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.content_frame, forgotFragment, "Forgot").commit();
            }
            break;

            case REQUEST_BEGIN_RESET: {
                currState = RecoveryState.REQUEST_BEGIN_RESET;
                requestBeginReset(forgotData);
                break;
            }

            case EMAIL_SENT:{
                // EMAIL_SENT only records the state; it shows no fragment and sends no request.
                currState = RecoveryState.EMAIL_SENT;
            }
            break;

            case ENTER_RECOVERY_PIN:{
                currState = RecoveryState.ENTER_RECOVERY_PIN;
                EnterPinFragment pin = EnterPinFragment.newInstance(null);

                getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_frame, pin, "Pin").commit();
            }
            break;

            case REQUEST_VALIDATE_RESET:

                currState = RecoveryState.REQUEST_VALIDATE_RESET;
                requestValidateReset(forgotData);

                break;

            case ENTER_NEW_PASSWORD: {
                currState = RecoveryState.ENTER_NEW_PASSWORD;
                CreatePasswordFragment create = CreatePasswordFragment.newInstance();

                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null).replace(R.id.content_frame, create, "Reset").commit();
            }
            break;

            case REQUEST_FINISH_RESET:

                currState = RecoveryState.REQUEST_FINISH_RESET;
                requestFinishReset(forgotData);

                break;
        }
    }

    @Override
    public void onStepCompleted(RecoveryState nextState, Object data) {
        // Maps the finished step to the next state. The normal path runs ENTER_EMAIL, then
        // REQUEST_BEGIN_RESET (request), then ENTER_RECOVERY_PIN, then REQUEST_VALIDATE_RESET
        // (request), then ENTER_NEW_PASSWORD, then REQUEST_FINISH_RESET. EMAIL_SENT skips the
        // begin request and goes straight to the PIN screen.
        switch(nextState){
            case ENTER_EMAIL:
                // For the three input steps, data must be a non-null ForgotPasswordData; only the
                // field that step supplies is copied into the shared object.
                ForgotPasswordData forgotData = (ForgotPasswordData) data;
                this.forgotData.setEmail(forgotData.getEmail());
                currState = RecoveryState.REQUEST_BEGIN_RESET;
                break;
            case REQUEST_BEGIN_RESET:
                currState = RecoveryState.ENTER_RECOVERY_PIN;
                break;
            case EMAIL_SENT:
                // Here data is optional; without it the email already held is kept.
                if (data != null) {
                    ForgotPasswordData forgotPasswordData = (ForgotPasswordData)data;
                    DLog.v("YCAuth", "Adding email to forgot data: " + forgotPasswordData.getEmail());
                    this.forgotData.setEmail(forgotPasswordData.getEmail());
                }
                currState = RecoveryState.ENTER_RECOVERY_PIN;
                break;
            case ENTER_RECOVERY_PIN:
                ForgotPasswordData forgotData1 = (ForgotPasswordData)data;
                this.forgotData.setUserPinEntry(forgotData1.getUserPinEntry());
                currState = RecoveryState.REQUEST_VALIDATE_RESET;
                break;
            case REQUEST_VALIDATE_RESET:
                currState = RecoveryState.ENTER_NEW_PASSWORD;
                break;
            case ENTER_NEW_PASSWORD:
                ForgotPasswordData forgotData2 = (ForgotPasswordData)data;
                this.forgotData.setNewPassword(forgotData2.getNewPassword());
                currState = RecoveryState.REQUEST_FINISH_RESET;
                break;
        }
        // A nextState with no case leaves currState unchanged, so setState re-runs the current
        // state.
        setState(currState);
    }

    @Override
    public void onBackPressed() {
        if(loading){
            return;
        }
        // super.onBackPressed is never called, so the fragment back stack is not popped here. Back
        // from the PIN screen moves to EMAIL_SENT, which shows no fragment of its own, and a
        // second Back finishes. REQUEST_ states ignore Back.
        switch(currState){
            case ENTER_EMAIL:
                finish();
                break;
            case EMAIL_SENT:
                finish();
                break;
            case ENTER_NEW_PASSWORD:
                setState(RecoveryState.ENTER_RECOVERY_PIN);
                break;
            case ENTER_RECOVERY_PIN:
                setState(RecoveryState.EMAIL_SENT);
                break;
            default:
                break;
        }
    }
}
