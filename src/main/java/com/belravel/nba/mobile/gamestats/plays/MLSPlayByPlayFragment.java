/*
 * Shows a soccer match's play-by-play. A loader fetches the game's plays by game id, loadWithNode
 * parses the response into SoccerPlaysData, and populate fills in team names, logos and either the
 * plays list or an unavailable message. The root view stays invisible from onCreateView until
 * populate has filled it. The first-load and restoring flags are set once in onCreate and feed the
 * loader's loadRequired check, together with whether any data has been parsed yet. populate
 * dereferences data, so loadWithNode must have run before it.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.fragment.GameStatsTabFragment;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlaysData;
import com.belravel.nba.mobile.gamestats.plays.recycler.MLSPlaysRecyclerViewAdapter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

public class MLSPlayByPlayFragment extends GameStatsTabFragment {

    private SoccerPlaysData data;
    private RecyclerView recyclerView;
    private MLSPlaysRecyclerViewAdapter recyclerViewAdapter;
    private View rootView;
    private DataSupportLoader playsLoader;
    /**
     * Loader id used both for the plays loader and as this tab's type in getType.
     */
    private static int LOADER_TYPE_MLS_PLAYS = 4;

    private boolean restoringState;
    private boolean firstLoad;

    private String gameId;
    private static final String ARG_ID = "MLSPlayByPlayFragment Arg ID";

    public static Fragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ID, id);

        Fragment fragment = new MLSPlayByPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restoringState and firstLoad are always opposites, and nothing here changes them after
        // this point.
        restoringState = savedInstanceState != null;

        firstLoad = savedInstanceState == null;
        gameId = getArguments().getString(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mls_play_by_play_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.play_by_play_plays_list);

        rootView.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    protected void populate(int loaderId) {
        super.populate(loaderId);

        // Once the fragment is detached from its activity the views are left as they are.
        if(getActivity() == null) {
            return;
        }

        ((TextView)rootView.findViewById(R.id.play_by_play_home_team)).setText(data.homeTeamName);
        ((TextView)rootView.findViewById(R.id.play_by_play_away_team)).setText(data.awayTeamName);

        Picasso.get().load(LogoFactory.logoUrl(data.homeTeamTriCode, LogoFactory.BackgroundType.LIGHT)).into(
                ((ImageView) rootView.findViewById(R.id.play_by_play_home_logo)));

        Picasso.get().load(LogoFactory.logoUrl(data.awayTeamTriCode, LogoFactory.BackgroundType.LIGHT)).into(
                ((ImageView)rootView.findViewById(R.id.play_by_play_away_logo)));

        // With no plays, the list is hidden and the unavailable text parsed from the response is
        // shown in its place.
        if (data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ((TextView)rootView.findViewById(R.id.play_by_play_unavailable)).setText(data.unavailableText);
            rootView.findViewById(R.id.play_by_play_unavailable).setVisibility(View.VISIBLE);
        } else {

            recyclerView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.play_by_play_unavailable).setVisibility(View.GONE);
            // A new adapter and layout manager are created on every populate, replacing any from
            // an earlier load.
            recyclerViewAdapter = new MLSPlaysRecyclerViewAdapter();
            recyclerViewAdapter.setData(data);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // Reveals the view that onCreateView left invisible.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        playsLoader = new DataSupportLoader(LOADER_TYPE_MLS_PLAYS, this) {
            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_GAMESTATS_PLAYS;
            }

            @Override
            protected String getLoadingId() {
                DLog.v("Loader game id: " + gameId);

                return gameId;
            }

            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected boolean cannedEnabled() {
                return false;
            }

            @Override
            protected boolean loadRequired() {
                // Because firstLoad is always the opposite of restoringState, one of the two is
                // true, so this reduces to data == null. For a first load, (false || data == null)
                // && true gives data == null. For a restore, true && (false || data == null) gives
                // the same result. A load is needed only while nothing has been parsed yet.
                return (!firstLoad || data == null) && (!restoringState || data == null);
            }
        };
    }

    @Override
    protected void dispatchLoaders() {
        super.dispatchLoaders();
        playsLoader.dispatchLoad(true);
    }

    @Override
    protected void dispatchLoadersRefresh(boolean force) {
        super.dispatchLoadersRefresh(force);
        // playsLoader exists only after initLoaders, so an earlier refresh is logged and skipped.
        if(playsLoader != null) {
            playsLoader.refresh(force);
        }
        else {
            DLog.v("Couldn't refresh plays because loader was null");
        }

    }

    @Override
    public int getType() {
        return LOADER_TYPE_MLS_PLAYS;
    }

    @Override
    public boolean isLoading() {
        // Requires initLoaders to have run, because playsLoader is null before that.
        return playsLoader.isLoading();
    }

    @Override
    protected void loadWithNode(int loadId, Node node) {
        DLog.v("Loading Fragment player data with node:");
        // Replaces any earlier data; populate is what pushes it into the views.
        data = new SoccerPlaysData(node);
    }
}
