/*
 * Binds FightSongActivity's annotated views with ButterKnife. The constructor finds each view by
 * id in a source view, fails if one is missing or of the wrong type, and stores it in the
 * activity's field. It also routes button clicks through a debouncing listener, which filters
 * rapid repeat clicks, to onClickButton. unbind nulls those fields and detaches the click
 * listener, and it works only once.
 */
package com.belravel.nba.mobile.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class FightSongActivity_ViewBinding implements Unbinder {
  private FightSongActivity target;

  private View view7f0a075a;

  @UiThread
  public FightSongActivity_ViewBinding(FightSongActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FightSongActivity_ViewBinding(final FightSongActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fight_song_button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.fight_song_button, "field 'button'", ImageView.class);
    // Kept so unbind can remove the click listener from the same view.
    view7f0a075a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.fight_song_seek_bar, "field 'seekBar'", SeekBar.class);
    target.timeElapsed = Utils.findRequiredViewAsType(source, R.id.time_elapsed, "field 'timeElapsed'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field 'timeRemaining'", TextView.class);
    target.fightSongText = Utils.findRequiredViewAsType(source, R.id.fight_song_text, "field 'fightSongText'", TextView.class);
    target.fightSongTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'fightSongTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FightSongActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.seekBar = null;
    target.timeElapsed = null;
    target.timeRemaining = null;
    target.fightSongText = null;
    target.fightSongTitle = null;

    view7f0a075a.setOnClickListener(null);
    view7f0a075a = null;
  }
}
