/*
 * Holds the four id-bearing views of the player media layout as final fields: two buttons and two
 * linear layouts. Static methods return an instance, either by inflating that layout or by binding
 * to a view already built from it. Every inflate and bind overload ends in a ViewDataBinding call
 * keyed by R.layout.afl_player_media_fragment, and overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.afl_player_media_fragment: the articles/videos toggle and the two lists.
 */
public abstract class AflPlayerMediaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button articlesButton;

  @NonNull
  public final LinearLayout playerMediaFragmentArticleItems;

  @NonNull
  public final LinearLayout playerMediaFragmentVideoItems;

  @NonNull
  public final Button videoButton;

  /**
   * Subclasses must pass the views in this order: articles button, article list, video list, video
   * button. The local field count goes to ViewDataBinding unchanged.
   */
  protected AflPlayerMediaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button articlesButton, LinearLayout playerMediaFragmentArticleItems, LinearLayout playerMediaFragmentVideoItems, Button videoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articlesButton = articlesButton;
    this.playerMediaFragmentArticleItems = playerMediaFragmentArticleItems;
    this.playerMediaFragmentVideoItems = playerMediaFragmentVideoItems;
    this.videoButton = videoButton;
  }

  @NonNull
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, and the new view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AflPlayerMediaFragmentBinding>inflateInternal(inflater, R.layout.afl_player_media_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attachToRoot false, so the caller must add the returned root view to the
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AflPlayerMediaFragmentBinding>inflateInternal(inflater, R.layout.afl_player_media_fragment, null, false, component);
  }

  public static AflPlayerMediaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerMediaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AflPlayerMediaFragmentBinding)bind(component, view, R.layout.afl_player_media_fragment);
  }
}
