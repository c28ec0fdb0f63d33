/*
 * Gives typed access to the views of the transactions layout with plain view binding. bind finds
 * four views below the root by id, treats the root as parentLayout, and builds the object only
 * when all four exist. Both inflate overloads end in bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for activity_redesign_transactions: the year filter with its dropdown and the container of the
 * month lists. The root is parentLayout.
 */
public final class ActivityRedesignTransactionsBinding implements ViewBinding {
  /**
   * Same object as parentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView selectedYearFilter;

  @NonNull
  public final LinearLayout transactionsContainer;

  @NonNull
  public final LinearLayout yearFilterContainer;

  @NonNull
  public final LinearLayout yearFilterDropdownContainer;

  /**
   * Reached only from bind, once all views are found.
   */
  private ActivityRedesignTransactionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLayout, @NonNull TextView selectedYearFilter, @NonNull LinearLayout transactionsContainer, @NonNull LinearLayout yearFilterContainer, @NonNull LinearLayout yearFilterDropdownContainer) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.selectedYearFilter = selectedYearFilter;
    this.transactionsContainer = transactionsContainer;
    this.yearFilterContainer = yearFilterContainer;
    this.yearFilterDropdownContainer = yearFilterDropdownContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedesignTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedesignTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching, so the value passed to bind is the layout's root
    // and not parent; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_redesign_transactions, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedesignTransactionsBinding bind(@NonNull View rootView) {
    // The first view that is missing, in this order, is named in the exception.
    int id;
    // Lookups run in this order and stop at the first miss, and id then holds that id for the
    // message after the block. For example, if transactions_container is absent,
    // year_filter_container is never looked up.
    missingId: {
      id = R.id.selected_year_filter;
      TextView selectedYearFilter = ViewBindings.findChildViewById(rootView, id);
      if (selectedYearFilter == null) {
        break missingId;
      }

      id = R.id.transactions_container;
      LinearLayout transactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionsContainer == null) {
        break missingId;
      }

      id = R.id.year_filter_container;
      LinearLayout yearFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearFilterContainer == null) {
        break missingId;
      }

      id = R.id.year_filter_dropdown_container;
      LinearLayout yearFilterDropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearFilterDropdownContainer == null) {
        break missingId;
      }

      // The root is parentLayout itself; a root of another type throws ClassCastException here.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new ActivityRedesignTransactionsBinding((LinearLayout) rootView, parentLayout, selectedYearFilter, transactionsContainer, yearFilterContainer, yearFilterDropdownContainer);
    }
    // The message carries the resource name of the missing id, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
