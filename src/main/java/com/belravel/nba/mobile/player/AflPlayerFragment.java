/*
 * Loads a player's data through RxLoadingFragment and lays out three child fragments for it: card,
 * media and stats. It gives the base class the PlayerData type, a loading path from a string
 * resource and the player id from the arguments, and handles the loaded data in onDataAvailable.
 * That method removes any existing child fragments before adding new ones, so changePlayer can
 * store a new id and reload into the same containers.
 */
package com.belravel.nba.mobile.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.xfl.league.R;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class AflPlayerFragment extends RxLoadingFragment<PlayerData> {

    public static final String PLAYER_ID = "player activity player id";
    /**
     * Set as the tag of the card fragment's bio button.
     */
    public static final String PLAYER_BIO = "player activity player bio";

    private static final String PLAYER_CARD_TAG = "player card fragment tag";
    private static final String PLAYER_MEDIA_TAG = "player media fragment tag";
    private static final String PLAYER_STAT_TAG = "player stat fragment tag";

    private PlayerCard playerCard;

    private View rootView;

    public AflPlayerFragment() {
        // Required empty public constructor
    }

    /**
     * The id is stored with putSerializable and read back with getString, which works because the
     * stored value is a String.
     */
    public static Fragment newInstance(String playerId) {
        Bundle arg = new Bundle();
        arg.putSerializable(PLAYER_ID, playerId);
        AflPlayerFragment fragment = new AflPlayerFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Overwrites the id in the existing arguments bundle, which getLoadingIdObservable reads on
     * the next load, then reloads; the fragment must have been created with arguments.
     */
    public void changePlayer(String playerId)
    {
        Bundle arg = new Bundle();
        getArguments().putSerializable(PLAYER_ID, playerId);
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.afl_player_fragment, container, false);
        return rootView;
    }

    @Override
    protected void onDataAvailable(PlayerData playerData) {


        // Load player card.
        playerCard = playerData.player_card;
        // Only a card with a non-empty name changes the layout; otherwise the current children and
        // the none-selected label stay as they are.
        if (playerCard != null && !TextUtils.isEmpty(playerCard.name)) {

            // Skips the update once the fragment is no longer attached to an activity.
            if(getActivity() == null){
                return;
            }
            List<Fragment> fragments;

            //Check to see what fragments are already present in our container
            fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {

                //then get rid of them
                for(Fragment fragment : fragments) {

                    // Each removal is committed on its own before the add transaction below, so
                    // old children leave the containers before the new ones are added.
                    if(fragment != null){
                        getChildFragmentManager().beginTransaction()
                        .remove(fragment).commit();
                    }
                }
            }

            //clear the 'none selected' label
            rootView.findViewById(R.id.player_none_selected).setVisibility(View.GONE);

            // Add the player card, media and stat fragments
            if (getChildFragmentManager() != null) {
                // The card fragment receives both the card and the stats, while the media and
                // stats fragments get their own parts of PlayerData.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.player_card_container, AflPlayerCardFragment.newInstance(playerData.player_card, playerData.playerCardStats), PLAYER_CARD_TAG)
                        .add(R.id.player_media_container, AflPlayerMediaFragment.newInstance(playerData.mediaItems), PLAYER_MEDIA_TAG)
                        .add(R.id.player_games_container, AflPlayerStatsFragment.newInstance(playerData.recent_game_stats, playerData.stat_sections), PLAYER_STAT_TAG)
                        .commit();
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (playerCard != null && !(TextUtils.isEmpty(playerCard.name))) {
        }

    }

    @Override
    protected Class<PlayerData> getClazz() {
        return PlayerData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers getString until subscription.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_PLAYER);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // The id is read at subscription time, so an id written by changePlayer is used on the
        // next load.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getArguments().getString(PLAYER_ID);
            }
        });
    }
}
