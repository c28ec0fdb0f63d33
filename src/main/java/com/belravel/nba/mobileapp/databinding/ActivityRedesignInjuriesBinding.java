/*
 * Gives typed access to the views of the injuries layout with plain view binding. bind looks up
 * eleven views below the root by id in a fixed order and builds the object through the private
 * constructor only when all of them are found; the root itself doubles as parentLayout. The
 * inflate overloads inflate the layout, attach it to a parent if asked and end in bind, so each
 * instance comes from bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for activity_redesign_injuries: the week filter with its dropdown, the injuries table, the
 * see-more button and the inline ad. The root is parentLayout.
 */
public final class ActivityRedesignInjuriesBinding implements ViewBinding {
  /**
   * The same LinearLayout object as parentLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final TextView nextWeekSelector;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView prevWeekSelector;

  @NonNull
  public final LinearLayout redesignInjuryTable;

  @NonNull
  public final TextView seeMoreButton;

  @NonNull
  public final TextView selectedWeekFilter;

  @NonNull
  public final LinearLayout selectedWeekFilterContainer;

  @NonNull
  public final LinearLayout weekFilter;

  @NonNull
  public final LinearLayout weekFilterDropdownContainer;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityRedesignInjuriesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer, @NonNull ImageView adImage, @NonNull LinearLayout adViewContainer, @NonNull TextView nextWeekSelector, @NonNull LinearLayout parentLayout, @NonNull TextView prevWeekSelector, @NonNull LinearLayout redesignInjuryTable, @NonNull TextView seeMoreButton, @NonNull TextView selectedWeekFilter, @NonNull LinearLayout selectedWeekFilterContainer, @NonNull LinearLayout weekFilter, @NonNull LinearLayout weekFilterDropdownContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adImage = adImage;
    this.adViewContainer = adViewContainer;
    this.nextWeekSelector = nextWeekSelector;
    this.parentLayout = parentLayout;
    this.prevWeekSelector = prevWeekSelector;
    this.redesignInjuryTable = redesignInjuryTable;
    this.seeMoreButton = seeMoreButton;
    this.selectedWeekFilter = selectedWeekFilter;
    this.selectedWeekFilterContainer = selectedWeekFilterContainer;
    this.weekFilter = weekFilter;
    this.weekFilterDropdownContainer = weekFilterDropdownContainer;
  }

  /**
   * Declared as LinearLayout, narrowing ViewBinding's View return type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedesignInjuriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its layout_ attributes get no container to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedesignInjuriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: parent still supplies layout parameters and
    // the addView below does the attaching, so root is always the inflated layout and never
    // parent.
    View root = inflater.inflate(R.layout.activity_redesign_injuries, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedesignInjuriesBinding bind(@NonNull View rootView) {
    // The first view that is missing, in this order, is named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing, and the code
    // after the block names it; views later in the list are never looked up.
    missingId: {
      id = R.id.ad_container;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      LinearLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.next_week_selector;
      TextView nextWeekSelector = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekSelector == null) {
        break missingId;
      }

      id = R.id.prev_week_selector;
      TextView prevWeekSelector = ViewBindings.findChildViewById(rootView, id);
      if (prevWeekSelector == null) {
        break missingId;
      }

      id = R.id.redesign_injury_table;
      LinearLayout redesignInjuryTable = ViewBindings.findChildViewById(rootView, id);
      if (redesignInjuryTable == null) {
        break missingId;
      }

      id = R.id.see_more_button;
      TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.selected_week_filter;
      TextView selectedWeekFilter = ViewBindings.findChildViewById(rootView, id);
      if (selectedWeekFilter == null) {
        break missingId;
      }

      id = R.id.selected_week_filter_container;
      LinearLayout selectedWeekFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedWeekFilterContainer == null) {
        break missingId;
      }

      id = R.id.week_filter;
      LinearLayout weekFilter = ViewBindings.findChildViewById(rootView, id);
      if (weekFilter == null) {
        break missingId;
      }

      id = R.id.week_filter_dropdown_container;
      LinearLayout weekFilterDropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekFilterDropdownContainer == null) {
        break missingId;
      }

      // parentLayout needs no lookup because it is the root; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new ActivityRedesignInjuriesBinding((LinearLayout) rootView, adContainer, adImage, adViewContainer, nextWeekSelector, parentLayout, prevWeekSelector, redesignInjuryTable, seeMoreButton, selectedWeekFilter, selectedWeekFilterContainer, weekFilter, weekFilterDropdownContainer);
    }
    // getResourceName gives the qualified name, in the form package:id/see_more_button, so the
    // message names the id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore fails at bind time, not when the field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
