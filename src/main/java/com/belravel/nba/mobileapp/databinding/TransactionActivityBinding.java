/*
 * Declares the data-binding view of the transaction_activity layout, which exposes a single
 * RecyclerView field. The static inflate and bind methods all pass the layout id and a binding
 * component to ViewDataBinding, which creates the concrete subclass. Overloads without a component
 * use DataBindingUtil's default one.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobileapp.R;

public abstract class TransactionActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView transactionRecyclerView;

  /**
   * Called by subclasses with the number of observable local fields to track. The recycler view
   * arrives already found and is stored as given.
   */
  protected TransactionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView transactionRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionRecyclerView = transactionRecyclerView;
  }

  @NonNull
  public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransactionActivityBinding>inflateInternal(inflater, R.layout.transaction_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the caller must place the returned root view itself.
    return ViewDataBinding.<TransactionActivityBinding>inflateInternal(inflater, R.layout.transaction_activity, null, false, component);
  }

  public static TransactionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransactionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for the view; the result is cast
    // down to this type.
    return (TransactionActivityBinding)bind(component, view, R.layout.transaction_activity);
  }
}
