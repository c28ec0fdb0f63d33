/*
 * Binds the twelve views of a transaction row to the matching fields of the adapter's view holder,
 * and later clears them. The constructor looks up each view by id inside the given row view and
 * casts it to the expected type: ImageView for the photo and logos, LinearLayout for the button
 * container, TextView for the rest. Several ids differ from their field names; button_one fills
 * buttonOne, for example. Every lookup is required, so the row layout must contain all twelve ids.
 * Unbind drops the holder reference first, so it can succeed only once.
 */
package com.belravel.nba.mobile.application.players.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class TransactionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind.
   */
  private TransactionRecyclerAdapter.ViewHolder target;

  @UiThread
  public TransactionRecyclerAdapter$ViewHolder_ViewBinding(TransactionRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.playerPicture = Utils.findRequiredViewAsType(source, R.id.playerPicture, "field 'playerPicture'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.buttonOne = Utils.findRequiredViewAsType(source, R.id.button_one, "field 'buttonOne'", TextView.class);
    target.buttonTwo = Utils.findRequiredViewAsType(source, R.id.button_two, "field 'buttonTwo'", TextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    target.fromTeamLogo = Utils.findRequiredViewAsType(source, R.id.transaction_from_team_logo, "field 'fromTeamLogo'", ImageView.class);
    target.toTeamLogo = Utils.findRequiredViewAsType(source, R.id.transaction_to_team_logo, "field 'toTeamLogo'", ImageView.class);
    target.recalledLabel = Utils.findRequiredViewAsType(source, R.id.recalled_label, "field 'recalledLabel'", TextView.class);
    target.playerPosition = Utils.findRequiredViewAsType(source, R.id.playerPosition, "field 'playerPosition'", TextView.class);
    target.transactionMonth = Utils.findRequiredViewAsType(source, R.id.transaction_month, "field 'transactionMonth'", TextView.class);
    target.transactionDay = Utils.findRequiredViewAsType(source, R.id.transaction_day, "field 'transactionDay'", TextView.class);
    target.transactionYear = Utils.findRequiredViewAsType(source, R.id.transaction_year, "field 'transactionYear'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views from the holder.
    target.playerPicture = null;
    target.playerName = null;
    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonContainer = null;
    target.fromTeamLogo = null;
    target.toTeamLogo = null;
    target.recalledLabel = null;
    target.playerPosition = null;
    target.transactionMonth = null;
    target.transactionDay = null;
    target.transactionYear = null;
  }
}
