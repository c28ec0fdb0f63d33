/*
 * Typed entry points for the card_event_h4 layout. Each inflate overload turns
 * R.layout.card_event_h4 into a binding, and each bind overload attaches one to a view that is
 * already inflated. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which pass the layout
 * id to the base class.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.card_event_h4 (event card H4). The layout binds no views by id and declares no variables.
 */
public abstract class CardEventH4Binding extends ViewDataBinding {
  /**
   * Subclasses hand the local field count to ViewDataBinding unchanged.
   */
  protected CardEventH4Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardEventH4Binding>inflateInternal(inflater, R.layout.card_event_h4, root, attachToRoot, component);
  }

  @NonNull
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view stays detached for the caller to add,
    // and no parent layout parameters are applied to its root.
    return ViewDataBinding.<CardEventH4Binding>inflateInternal(inflater, R.layout.card_event_h4, null, false, component);
  }

  public static CardEventH4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEventH4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base-class bind returns the general ViewDataBinding type.
    return (CardEventH4Binding)bind(component, view, R.layout.card_event_h4);
  }
}
