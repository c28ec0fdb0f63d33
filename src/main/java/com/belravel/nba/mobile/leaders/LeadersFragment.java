/*
 * Shows one page of leaders. It loads LeagueStatsData from one path with a single query parameter
 * set to one filter item's id, turns the first stats section's players into LeaderPlayer rows and
 * hands them to a RecyclerView adapter. Arguments set by createFragment are read in onCreate.
 * onCreateView builds the adapter, and onDataAvailable fills it later. On tablets, clicks are
 * passed to the host if it implements OnItemClickedInterface; otherwise the adapter handles them
 * itself.
 */
package com.belravel.nba.mobile.leaders;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class LeadersFragment extends RxLoadingFragment<LeagueStatsData> {

    public static final String ARG_QUERY_PARAMETER = "LeadersFragment Query Parameter";
    public static final String ARG_ID = "Leaders Fragment Query ID";
    public static final String ARG_PATH = "LeadersFragment loading path";

    /**
     * Passes the values as Bundle arguments, not constructor parameters, so a fragment recreated
     * by the system through the empty constructor still has them.
     */
    public static Fragment createFragment(String queryParameter, String id, String path) {
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_PARAMETER, queryParameter);
        args.putString(ARG_ID, id);
        args.putString(ARG_PATH, path);
        Fragment fragment = new LeadersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set only when the host context implements the interface, and null otherwise.
     */
    private OnItemClickedInterface onItemClickedInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemClickedInterface) {
            onItemClickedInterface = (OnItemClickedInterface) context;
        }
    }

    /**
     * Called with either a deep link and an empty id, or an empty link and a player id.
     */
    public interface OnItemClickedInterface {
        void onItemClicked(String deepLinkUrl, String playerId);
    }

    private String mQueryParameter;
    private String mQueryId;
    private String mPath;
    private RecyclerView mRecyclerView;
    private LeadersRecyclerViewAdapter adapter;

    LeagueStatsData data;

    public LeadersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be built through
        // createFragment.
        Bundle args = getArguments();
        mQueryParameter = args.getString(ARG_QUERY_PARAMETER);
        mQueryId = args.getString(ARG_ID);
        mPath = args.getString(ARG_PATH);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_fragment, container, false);
        mRecyclerView = view.findViewById(R.id.leaders_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The callback is passed only on tablets. The phone adapter gets null and resolves links
        // or opens player screens itself.
        if (Config.isTABLET) {
            adapter = new LeadersRecyclerViewAdapter(getContext(), onItemClickedInterface);
        } else {
            adapter = new LeadersRecyclerViewAdapter(getContext());
        }
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    protected void onDataAvailable(LeagueStatsData data) {
        this.data = data;
        String sep, label;
        // The first row of the first section gives two header values that become prefixes for
        // every row: value 0 plus a space for the big stat and value 1 plus a space for the small
        // stat. Example: "#" and "PTS" give "# " and "PTS ". With fewer than two values, both
        // prefixes are empty.
        if (data.statsSections.size() > 0 && this.data.statsSections.get(0).size() > 0 && this.data.statsSections.get(0).get(0).size() > 1) {

            sep = this.data.statsSections.get(0).get(0).get(0).value + " ";
            label = this.data.statsSections.get(0).get(0).get(1).value + " ";
        } else {

            sep = "";
            label = "";
        }
        ArrayList<LeaderPlayer> leaderPlayers = new ArrayList<>();
        // Only the first section's players are shown. With no sections, the list is replaced by an
        // empty one.
        if (data.statsSections.size() > 0) {
            for (StatisticsPlayer player : this.data.statsSections.get(0).players) {
                leaderPlayers.add(new LeaderPlayer(player, sep, label));
            }
        }
        // The whole list is replaced, so all rows are redrawn rather than changed one by one.
        adapter.setPlayersData(leaderPlayers);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Class<LeagueStatsData> getClazz() {
        return LeagueStatsData.class;
    }

    /**
     * Same fallback as the activity: the given path, else the default leaders path resource.
     */
    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (!TextUtils.isEmpty(mPath)) {
                    DLog.v("LeadersFragment", "Path is: " + mPath);
                    return mPath;
                } else {
                    DLog.v("LeadersFragment", "Path is: " + getString(R.string.LOADING_PATH_LEAGUE_LEADERS));
                    return getString(R.string.LOADING_PATH_LEAGUE_LEADERS);
                }
            }
        });
    }

    /**
     * Sends only this page's query parameter mapped to its item id, and none of the other filter
     * selections.
     */
    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> paramsMap = new HashMap<>(1);
                paramsMap.put(mQueryParameter, mQueryId);
                return paramsMap;
            }
        });
    }
}
