/*
 * Builds the recovery PIN step as a fragment that relays its result to the hosting activity.
 * newInstance stores the email in the arguments, and onCreateView reads it back to choose the
 * description text. The submit button's handler turns the typed PIN into a ForgotPasswordData and
 * passes it to the listener captured in onAttach. onAttach must run before a click and onDetach
 * clears the listener, so the host activity is the only party that acts on the step's result.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.xfl.league.R;

/**
 * Password reset step: the recovery PIN the sign-on server emailed. An empty PIN is refused;
 * otherwise the step reports ENTER_RECOVERY_PIN with it. The description may name the email.
 */
public class EnterPinFragment extends Fragment {

    /**
     * Bundle key shared by newInstance, which writes the email, and onCreateView, which reads it.
     */
    private static final String ARGUMENT_EMAIL = "EnterPinFragment email";

    private PasswordRecoveryWorkflowListener listener;
    private EditText pinEdit;

    public static EnterPinFragment newInstance(String email) {
        EnterPinFragment fragment = new EnterPinFragment();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // PasswordRecoveryWorkflowListener, so only such activities can host this step.
        listener = (PasswordRecoveryWorkflowListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yc_enter_pin_fragment, container, false);
        // getArguments() is non-null only for instances made by newInstance. A null or empty email
        // selects the generic description instead of the one that formats the email in.
        String email = getArguments().getString(ARGUMENT_EMAIL);
        ((TextView) view.findViewById(R.id.description)).setText(TextUtils.isEmpty(email)
                ? getString(R.string.enter_pin_description) : getString(R.string.enter_pin_description_email, email));
        pinEdit = (EditText) view.findViewById(R.id.input_pin);
        View button = view.findViewById(R.id.request_button);
        ((TextView) button.findViewById(R.id.button_text)).setText(R.string.enter_pin_submit);
        button.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, and " 1234 " is sent as "1234".
            String pin = pinEdit.getText().toString().trim();
            if (pin.isEmpty()) {
                Popup.popup(getActivity(), getString(R.string.enter_pin_missing), getString(R.string.enter_pin_missing_desc));
                return;
            }
            // Only the PIN is set on the data object; the host fills in whatever else the next
            // request needs.
            ForgotPasswordData data = new ForgotPasswordData();
            data.setUserPinEntry(pin);
            // The state names the step just finished, and the host decides which step follows.
            listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_RECOVERY_PIN, data);
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it detaches.
        listener = null;
    }
}
