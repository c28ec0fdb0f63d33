/*
 * Gives typed access to the tab bar and view pager of the league_score_activity layout. inflate
 * inflates the layout unattached, adds it to a parent on request, and passes the root to bind.
 * bind requires both views and checks the tabs first. When both are missing, the
 * NullPointerException names the tabs id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.nba.mobileapp.R;

public final class LeagueScoreActivityBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabSegmentedTabs;

  @NonNull
  public final ViewPager tabSegmentedViewpager;

  private LeagueScoreActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabSegmentedTabs, @NonNull ViewPager tabSegmentedViewpager) {
    this.rootView = rootView;
    this.tabSegmentedTabs = tabSegmentedTabs;
    this.tabSegmentedViewpager = tabSegmentedViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueScoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so the
    // method always returns this layout's own root.
    View root = inflater.inflate(R.layout.league_score_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueScoreActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks to the throw after the block. Because id is set before each
    // lookup, the message names the first view that was missing.
    missingId: {
      id = R.id.tab_segmented_tabs;
      TabLayout tabSegmentedTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabSegmentedTabs == null) {
        break missingId;
      }

      // Reached only after the tab layout has been found.
      id = R.id.tab_segmented_viewpager;
      ViewPager tabSegmentedViewpager = ViewBindings.findChildViewById(rootView, id);
      if (tabSegmentedViewpager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it fails with a
      // ClassCastException.
      return new LeagueScoreActivityBinding((LinearLayout) rootView, tabSegmentedTabs,
          tabSegmentedViewpager);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
