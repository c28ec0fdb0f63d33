/*
 * Binds the player screen's views to the fields of an ImaVideoAutoPlayerActivity, and later clears
 * them. The one-argument constructor takes the window's decor view as the root. The two-argument
 * constructor looks up each view by id under that root, checks its type and stores it in the
 * matching field of the target. unbind sets every bound field back to null and may run only once
 * per binding.
 */
package com.belravel.nba.mobile.video.ima;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belravel.nba.mobile.home.cards.pager.PageControl;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class ImaVideoAutoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind, so a null here marks the binding as already cleared.
   */
  private ImaVideoAutoPlayerActivity target;

  public ImaVideoAutoPlayerActivity_ViewBinding(ImaVideoAutoPlayerActivity target) {
    // Searches the whole window, so it must run after the activity's setContentView, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ImaVideoAutoPlayerActivity_ViewBinding(ImaVideoAutoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type, and the quoted text names the field in that exception's message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", ViewGroup.class);
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    // This one id comes from a different module's R class, but the view must still lie under the
    // same source root.
    target.adContainer = Utils.findRequiredViewAsType(source, com.belravel.nbamoji.R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    target.shareButtonIcon = Utils.findRequiredViewAsType(source, R.id.shareButtonIcon, "field 'shareButtonIcon'", ImageView.class);
    target.shareButtonText = Utils.findRequiredViewAsType(source, R.id.shareButtonText, "field 'shareButtonText'", TextView.class);
    target.shareButtonOptionsIcon = Utils.findRequiredViewAsType(source, R.id.shareButtonOptionsIcon, "field 'shareButtonOptionsIcon'", ImageView.class);
    target.cancelButtonIcon = Utils.findRequiredViewAsType(source, R.id.cancelButtonIcon, "field 'cancelButtonIcon'", ImageView.class);
    target.cancelButtonText = Utils.findRequiredViewAsType(source, R.id.cancelButtonText, "field 'cancelButtonText'", TextView.class);
    target.addToQueueIcon = Utils.findRequiredViewAsType(source, R.id.addToQueueIcon, "field 'addToQueueIcon'", ImageView.class);
    target.addToQueueText = Utils.findRequiredViewAsType(source, R.id.addToQueueText, "field 'addToQueueText'", TextView.class);
    target.minimizeButton = Utils.findRequiredViewAsType(source, R.id.minimizeButton, "field 'minimizeButton'", ImageView.class);
    target.mediaPlayerOptionsContainer = Utils.findRequiredViewAsType(source, R.id.mediaPlayerOptionsContainer, "field 'mediaPlayerOptionsContainer'", ConstraintLayout.class);
    target.upNextRecyclerView = Utils.findRequiredViewAsType(source, R.id.upNextRv, "field 'upNextRecyclerView'", RecyclerView.class);
    target.videoPlayingTitle = Utils.findRequiredViewAsType(source, R.id.video_playing_title, "field 'videoPlayingTitle'", TextView.class);
    target.fullScreenButton = Utils.findRequiredViewAsType(source, R.id.video_full_screen_button, "field 'fullScreenButton'", ImageView.class);
    target.audioControlsContainer = Utils.findRequiredViewAsType(source, R.id.audioControlsContainer, "field 'audioControlsContainer'", ConstraintLayout.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekbar'", SeekBar.class);
    target.audioPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.audioPlayPauseButton, "field 'audioPlayPauseButton'", ImageView.class);
    target.audioRewindButton = Utils.findRequiredViewAsType(source, R.id.audioRewindButton, "field 'audioRewindButton'", ImageView.class);
    target.audioAdvanceButton = Utils.findRequiredViewAsType(source, R.id.audioAdvanceButton, "field 'audioAdvanceButton'", ImageView.class);
    // The layout element must be the app's PageControl class or a subclass of it, or the type
    // check throws.
    target.pageControl = Utils.findRequiredViewAsType(source, R.id.audioInfoPageControl, "field 'pageControl'", PageControl.class);
    target.audioTimeElapsed = Utils.findRequiredViewAsType(source, R.id.audioTimeElapsed, "field 'audioTimeElapsed'", TextView.class);
    target.audioTimeRemaining = Utils.findRequiredViewAsType(source, R.id.audioTimeRemaining, "field 'audioTimeRemaining'", TextView.class);
  }

  @Override
  public void unbind() {
    ImaVideoAutoPlayerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so the binding stops holding the
    // activity.
    this.target = null;

    // Every field bound above is set to null here, so the activity stops holding views of the
    // layout it no longer uses.
    target.mainLayout = null;
    target.adViewContainer = null;
    target.adImage = null;
    target.adContainer = null;
    target.videoContainer = null;
    target.shareButtonIcon = null;
    target.shareButtonText = null;
    target.shareButtonOptionsIcon = null;
    target.cancelButtonIcon = null;
    target.cancelButtonText = null;
    target.addToQueueIcon = null;
    target.addToQueueText = null;
    target.minimizeButton = null;
    target.mediaPlayerOptionsContainer = null;
    target.upNextRecyclerView = null;
    target.videoPlayingTitle = null;
    target.fullScreenButton = null;
    target.audioControlsContainer = null;
    target.audioSeekbar = null;
    target.audioPlayPauseButton = null;
    target.audioRewindButton = null;
    target.audioAdvanceButton = null;
    target.pageControl = null;
    target.audioTimeElapsed = null;
    target.audioTimeRemaining = null;
  }
}
