/*
 * Types the player-bio layout for the data-binding library. The inflate and bind overloads end in
 * ViewDataBinding, which builds the concrete subclass and passes the web view up to the
 * constructor. The player variable lives here as mPlayer, and the subclass's setPlayer writes it.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.afl_player_bio: the web view that shows the player's HTML biography.
 */
public abstract class AflPlayerBioBinding extends ViewDataBinding {
  @NonNull
  public final WebView playerBioTextHtml;

  @Bindable
  protected PlayerCard mPlayer;

  protected AflPlayerBioBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView playerBioTextHtml) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerBioTextHtml = playerBioTextHtml;
  }

  /**
   * Abstract, so the concrete binding can record the change and schedule a pass.
   */
  public abstract void setPlayer(@Nullable PlayerCard player);

  @Nullable
  public PlayerCard getPlayer() {
    // Null until setPlayer is called, or after it is called with null.
    return mPlayer;
  }

  @NonNull
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only if attachToRoot is true.
    return ViewDataBinding.<AflPlayerBioBinding>inflateInternal(inflater, R.layout.afl_player_bio, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root detached.
    return ViewDataBinding.<AflPlayerBioBinding>inflateInternal(inflater, R.layout.afl_player_bio, null, false, component);
  }

  public static AflPlayerBioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerBioBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the library builds for view.
    return (AflPlayerBioBinding)bind(component, view, R.layout.afl_player_bio);
  }
}
