/*
 * Looks up the tablet player screen's views with Butter Knife, stores them in
 * TabletPlayerActivity's fields, and sends taps on the read-more label to the activity's
 * PlayerBioButtonClick. Construct it only after the activity's layout is in place. A single unbind
 * call clears the fields and removes the click listener.
 */
package com.belravel.nba.mobile.statistics.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class TabletPlayerActivity_ViewBinding implements Unbinder {
  private TabletPlayerActivity target;

  /**
   * Keeps a reference to the read-more label so that unbind can detach its listener.
   */
  private View viewReadMore;

  public TabletPlayerActivity_ViewBinding(TabletPlayerActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TabletPlayerActivity_ViewBinding(final TabletPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type.
    target.playerActivityBioCardLayout = Utils.findRequiredViewAsType(source, R.id.player_activity_bio_card_layout, "field 'playerActivityBioCardLayout'", RelativeLayout.class);
    target.playerBioCard = Utils.findRequiredViewAsType(source, R.id.player_activity_bio_card, "field 'playerBioCard'", CardView.class);
    target.playerActivityBioCardText = Utils.findRequiredViewAsType(source, R.id.player_activity_bio_card_text, "field 'playerActivityBioCardText'", TextView.class);
    target.playerTwitterLabel = Utils.findRequiredViewAsType(source, R.id.player_twitter_label, "field 'playerTwitterLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.player_read_more_label, "field 'playerReadMoreLabel' and method 'PlayerBioButtonClick'");
    target.playerReadMoreLabel = Utils.castView(view, R.id.player_read_more_label, "field 'playerReadMoreLabel'", TextView.class);
    viewReadMore = view;
    // The debouncing listener stops quick repeated taps from calling PlayerBioButtonClick more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PlayerBioButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TabletPlayerActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerActivityBioCardLayout = null;
    target.playerBioCard = null;
    target.playerActivityBioCardText = null;
    target.playerTwitterLabel = null;
    target.playerReadMoreLabel = null;

    viewReadMore.setOnClickListener(null);
    viewReadMore = null;
  }
}
