/*
 * Binds a RedesignNewsArticleFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's field, and attaches debounced click listeners
 * that call the fragment's web, text-size and share handlers. unbind runs once: it nulls those
 * fields and removes the listeners, and a second call throws.
 */
package com.belravel.nba.mobile.media.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

/**
 * Wires RedesignNewsArticleFragment's annotated fields and click handlers to the views of its
 * layout, and clears them again in unbind (what ButterKnife's processor makes).
 */
public class RedesignNewsArticleFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private RedesignNewsArticleFragment target;

  /**
   * This and the next three are kept only so unbind can remove their click listeners.
   */
  private View viewWebButton;

  private View viewShareButton;

  private View viewTextSmaller;

  private View viewTextLarger;

  /**
   * Any id missing from the layout makes findRequiredView throw, with the description string
   * naming the field or method it was for. The layout therefore has to contain every view looked
   * up here.
   */
  public RedesignNewsArticleFragment_ViewBinding(final RedesignNewsArticleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same lookup feeds both the fragment's field and the
    // listener.
    View view;
    // findRequiredViewAsType also checks the view's class, so a view of another type fails here
    // instead of later in the fragment.
    target.mNewsContentHtml = Utils.findRequiredViewAsType(source, R.id.news_content_html, "field 'mNewsContentHtml'", WebView.class);
    target.allButWebview = Utils.findRequiredView(source, R.id.news_all_but_webview, "field 'allButWebview'");
    target.header = Utils.findRequiredView(source, R.id.news_header, "field 'header'");
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
    target.mNewsSubTitle = Utils.findRequiredViewAsType(source, R.id.news_subtitle, "field 'mNewsSubTitle'", TextView.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mNewsImage'", ImageView.class);
    target.mNewsAuthorImage = Utils.findRequiredViewAsType(source, R.id.news_author_image, "field 'mNewsAuthorImage'", ImageView.class);
    target.mNewsAuthor = Utils.findRequiredViewAsType(source, R.id.news_author, "field 'mNewsAuthor'", TextView.class);
    target.mNewsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'mNewsDate'", TextView.class);
    target.mNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", TextView.class);
    target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", TextView.class);
    target.mNewsContentScroll = Utils.findRequiredViewAsType(source, R.id.news_content_scrollview, "field 'mNewsContentScroll'", ScrollView.class);
    target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.news_disclaimer, "field 'mDisclaimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_web_button, "field 'mWebButton' and method 'webButtonOnClick'");
    target.mWebButton = view;
    viewWebButton = view;
    // DebouncingOnClickListener ignores a further click that comes before the current one's
    // handling is over, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_article_text_smaller, "field 'textSmallerButton' and method 'makeTextSmaller'");
    target.textSmallerButton = view;
    viewTextSmaller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeTextSmaller();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_article_text_larger, "field 'textLargerButton' and method 'makeTextLarger'");
    target.textLargerButton = view;
    viewTextLarger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeTextLarger();
      }
    });
    target.estReadTime = Utils.findRequiredViewAsType(source, R.id.news_estimated_read_time, "field 'estReadTime'", TextView.class);
    // The share button is bound only for its click. The fragment has no field for it, so
    // viewShareButton is its sole reference here.
    view = Utils.findRequiredView(source, R.id.news_share_button, "method 'onClickShare'");
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    RedesignNewsArticleFragment target = this.target;
    // A second unbind stops here instead of calling setOnClickListener on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the bindings count as released even if a later step throws.
    this.target = null;

    // Nulling the fields lets the fragment drop its old view tree while the fragment itself lives
    // on.
    target.mNewsContentHtml = null;
    target.allButWebview = null;
    target.header = null;
    target.mNewsTitle = null;
    target.mNewsSubTitle = null;
    target.mNewsImage = null;
    target.mNewsAuthorImage = null;
    target.mNewsAuthor = null;
    target.mNewsDate = null;
    target.mNewsTime = null;
    target.mNewsContent = null;
    target.mNewsContentScroll = null;
    target.mDisclaimer = null;
    target.mWebButton = null;
    target.textSmallerButton = null;
    target.textLargerButton = null;
    target.estReadTime = null;

    // Removing the listeners means the views no longer hold the listeners that reference the
    // fragment.
    viewWebButton.setOnClickListener(null);
    viewWebButton = null;
    viewTextSmaller.setOnClickListener(null);
    viewTextSmaller = null;
    viewTextLarger.setOnClickListener(null);
    viewTextLarger = null;
    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
  }
}
