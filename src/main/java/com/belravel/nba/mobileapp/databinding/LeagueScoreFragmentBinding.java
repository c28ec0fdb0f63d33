/*
 * Gives typed access to the single ListView of the league_score_fragment layout. inflate inflates
 * the layout, optionally adds it to a parent, and passes the root to bind. bind finds the list by
 * id and throws a NullPointerException naming the id if it is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class LeagueScoreFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lfpClubSquadList;

  private LeagueScoreFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lfpClubSquadList) {
    this.rootView = rootView;
    this.lfpClubSquadList = lfpClubSquadList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueScoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueScoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflated root itself is returned, so bind receives this
    // layout's top view.
    View root = inflater.inflate(R.layout.league_score_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueScoreFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing list breaks out to the throw, with id still set to the list's id.
    missingId: {
      id = R.id.lfp_club_squad_list;
      ListView lfpClubSquadList = ViewBindings.findChildViewById(rootView, id);
      if (lfpClubSquadList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new LeagueScoreFragmentBinding((LinearLayout) rootView, lfpClubSquadList);
    }
    // Converts the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
