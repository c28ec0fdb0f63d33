/*
 * Types the player-card layout for the data-binding library. The static inflate and bind overloads
 * end in ViewDataBinding, which builds the concrete subclass for R.layout.afl_player_card and
 * passes the nine views up to the constructor. The player variable is stored here as mPlayer and
 * read with getPlayer, and the subclass's setPlayer writes it.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.player.BarStatView;
import com.belravel.nba.mobile.player.PercentCircleView;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.afl_player_card: the player's picture, the bio button, the percent-circle
 * stat and the three bar stats.
 */
public abstract class AflPlayerCardBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters run in alphabetical order, not by number, so the bar stats
   * go one, three, two.
   */
  @NonNull
  public final BarStatView playerCardBarStatOne;

  @NonNull
  public final BarStatView playerCardBarStatThree;

  @NonNull
  public final BarStatView playerCardBarStatTwo;

  @NonNull
  public final Button playerCardBioButton;

  @NonNull
  public final ImageView playerCardImage;

  @NonNull
  public final PercentCircleView playerCardStatArc;

  @NonNull
  public final TextView playerCardStatArcTitle;

  @NonNull
  public final TextView playerCardStatBarTitle;

  @NonNull
  public final TextView playerCardStatOneArcLabel;

  @Bindable
  protected PlayerCard mPlayer;

  /**
   * Only stores the views it is given, so callers must pass them in parameter order; the second
   * and third bar stats are easy to swap.
   */
  protected AflPlayerCardBinding(Object _bindingComponent, View _root, int _localFieldCount, BarStatView playerCardBarStatOne, BarStatView playerCardBarStatThree, BarStatView playerCardBarStatTwo, Button playerCardBioButton, ImageView playerCardImage, PercentCircleView playerCardStatArc, TextView playerCardStatArcTitle, TextView playerCardStatBarTitle, TextView playerCardStatOneArcLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerCardBarStatOne = playerCardBarStatOne;
    this.playerCardBarStatThree = playerCardBarStatThree;
    this.playerCardBarStatTwo = playerCardBarStatTwo;
    this.playerCardBioButton = playerCardBioButton;
    this.playerCardImage = playerCardImage;
    this.playerCardStatArc = playerCardStatArc;
    this.playerCardStatArcTitle = playerCardStatArcTitle;
    this.playerCardStatBarTitle = playerCardStatBarTitle;
    this.playerCardStatOneArcLabel = playerCardStatOneArcLabel;
  }

  /**
   * Abstract, so the concrete class can flag the change and request a pass.
   */
  public abstract void setPlayer(@Nullable PlayerCard player);

  @Nullable
  public PlayerCard getPlayer() {
    // Null until setPlayer is given a player.
    return mPlayer;
  }

  @NonNull
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is added to root only when attachToRoot is true.
    return ViewDataBinding.<AflPlayerCardBinding>inflateInternal(inflater, R.layout.afl_player_card, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller places the root view.
    return ViewDataBinding.<AflPlayerCardBinding>inflateInternal(inflater, R.layout.afl_player_card, null, false, component);
  }

  public static AflPlayerCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the library builds for view, and the cast narrows
    // it.
    return (AflPlayerCardBinding)bind(component, view, R.layout.afl_player_card);
  }
}
