/*
 * Gives typed access to the views of the leaders_activity layout. Each inflate overload inflates
 * the layout without attaching it, adds it to the parent if asked, and passes the root to bind.
 * bind looks up six children by id and builds the holder. Only a missing pager makes bind throw a
 * NullPointerException that names the resource. The other five fields are left null when their
 * view is not found, so callers must check them before use.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.nba.mobileapp.R;

public final class LeadersActivityBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root to a particular layout class.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable: bind stores null here when the layout has no view with this id.
   */
  @Nullable
  public final SlidingTabLayout fixtureSlidingTabs;

  @Nullable
  public final FrameLayout leadersPlayerFrame;

  @Nullable
  public final LinearLayout leadersView;

  /**
   * The one reference guaranteed non-null once construction succeeds.
   */
  @NonNull
  public final ViewPager pager;

  @Nullable
  public final SlidingTabLayout slidingTabs;

  @Nullable
  public final TextView unavailableText;

  private LeadersActivityBinding(@NonNull View rootView,
      @Nullable SlidingTabLayout fixtureSlidingTabs, @Nullable FrameLayout leadersPlayerFrame,
      @Nullable LinearLayout leadersView, @NonNull ViewPager pager,
      @Nullable SlidingTabLayout slidingTabs, @Nullable TextView unavailableText) {
    this.rootView = rootView;
    this.fixtureSlidingTabs = fixtureSlidingTabs;
    this.leadersPlayerFrame = leadersPlayerFrame;
    this.leadersView = leadersView;
    this.pager = pager;
    this.slidingTabs = slidingTabs;
    this.unavailableText = unavailableText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeadersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeadersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params
    // and the call returns the inflated root itself. That root is then added by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.leaders_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeadersActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Only the pager is required; the other views may be absent.
    int id;
    // The labelled block gives one exit for a missing required view. break skips the return and
    // falls through to the throw, with id still holding the id that failed.
    missingId: {
      id = R.id.fixture_sliding_tabs;
      SlidingTabLayout fixtureSlidingTabs = ViewBindings.findChildViewById(rootView, id);

      id = R.id.leaders_player_frame;
      FrameLayout leadersPlayerFrame = ViewBindings.findChildViewById(rootView, id);

      id = R.id.leaders_view;
      LinearLayout leadersView = ViewBindings.findChildViewById(rootView, id);

      // The pager is the only lookup that is null-checked. The preceding assignment to id is what
      // lets the throw name it.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);

      id = R.id.unavailable_text;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);

      return new LeadersActivityBinding(rootView, fixtureSlidingTabs, leadersPlayerFrame,
          leadersView, pager, slidingTabs, unavailableText);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
