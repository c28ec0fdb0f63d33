/*
 * Types the views of the onboarding layout for the data-binding library. Every static inflate and
 * bind overload ends in ViewDataBinding, which builds the concrete subclass for
 * R.layout.activity_onboarding and passes the found views up to this constructor. The overloads
 * without a component argument use DataBindingUtil's default component, and those that take one
 * are deprecated.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.onboarding.modern.DotIndicatorView;
import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.activity_onboarding: the container of the onboarding pages and the two
 * progress views, a bar and a row of dots.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout onboardingContainer;

  @NonNull
  public final ProgressBar onboardingProgressBar;

  @NonNull
  public final DotIndicatorView onboardingProgressDot;

  /**
   * Receives the views already found and only stores them; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout onboardingContainer, ProgressBar onboardingProgressBar, DotIndicatorView onboardingProgressDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingContainer = onboardingContainer;
    this.onboardingProgressBar = onboardingProgressBar;
    this.onboardingProgressDot = onboardingProgressDot;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is added to root only when attachToRoot is true; either way the binding of the
    // inflated layout comes back.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the root view to a container itself.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for view, and the cast then
    // narrows the result.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
