/*
 * Shows a favorite-player picker dialog over a roster loaded through the RxLoadingActivity base.
 * The stored favorite ids are copied in onCreate, and onDataAvailable then depends on them. When
 * roster data arrives, every player is collected, and those whose id is stored are marked as
 * favorites. Both lists are handed to a RosterListDialogFragment. The activity finishes when the
 * roster holds no players or when handleDialogClose is called, so it only exists to host the
 * dialog.
 */
package com.belravel.nba.mobile.personalization.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.home.recycler.fragment.RosterListDialogFragment;
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton;
import com.belravel.nba.mobile.personalization.interfaces.RosterListDialogClosedListener;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class FavoritePlayerEditDialogWrapperActivity extends RxLoadingActivity<SortRosterData> implements RosterListDialogClosedListener {

    /**
     * Stored favorite ids, filled once in onCreate and only read afterwards to decide which roster
     * players count as favorites.
     */
    private ArrayList<String> favoritePlayerIds;
    private ArrayList<StatisticsPlayer> allPlayers;
    /**
     * Players from allPlayers whose id appears in favoritePlayerIds, in roster order; a player
     * listed in two sections is added twice.
     */
    private ArrayList<StatisticsPlayer> favoritedPlayers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritePlayerIds = new ArrayList<>();

        // Stored ids are copied whenever they exist, so the picker shows the current favorites.
        if (FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this) != null) {
            favoritePlayerIds.addAll(FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this));
        }
    }

    @Override
    protected void onDataAvailable(SortRosterData data) {
        // Both lists are rebuilt on each delivery, so a repeated delivery replaces the earlier
        // players instead of appending to them.
        allPlayers = new ArrayList<>();
        favoritedPlayers = new ArrayList<>();

        // With null data or no sections, both lists stay empty and inflateDialogFragment finishes
        // the activity.
        if (data != null && data.sections.size() > 0) {
            for (SortRosterSection section : data.sections) {
                if (section.players != null && section.players.size() > 0) {

                    allPlayers.addAll(section.players);

                    for (StatisticsPlayer player : section.players) {
                        // For example, stored ids [a, b] and a section with players a and c gives
                        // favoritedPlayers [a], while allPlayers gets both a and c.
                        if (favoritePlayerIds.contains(player.id)) {
                            favoritedPlayers.add(player);
                        }
                    }
                }
            }
        }

        inflateDialogFragment();
    }

    private void inflateDialogFragment() {

        // An empty roster leaves nothing to pick, so the activity closes instead of showing an
        // empty dialog.
        if (allPlayers.size() > 0) {

            // Colors come from the card color resources, and the activity passes itself as the
            // RosterListDialogClosedListener.
            RosterListDialogFragment fragment = RosterListDialogFragment.newInstance(
                    allPlayers,
                    favoritedPlayers,
                    getResources().getColor(R.color.cards_border_color),
                    getResources().getColor(R.color.cards_BG_color),
                    getResources().getColor(R.color.cards_tint_primary_color),
                    getResources().getColor(R.color.cards_primary_text_color),
                    getResources().getColor(R.color.cards_secondary_text_color),
                    getResources().getColor(R.color.cards_tint_secondary_color),
                    getResources().getColor(R.color.cards_tint_tertiary_color),
                    getResources().getColor(R.color.cards_primary_tint_text_color),
                    0,
                    false,
                    "",
                    this,
                    getResources().getColor(R.color.cards_primary_tint_text_color),
                    getResources().getColor(R.color.cards_secondary_tint_text_color));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // An existing fragment under the same tag is removed in the same transaction, so a
            // second delivery leaves one picker attached.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
            if (prev != null) {
                transaction.remove(prev);
            }

            // The back stack entry lets a back press reverse this transaction and remove the
            // dialog.
            transaction.addToBackStack(null);
            // commitAllowingStateLoss still commits after the activity state is saved; the
            // transaction may then be lost if that state is restored.
            transaction.add(fragment, "Favorite Player Fragment").commitAllowingStateLoss();
        } else {
            this.finish();
        }
    }

    @Override
    protected Class<SortRosterData> getClazz() {
        return SortRosterData.class;
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        // fromCallable defers building the URL until subscription; it is the base_url resource
        // followed by the roster path resource.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return FavoritePlayerEditDialogWrapperActivity.this.getString(R.string.base_url) + FavoritePlayerEditDialogWrapperActivity.this.getResources().getString(R.string.LOADING_PATH_SORT_ROSTER);
            }
        });
    }

    @Override
    public void handleDialogClose(DialogInterface dialog) {
        this.finish();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_media_filter_select;
    }
}
