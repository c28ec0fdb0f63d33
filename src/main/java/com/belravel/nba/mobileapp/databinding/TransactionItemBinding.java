/*
 * Binds the transaction_item layout, whose root is a CardView, to typed fields for one transaction
 * row. inflate expands the layout, optionally adds it to a parent, and passes the root to bind.
 * bind finds 12 required child views by id in a fixed order and then calls the private
 * constructor. One field, playerPageHighlights, is not looked up at all: it is the root view
 * itself, so it and getRoot return the same CardView. A missing child stops the lookup and is
 * reported by resource name in a NullPointerException.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView buttonOne;

  @NonNull
  public final TextView buttonTwo;

  @NonNull
  public final TextView playerName;

  /**
   * Holds the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final CardView playerPageHighlights;

  @NonNull
  public final ImageView playerPicture;

  @NonNull
  public final TextView playerPosition;

  @NonNull
  public final TextView recalledLabel;

  @NonNull
  public final TextView transactionDay;

  @NonNull
  public final ImageView transactionFromTeamLogo;

  @NonNull
  public final TextView transactionMonth;

  @NonNull
  public final ImageView transactionToTeamLogo;

  @NonNull
  public final TextView transactionYear;

  /**
   * The CardView is passed twice, once as root and once as playerPageHighlights. Argument order
   * must match the call in bind: many neighbouring parameters are TextViews, so a swap would still
   * compile.
   */
  private TransactionItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout buttonContainer, @NonNull TextView buttonOne,
      @NonNull TextView buttonTwo, @NonNull TextView playerName,
      @NonNull CardView playerPageHighlights, @NonNull ImageView playerPicture,
      @NonNull TextView playerPosition, @NonNull TextView recalledLabel,
      @NonNull TextView transactionDay, @NonNull ImageView transactionFromTeamLogo,
      @NonNull TextView transactionMonth, @NonNull ImageView transactionToTeamLogo,
      @NonNull TextView transactionYear) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.playerName = playerName;
    this.playerPageHighlights = playerPageHighlights;
    this.playerPicture = playerPicture;
    this.playerPosition = playerPosition;
    this.recalledLabel = recalledLabel;
    this.transactionDay = transactionDay;
    this.transactionFromTeamLogo = transactionFromTeamLogo;
    this.transactionMonth = transactionMonth;
    this.transactionToTeamLogo = transactionToTeamLogo;
    this.transactionYear = transactionYear;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller is responsible for adding the returned card to a
    // hierarchy, for example from a list adapter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, because LayoutInflater would otherwise return the parent rather
    // than the card root that bind must receive. A given parent still supplies the card's layout
    // parameters.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      // Added by hand after inflation, so the card becomes the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so a break leaves id on the view that failed.
    // Example: if button_two is missing, the block ends after two successful lookups with id equal
    // to R.id.button_two, and the nine later ids are never searched.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_one;
      TextView buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_two;
      TextView buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly. A root that is not a CardView
      // fails here with a ClassCastException before the remaining ids are checked.
      CardView playerPageHighlights = (CardView) rootView;

      id = R.id.playerPicture;
      ImageView playerPicture = ViewBindings.findChildViewById(rootView, id);
      if (playerPicture == null) {
        break missingId;
      }

      id = R.id.playerPosition;
      TextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      id = R.id.recalled_label;
      TextView recalledLabel = ViewBindings.findChildViewById(rootView, id);
      if (recalledLabel == null) {
        break missingId;
      }

      id = R.id.transaction_day;
      TextView transactionDay = ViewBindings.findChildViewById(rootView, id);
      if (transactionDay == null) {
        break missingId;
      }

      id = R.id.transaction_from_team_logo;
      ImageView transactionFromTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (transactionFromTeamLogo == null) {
        break missingId;
      }

      id = R.id.transaction_month;
      TextView transactionMonth = ViewBindings.findChildViewById(rootView, id);
      if (transactionMonth == null) {
        break missingId;
      }

      id = R.id.transaction_to_team_logo;
      ImageView transactionToTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (transactionToTeamLogo == null) {
        break missingId;
      }

      id = R.id.transaction_year;
      TextView transactionYear = ViewBindings.findChildViewById(rootView, id);
      if (transactionYear == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeeded; the root is cast again for the rootView field.
      return new TransactionItemBinding((CardView) rootView, buttonContainer, buttonOne, buttonTwo,
          playerName, playerPageHighlights, playerPicture, playerPosition, recalledLabel,
          transactionDay, transactionFromTeamLogo, transactionMonth, transactionToTeamLogo,
          transactionYear);
    }
    // id holds the last value assigned before the break, so the message names the missing view;
    // playerPageHighlights can never be the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
