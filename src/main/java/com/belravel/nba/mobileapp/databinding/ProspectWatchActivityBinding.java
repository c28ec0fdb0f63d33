/*
 * Binds a layout whose root is a SwipeRefreshLayout containing a RecyclerView. The root is exposed
 * both through getRoot and as prospectSwipeRefresh, which refer to the same object. bind looks up
 * only the RecyclerView by id; the swipe container needs no lookup because it is the root itself.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class ProspectWatchActivityBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView prospectRecyclerView;

  /**
   * Same object as rootView, so listeners or refresh state set through either name affect the same
   * view.
   */
  @NonNull
  public final SwipeRefreshLayout prospectSwipeRefresh;

  private ProspectWatchActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView prospectRecyclerView,
      @NonNull SwipeRefreshLayout prospectSwipeRefresh) {
    this.rootView = rootView;
    this.prospectRecyclerView = prospectRecyclerView;
    this.prospectSwipeRefresh = prospectSwipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProspectWatchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProspectWatchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated SwipeRefreshLayout rather than parent, because attach is false at this
    // call.
    View root = inflater.inflate(R.layout.prospect_watch_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProspectWatchActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Only the RecyclerView lookup can break out of this block, so a missing-view error from this
    // method always names prospect_recycler_view.
    missingId: {
      id = R.id.prospect_recycler_view;
      RecyclerView prospectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prospectRecyclerView == null) {
        break missingId;
      }

      // No id lookup and no null check: the root is reused, and a root of another type throws
      // ClassCastException here instead of reaching the message below.
      SwipeRefreshLayout prospectSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new ProspectWatchActivityBinding((SwipeRefreshLayout) rootView, prospectRecyclerView,
          prospectSwipeRefresh);
    }
    // Reached only through the single break above, with id equal to R.id.prospect_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
