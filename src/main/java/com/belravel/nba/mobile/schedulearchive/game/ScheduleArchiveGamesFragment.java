/*
 * Shows a list of games and splices inline ads into it once both the games and the ad settings are
 * known. Games arrive through onDataAvailable and ad settings through setAdData, in either order.
 * Whichever arrives second calls populateInlineAds, and populatedAds stops a repeated setAdData
 * from inserting ads twice into the same list. The fragment registers as an ad consumer with its
 * parent fragment and its activity on attach, and unregisters on detach.
 */
package com.belravel.nba.mobile.schedulearchive.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.fragment.InlineAdConsumer;
import com.belravel.nba.mobile.home.fragment.InlineAdsProvider;
import com.belravel.nba.mobile.schedulearchive.ScheduleArchiveGamesAdapter;
import com.belravel.nba.mobile.schedulearchive.model.GamesData;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class ScheduleArchiveGamesFragment extends RxLoadingFragment<GamesData> implements InlineAdConsumer {

    private ScheduleArchiveGamesAdapter mGamesAdapter;
    /**
     * Ad settings from a provider; null until setAdData is called.
     */
    private AdsData.InlineAds inlineAds;
    private ArrayList<GamesData.Game> games;
    /**
     * True once ads are spliced into the current games list; each new data load resets it.
     */
    private boolean populatedAds;

    public static ScheduleArchiveGamesFragment newInstance() {
        return new ScheduleArchiveGamesFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedulearchive_games, container, false);
        ((YinzMenuActivity)getActivity()).showSpinner();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mGamesAdapter = new ScheduleArchiveGamesAdapter());

        return view;
    }

    @Override
    protected void onDataAvailable(GamesData gamesData) {
        ((YinzMenuActivity)getActivity()).hideSpinner();
        mGamesAdapter.setHomeTeam(gamesData.homeTeam);

        // Each load gives a fresh copy of the games without ads, so ads must be placed again.
        populatedAds = false;
        games = new ArrayList<>();
        games.addAll(gamesData.gamesList);
        mGamesAdapter.setGamesList(games);
        if (inlineAds != null) {
            populateInlineAds();
        }
    }

    @Override
    protected Class<GamesData> getClazz() {
        return GamesData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_CUSTOM_SCHEDULE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // register with the parent fragment and the activity when they provide inline ads
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).registerInlineAdsConsumer(this);
        }
        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).registerInlineAdsConsumer(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // unregister from the parent fragment and the activity
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).unregisterInlineAdsConsumer(this);
        }
        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).unregisterInlineAdsConsumer(this);
        }
    }

    @Override
    public void setAdData(AdsData.InlineAds inlineAds) {
        this.inlineAds = inlineAds;

        // Ads are only placed once games have loaded and the current list has no ads yet.
        if (games != null && !populatedAds)
            populateInlineAds();
    }


    private void populateInlineAds() {
        // An ad goes before game i when i equals starting_index, or when i is past it and a
        // multiple of frequency. With starting_index 2, frequency 4, three ads and ten games, the
        // result is g0 g1 A0 g2 g3 A0 g4 g5 g6 g7 A1 g8 g9. The starting slot reads ads[adIndex]
        // without advancing it, and each later slot advances adIndex after reading.
        int adIndex = 0;

        final ArrayList<GamesData.Game> newList = new ArrayList<>();
        // Keeps the list object that was passed to setGamesList, so the UI-thread step refills
        // that same object in place rather than handing the adapter a new list.
        final ArrayList<GamesData.Game> gamesList = games;

        for (int i = 0; i < games.size(); i++) {
            if (i == inlineAds.starting_index) {
                newList.add(new GamesData.Game(inlineAds.ads[adIndex % inlineAds.ads.length]));
            } else if (i > inlineAds.starting_index && inlineAds.frequency != 0 && i % inlineAds.frequency == 0) {
                newList.add(new GamesData.Game(inlineAds.ads[(adIndex++) % inlineAds.ads.length]));
            }

            newList.add(games.get(i));
        }

        populatedAds = true;
        // setAdData can be called from any thread, so the refill and refresh are posted to the UI
        // thread. They are skipped once detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gamesList.clear();
                    gamesList.addAll(newList);
                    mGamesAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        return "SCHED_T";
    }

}
