/*
 * Declares the typed views of the personalization selection screen, with a bindable Slide that a
 * concrete subclass applies to the views through setSlide. The views are a toolbar with a title, a
 * screen title, a RecyclerView, and continue and skip text views. The static inflate and bind
 * methods all lead to the data binding library with R.layout.layout_sso_personalization_selection.
 * The methods without a component argument pass the default component from DataBindingUtil. The
 * object they return is the concrete implementation for that layout, cast to this type.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobileapp.R;

public abstract class LayoutSsoPersonalizationSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectionContinue;

  @NonNull
  public final RecyclerView selectionRecyclerView;

  @NonNull
  public final TextView selectionSkipButton;

  @NonNull
  public final TextView selectionTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected Slide mSlide;

  /**
   * The views are passed in already found by the subclass, so this constructor only stores them.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected LayoutSsoPersonalizationSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView selectionContinue, RecyclerView selectionRecyclerView,
      TextView selectionSkipButton, TextView selectionTitle, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionContinue = selectionContinue;
    this.selectionRecyclerView = selectionRecyclerView;
    this.selectionSkipButton = selectionSkipButton;
    this.selectionTitle = selectionTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implemented by the concrete binding, which is expected to store the slide in mSlide and
   * schedule a rebind.
   */
  public abstract void setSlide(@Nullable Slide slide);

  /**
   * Returns whatever was last stored, or null before any slide is set.
   */
  @Nullable
  public Slide getSlide() {
    return mSlide;
  }

  @NonNull
  public static LayoutSsoPersonalizationSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoPersonalizationSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root is detached and gets no parent layout params.
    return ViewDataBinding.<LayoutSsoPersonalizationSelectionBinding>inflateInternal(inflater, R.layout.layout_sso_personalization_selection, null, false, component);
  }

  @NonNull
  public static LayoutSsoPersonalizationSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoPersonalizationSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true, inflateInternal adds the root to parent, so parent must then be
    // non-null.
    return ViewDataBinding.<LayoutSsoPersonalizationSelectionBinding>inflateInternal(inflater, R.layout.layout_sso_personalization_selection, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutSsoPersonalizationSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoPersonalizationSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout; the base bind looks up the matching
    // implementation by layout id, and the cast narrows its result.
    return (LayoutSsoPersonalizationSelectionBinding)bind(component, view, R.layout.layout_sso_personalization_selection);
  }
}
