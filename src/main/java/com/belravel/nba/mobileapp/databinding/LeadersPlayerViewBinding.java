/*
 * Declares the data-binding holder for the leaders_player_view layout. It holds seven non-null
 * view references and the bound LeaderPlayer. The concrete subclass supplies setPlayer, which is
 * the way the player reaches the views. Every inflate and bind overload ends in the
 * ViewDataBinding helpers for this one layout id. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.leaders.LeaderPlayer;
import com.belravel.nba.mobileapp.R;

public abstract class LeadersPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView average;

  @NonNull
  public final ImageView headshot;

  @NonNull
  public final LinearLayout leaderExtraInfoContainer;

  @NonNull
  public final TextView leaderExtraInfoSeparator;

  @NonNull
  public final LinearLayout leadersStatFrame;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView stat;

  /**
   * Holds the player returned by getPlayer. Only the concrete subclass's setPlayer is expected to
   * assign it.
   */
  @Bindable
  protected LeaderPlayer mPlayer;

  protected LeadersPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView average, ImageView headshot, LinearLayout leaderExtraInfoContainer,
      TextView leaderExtraInfoSeparator, LinearLayout leadersStatFrame, TextView name,
      TextView stat) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.average = average;
    this.headshot = headshot;
    this.leaderExtraInfoContainer = leaderExtraInfoContainer;
    this.leaderExtraInfoSeparator = leaderExtraInfoSeparator;
    this.leadersStatFrame = leadersStatFrame;
    this.name = name;
    this.stat = stat;
  }

  /**
   * Left abstract: the subclass for this layout decides how a new player updates the views.
   */
  public abstract void setPlayer(@Nullable LeaderPlayer player);

  @Nullable
  public LeaderPlayer getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so callers that don't supply one still get the
    // app-wide component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates leaders_player_view under root and returns the binding instance
    // made for that layout, typed as this class.
    return ViewDataBinding.<LeadersPlayerViewBinding>inflateInternal(inflater, R.layout.leaders_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as the three-argument inflate, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach set to false means the view is inflated without layout params from
    // any parent.
    return ViewDataBinding.<LeadersPlayerViewBinding>inflateInternal(inflater, R.layout.leaders_player_view, null, false, component);
  }

  @NonNull
  public static LeadersPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeadersPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id on an already inflated view.
    // The cast narrows it to this class.
    return (LeadersPlayerViewBinding)bind(component, view, R.layout.leaders_player_view);
  }
}
