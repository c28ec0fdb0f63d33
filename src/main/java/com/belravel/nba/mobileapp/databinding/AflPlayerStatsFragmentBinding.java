/*
 * Holds the season and career stats frames of the player stats layout as final linear layout
 * fields. Static methods return an instance, either by inflating that layout or by binding to a
 * view already built from it. All inflate and bind overloads end in a ViewDataBinding call keyed
 * by R.layout.afl_player_stats_fragment, with the default component filled in where none is given.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.afl_player_stats_fragment: the season and career stats frames.
 */
public abstract class AflPlayerStatsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout playerCareersStatsFrame;

  @NonNull
  public final LinearLayout playerSeasonStatsFrame;

  /**
   * Subclasses pass the career frame before the season frame. Both are LinearLayouts, so swapping
   * them would swap the two fields with no error.
   */
  protected AflPlayerStatsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout playerCareersStatsFrame, LinearLayout playerSeasonStatsFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerCareersStatsFrame = playerCareersStatsFrame;
    this.playerSeasonStatsFrame = playerSeasonStatsFrame;
  }

  @NonNull
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(). root may be null, and the view joins it only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AflPlayerStatsFragmentBinding>inflateInternal(inflater, R.layout.afl_player_stats_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AflPlayerStatsFragmentBinding>inflateInternal(inflater, R.layout.afl_player_stats_fragment, null, false, component);
  }

  public static AflPlayerStatsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerStatsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type, so view is expected to come from this layout.
    return (AflPlayerStatsFragmentBinding)bind(component, view, R.layout.afl_player_stats_fragment);
  }
}
