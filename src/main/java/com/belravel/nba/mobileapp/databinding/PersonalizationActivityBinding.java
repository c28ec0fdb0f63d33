/*
 * Binds a screen layout holding a RecyclerView, a TabLayout and a warning TextView under a
 * LinearLayout root. Either inflate overload builds the tree and passes it to bind, which resolves
 * the three children by id and stops at the first absent one, so every public field is non-null
 * once an instance exists.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.belravel.nba.mobileapp.R;

public final class PersonalizationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView personalizationMediaRecyclerView;

  @NonNull
  public final TabLayout personalizationTabLayout;

  @NonNull
  public final TextView personalizationWarningText;

  private PersonalizationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView personalizationMediaRecyclerView,
      @NonNull TabLayout personalizationTabLayout, @NonNull TextView personalizationWarningText) {
    this.rootView = rootView;
    this.personalizationMediaRecyclerView = personalizationMediaRecyclerView;
    this.personalizationTabLayout = personalizationTabLayout;
    this.personalizationWarningText = personalizationWarningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the call returns the inflated root instead of parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.personalization_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in field order: list, tabs, warning text. If the tab layout id is missing, id
    // holds R.id.personalization_tab_layout when the break leaves this block.
    missingId: {
      id = R.id.personalization_media_recycler_view;
      RecyclerView personalizationMediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (personalizationMediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.personalization_tab_layout;
      TabLayout personalizationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalizationTabLayout == null) {
        break missingId;
      }

      id = R.id.personalization_warning_text;
      TextView personalizationWarningText = ViewBindings.findChildViewById(rootView, id);
      if (personalizationWarningText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails on this cast with ClassCastException even when all
      // three children were found.
      return new PersonalizationActivityBinding((LinearLayout) rootView,
          personalizationMediaRecyclerView, personalizationTabLayout, personalizationWarningText);
    }
    // Resolves the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
