/*
 * Gives typed access to the three FontTextViews of the league_score_header_item_view layout:
 * colon, date and day. inflate inflates the layout unattached, adds it to a parent on request, and
 * passes the root to bind. bind checks the three views in the order colon, date, day and stops at
 * the first that is missing. It then throws a NullPointerException naming that view, so a returned
 * binding always has all three references.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class LeagueScoreHeaderItemViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView headerInPageColon;

  @NonNull
  public final FontTextView headerInPageDate;

  @NonNull
  public final FontTextView headerInPageDay;

  private LeagueScoreHeaderItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView headerInPageColon, @NonNull FontTextView headerInPageDate,
      @NonNull FontTextView headerInPageDay) {
    this.rootView = rootView;
    this.headerInPageColon = headerInPageColon;
    this.headerInPageDate = headerInPageDate;
    this.headerInPageDay = headerInPageDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueScoreHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueScoreHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root rather than the parent.
    // Attaching is done below only when attachToParent is true.
    View root = inflater.inflate(R.layout.league_score_header_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueScoreHeaderItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the throw. The id assigned before each lookup
    // decides which name the error reports.
    missingId: {
      id = R.id.header_in_page_colon;
      FontTextView headerInPageColon = ViewBindings.findChildViewById(rootView, id);
      if (headerInPageColon == null) {
        break missingId;
      }

      // Reached only when the colon view exists. If both colon and date are missing, the error
      // names the colon.
      id = R.id.header_in_page_date;
      FontTextView headerInPageDate = ViewBindings.findChildViewById(rootView, id);
      if (headerInPageDate == null) {
        break missingId;
      }

      // Checked last, so a missing day is reported only when colon and date are both present.
      id = R.id.header_in_page_day;
      FontTextView headerInPageDay = ViewBindings.findChildViewById(rootView, id);
      if (headerInPageDay == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws a
      // ClassCastException.
      return new LeagueScoreHeaderItemViewBinding((LinearLayout) rootView, headerInPageColon,
          headerInPageDate, headerInPageDay);
    }
    // getResourceName turns the failing numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
