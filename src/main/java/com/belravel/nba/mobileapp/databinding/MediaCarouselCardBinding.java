/*
 * Declares the binding for the media carousel card layout, which exposes no views or variables, so
 * only factories remain. All of them resolve the binding for R.layout.media_carousel_card through
 * ViewDataBinding. They substitute DataBindingUtil's default component when the caller gives none.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Data-binding class for R.layout.media_carousel_card (media carousel card). The layout binds no views by id and declares no variables.
 */
public abstract class MediaCarouselCardBinding extends ViewDataBinding {
  /**
   * Forwards the observed-field count to ViewDataBinding unchanged.
   */
  protected MediaCarouselCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate; with true and a non-null root, the
   * card is added to it.
   */
  @NonNull
  public static MediaCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaCarouselCardBinding>inflateInternal(inflater, R.layout.media_carousel_card, root, attachToRoot, component);
  }

  @NonNull
  public static MediaCarouselCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no root and false, returning a detached card.
   */
  @NonNull
  @Deprecated
  public static MediaCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaCarouselCardBinding>inflateInternal(inflater, R.layout.media_carousel_card, null, false, component);
  }

  /**
   * For a card view already inflated from this layout; nothing new is inflated.
   */
  public static MediaCarouselCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaCarouselCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (MediaCarouselCardBinding)bind(component, view, R.layout.media_carousel_card);
  }
}
