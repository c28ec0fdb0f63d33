package com.belravel.nba.mobile.accounts;

/** Implemented by the password reset screen: each step reports that it is done and what it gathered. */
public interface PasswordRecoveryWorkflowListener {
    void onStepCompleted(YCForgotPasswordActivity.RecoveryState nextState, Object data);
}
