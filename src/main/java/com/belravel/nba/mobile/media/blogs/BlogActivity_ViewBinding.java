/*
 * Connects BlogActivity's view fields to views found by id in a source view tree. It also attaches
 * debounced click listeners so the web and share buttons call webButtonOnClick and onClickShare.
 * unbind reverses this once: it nulls the fields and removes both listeners.
 */
package com.belravel.nba.mobile.media.blogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class BlogActivity_ViewBinding implements Unbinder {
  private BlogActivity target;

  /**
   * References to the two clickable views are kept here so unbind can detach their listeners after
   * the activity's fields are nulled.
   */
  private View view2131364687;

  private View view2131364683;

  public BlogActivity_ViewBinding(BlogActivity target) {
    // Binding an activity searches its whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BlogActivity_ViewBinding(final BlogActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing from the
    // layout.
    target.mNewsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'mNewsDate'", TextView.class);
    target.mNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", TextView.class);
    target.mNewsAuthor = Utils.findRequiredViewAsType(source, R.id.news_author, "field 'mNewsAuthor'", TextView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
    target.mNewsContentHtml = Utils.findRequiredViewAsType(source, R.id.news_content_html, "field 'mNewsContentHtml'", WebView.class);
    target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", TextView.class);
    target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.news_disclaimer, "field 'mDisclaimer'", TextView.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mNewsImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.news_web_button, "field 'mWebButton' and method 'webButtonOnClick'");
    target.mWebButton = view;
    view2131364687 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // WebActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share_button, "field 'mShareButton' and method 'onClickShare'");
    target.mShareButton = view;
    view2131364683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    BlogActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsDate = null;
    target.mNewsTime = null;
    target.mNewsAuthor = null;
    target.mNewsTitle = null;
    target.mNewsContentHtml = null;
    target.mNewsContent = null;
    target.mDisclaimer = null;
    target.mNewsImage = null;
    target.mWebButton = null;
    target.mShareButton = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    view2131364687.setOnClickListener(null);
    view2131364687 = null;
    view2131364683.setOnClickListener(null);
    view2131364683 = null;
  }
}
