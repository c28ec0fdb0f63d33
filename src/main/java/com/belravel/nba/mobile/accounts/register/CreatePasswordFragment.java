/*
 * Collects a new password for the recovery workflow. The host activity becomes the listener when
 * the fragment attaches. The submit button checks both fields and, if they pass, hands the
 * listener a ForgotPasswordData holding the password. Problems are shown in a popup, and the
 * fragment stays on screen so the user can retype.
 */
package com.belravel.nba.mobile.accounts.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.PasswordRecoveryWorkflowListener;
import com.belravel.nba.mobile.accounts.YCForgotPasswordActivity;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.xfl.league.R;

/**
 * Password reset step: the new password, typed twice. An empty password or two that differ are
 * refused; otherwise the step reports ENTER_NEW_PASSWORD with it.
 */
public class CreatePasswordFragment extends Fragment {

    private PasswordRecoveryWorkflowListener listener;

    public static CreatePasswordFragment newInstance() {
        return new CreatePasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PasswordRecoveryWorkflowListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (PasswordRecoveryWorkflowListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yc_create_password_fragment, container, false);
        final EditText password = (EditText) view.findViewById(R.id.input_password);
        final EditText confirm = (EditText) view.findViewById(R.id.input_password_confirm);
        View button = view.findViewById(R.id.request_button);
        ((TextView) button.findViewById(R.id.button_text)).setText(R.string.create_password_submit);
        button.setOnClickListener(v -> {
            String entered = password.getText().toString();
            // The empty check runs first, so an empty password with an empty confirmation is
            // reported as missing rather than passing the equality test below.
            if (entered.isEmpty()) {
                Popup.popup(getActivity(), getString(R.string.create_password_missing), getString(R.string.create_password_missing_desc));
            } else if (!entered.equals(confirm.getText().toString())) {
                Popup.popup(getActivity(), getString(R.string.create_password_mismatch), getString(R.string.create_password_mismatch_desc));
            } else {
                // Only the new password is set on this data object; the RecoveryState tells the
                // workflow which step produced it.
                ForgotPasswordData data = new ForgotPasswordData();
                data.setNewPassword(entered);
                listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_NEW_PASSWORD, data);
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the activity; onAttach sets it
        // again on the next attach.
        listener = null;
    }
}
