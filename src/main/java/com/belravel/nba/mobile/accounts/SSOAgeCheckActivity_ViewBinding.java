/*
 * Connects SSOAgeCheckActivity's four bound fields and its submit click handler to the views under
 * a given root. The constructors look up each view by id and assign it to the activity. They also
 * route the submit button's clicks through a DebouncingOnClickListener to submitClick. unbind
 * clears those fields and the listener, and it can run only once.
 */
package com.belravel.nba.mobile.accounts;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class SSOAgeCheckActivity_ViewBinding implements Unbinder {
    private SSOAgeCheckActivity target;

    /**
     * Keeps the submit view so unbind can detach its click listener after the field is cleared.
     */
    private View view2131362381;

    public SSOAgeCheckActivity_ViewBinding(SSOAgeCheckActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SSOAgeCheckActivity_ViewBinding(final SSOAgeCheckActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is absent or the view has another type. The
        // quoted text names the field in that failure.
        target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.sso_age_gate_enter_birthdate_layout, "field 'birthdayLayout'", LinearLayout.class);
        target.datepicker = Utils.findRequiredViewAsType(source, R.id.sso_age_gate_date_picker, "field 'datepicker'", DatePicker.class);

        // A single lookup serves both the submit field and the click target.
        view = Utils.findRequiredView(source, R.id.button_text, "field 'submit' and method 'submitClick'");
        target.submit = Utils.castView(view, R.id.button_text, "field 'submit'", TextView.class);
        view2131362381 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick();
            }
        });

        target.description = Utils.findRequiredViewAsType(source, R.id.sso_age_gate_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        SSOAgeCheckActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.birthdayLayout = null;
        target.datepicker = null;
        target.submit = null;
        target.description = null;

        view2131362381.setOnClickListener(null);

        view2131362381 = null;
    }
}
