/*
 * Connects EnvironmentSettingsActivity's annotated fields to views in its layout and routes Enter
 * button clicks to onClickEnter. unbind reverses this. Every lookup is required, so a missing view
 * id fails binding with an error that names the field.
 */
package com.belravel.nba.mobile.settings.application;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class EnvironmentSettingsActivity_ViewBinding implements Unbinder {
  private EnvironmentSettingsActivity target;

  private View enterButtonView;

  public EnvironmentSettingsActivity_ViewBinding(EnvironmentSettingsActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentSettingsActivity_ViewBinding(final EnvironmentSettingsActivity target,
      View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.environment_spinner, "field 'spinner'", Spinner.class);
    target.customEndpoint = Utils.findRequiredViewAsType(source, R.id.custom_endpoint, "field 'customEndpoint'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.enter_button, "field 'enterButton' and method 'onClickEnter'");
    target.enterButton = Utils.castView(view, R.id.enter_button, "field 'enterButton'", Button.class);
    enterButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onClickEnter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnter();
      }
    });
    target.customBaseUrlButton = Utils.findRequiredViewAsType(source, R.id.base_button, "field 'customBaseUrlButton'", Button.class);
    target.customBaseUrl = Utils.findRequiredViewAsType(source, R.id.custom_baseurl, "field 'customBaseUrl'", EditText.class);
  }

  @Override
  public void unbind() {
    EnvironmentSettingsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.customEndpoint = null;
    target.enterButton = null;
    target.customBaseUrlButton = null;
    target.customBaseUrl = null;

    // Removes the click listener so the button no longer references the activity.
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
