/*
 * Exposes the onboarding detail page layout as a typed binding: seven view references (a skip
 * button, an HTML WebView and five page buttons) plus two bindable values, a Page and a Style.
 * Subclasses receive the views through the constructor and must implement the two setters. The
 * getters only read back the protected fields those setters fill. Static inflate and bind
 * overloads create or attach the layout, using DataBindingUtil's default component unless one is
 * passed.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.common.android.onboarding.modern.Page;
import com.belravel.common.android.onboarding.modern.Style;
import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.fragment_onboarding_detail_page: the skip button, the HTML content and the page buttons of an onboarding detail page.
 */
public abstract class FragmentOnboardingDetailPageBinding extends ViewDataBinding {
  /**
   * These view references are final and fixed at construction, so they stay the same for the
   * binding's lifetime while Page and Style can change.
   */
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonOneHorizontal;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonTwoHorizontal;

  @NonNull
  public final WebView contentViewHtml;

  @NonNull
  public final Button skipButton;

  /**
   * Marked bindable so the setters can report changes through notifyPropertyChanged; it stays null
   * until setPage is called.
   */
  @Bindable
  protected Page mPage;

  @Bindable
  protected Style mStyle;

  /**
   * Views arrive in parameter order, and the subclass must match that order when it pulls them
   * from its slot array. Swapping two buttons would still compile but bind the wrong view.
   */
  protected FragmentOnboardingDetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonOne, Button buttonOneHorizontal, Button buttonThree, Button buttonTwo, Button buttonTwoHorizontal, WebView contentViewHtml, Button skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOne = buttonOne;
    this.buttonOneHorizontal = buttonOneHorizontal;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.buttonTwoHorizontal = buttonTwoHorizontal;
    this.contentViewHtml = contentViewHtml;
    this.skipButton = skipButton;
  }

  /**
   * Abstract so the concrete class can also flag the change and request a rebind; the getter below
   * just returns the stored field.
   */
  public abstract void setPage(@Nullable Page page);

  @Nullable
  public Page getPage() {
    return mPage;
  }

  public abstract void setStyle(@Nullable Style style);

  @Nullable
  public Style getStyle() {
    return mStyle;
  }

  @NonNull
  public static FragmentOnboardingDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant, and both name
    // fragment_onboarding_detail_page.
    return ViewDataBinding.<FragmentOnboardingDetailPageBinding>inflateInternal(inflater, R.layout.fragment_onboarding_detail_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingDetailPageBinding>inflateInternal(inflater, R.layout.fragment_onboarding_detail_page, null, false, component);
  }

  public static FragmentOnboardingDetailPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingDetailPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The library binds the view for this layout and the result is cast to this type.
    return (FragmentOnboardingDetailPageBinding)bind(component, view, R.layout.fragment_onboarding_detail_page);
  }
}
