/*
 * First screen of the password reset: collects an email and hands it to the host
 * YCForgotPasswordActivity. Both buttons check the field with validate and show an invalid-email
 * popup on failure. The request button reports ENTER_EMAIL, so the activity sends a reset request.
 * The enter button reports EMAIL_SENT, so the activity skips straight to the PIN screen. The
 * config may be null, and then default strings are shown.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.rewards.LoyaltyConfigData;
import com.belravel.xfl.league.R;

/**
 * Fragment that sends step 1 of password reset
 */
public class YCForgotPasswordFragment extends Fragment {
    /**
     * Argument key; newInstance stores the config under it even when that config is null.
     */
    public static final String ARGUMENT_CONFIG = "LoginFragment config";

    private LoyaltyConfigData config;
    private TextView description;
    private EditText emailEdit;
    private View buttonRequest;
    private View buttonEnter;

    public static boolean DEBUG;

    /**
     * Set in onAttach and cleared in onDetach. Button clicks and popups go through it, so they
     * rely on the fragment being attached.
     */
    private YCForgotPasswordActivity listener;

    public static YCForgotPasswordFragment newInstance(LoyaltyConfigData config) {
        YCForgotPasswordFragment fragment = new YCForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_CONFIG, config);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Prefers a config found in the saved-state bundle. If there is none, it falls back to the
        // arguments set by newInstance.
        if (bundle != null && bundle.getSerializable(ARGUMENT_CONFIG) != null) {
            config = (LoyaltyConfigData) bundle.getSerializable(ARGUMENT_CONFIG);
        } else {
            config = (LoyaltyConfigData) getArguments().getSerializable(ARGUMENT_CONFIG);
        }
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yc_forgot_pw_fragment, container, false);
        description = (TextView) view.findViewById(R.id.description);
        emailEdit = (EditText) view.findViewById(R.id.input_email);

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        emailEdit.setOnEditorActionListener(null);

        buttonRequest = view.findViewById(R.id.request_button);

        // Each button holds a child with id button_text that carries its label; setButtonEnabled
        // also relies on that child.
        TextView tv = (TextView) buttonRequest.findViewById(R.id.button_text);
        tv.setText(getString(R.string.request_password));


        buttonRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    requestEmail();
                }
                else{
                    Popup.popup(listener, getString(R.string.invalid_email), getString(R.string.invalid_email_desc));
                }
            }
        });
        setButtonEnabled(buttonRequest, true);

        buttonEnter = view.findViewById(R.id.enter_button);
        tv = (TextView) buttonEnter.findViewById(R.id.button_text);
        tv.setText(getString(R.string.enter_recovery_password));

        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    requestPINEntryForm();
                }
                else{
                    Popup.popup(listener, getString(R.string.invalid_email), getString(R.string.invalid_email_desc));
                }
            }
        });
        setButtonEnabled(buttonEnter, true);

        return view;
    }

    /**
     * Enables the container and its label together, so the label's enabled look follows the
     * button.
     */
    private void setButtonEnabled(View v, boolean enabled) {
        v.setEnabled(enabled);
        ((TextView)v.findViewById(R.id.button_text)).setEnabled(enabled);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching to any other activity throws ClassCastException, since the steps report only
        // to YCForgotPasswordActivity.
        if (activity instanceof YCForgotPasswordActivity) {
            listener = (YCForgotPasswordActivity) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement forgot password");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the config description when present and the default string otherwise.
        description.setText(config != null ? config.description : getString(R.string.enter_email_description));
        emailEdit.requestFocus();
    }

    /**
     * Sends a new ForgotPasswordData holding only the email; the activity copies that email into
     * its own shared object.
     */
    private void requestEmail(){
        String email = emailEdit.getText().toString();
        ForgotPasswordData forgotData = new ForgotPasswordData();
        forgotData.setEmail(email);
        listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_EMAIL, forgotData);
    }

    /**
     * Same as requestEmail, except it reports EMAIL_SENT, for a user who already has a recovery
     * PIN.
     */
    public void requestPINEntryForm(){
        String email = emailEdit.getText().toString();
        ForgotPasswordData forgotData = new ForgotPasswordData();
        forgotData.setEmail(email);
        listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.EMAIL_SENT, forgotData);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The whole string must be an email address, as the platform's email pattern (the one the
     * feedback form uses) reads it.
     */
    public boolean validate(){

        // String.matches needs the whole text to fit the pattern. Surrounding spaces are not
        // trimmed, so an address with a trailing space fails, and so does an empty field.
        String emailPattern = Patterns.EMAIL_ADDRESS.pattern();
        if(!emailEdit.getText().toString().matches(emailPattern)){
            return false;
        }
        return true;
    }

}
