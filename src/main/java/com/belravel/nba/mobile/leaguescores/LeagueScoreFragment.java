/*
 * Loads one filter's page of the LeagueScores feed and lists it as date headers, each followed by
 * that date's games. newInstance stores the query key and value as arguments, onCreate reads them
 * back, and getAdditionalParametersMapObservable sends them as a single request parameter. When
 * data arrives, onDataAvailable flattens the feed's days into one game list, regroups it by date
 * through CurrentGamesView.sortGames, wraps each entry as a ScoreRow and gives the list to a new
 * LeagueScoreAdapter.
 */
package com.belravel.nba.mobile.leaguescores;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.view.CurrentGamesView;
import com.belravel.nba.mobile.scores.data.Day;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.scores.data.ScoresData;
import com.belravel.nba.mobile.scores.list.ScoreRow;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class LeagueScoreFragment extends RxLoadingFragment<Node> {

    public static final String ARG_QUERY_PARAM = "query parameter key";
    public static final String ARG_QUERY_ID = "query param actual value";
    public String mWeekQueryParameter = "";
    public String mweekId = "";
    LeagueScoreAdapter leagueScoreAdapter;
    @BindView(R.id.lfp_club_squad_list)
    ListView leagueScheduleListView;
    private Unbinder unbinder;
    ScoresData scoresData;
    private List<Row> rows;
    private List<Game> games;
    Context mContext;
    private ArrayList<ScoreRow> leagueRowList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.league_score_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments become empty strings, which the parameter map treats as "no filter"
        // and sends nothing for.
        if (args != null && args.containsKey(ARG_QUERY_PARAM)) {
            mWeekQueryParameter = args.getString(ARG_QUERY_PARAM);
        } else {
            mWeekQueryParameter = "";
        }

        if (args != null && args.containsKey(ARG_QUERY_ID)) {
            mweekId = args.getString(ARG_QUERY_ID);
        } else {
            mweekId = "";
        }
    }

    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        // Saved for building the adapter, which also uses it to start activities from button
        // clicks.
        mContext = _context;
    }

    @Override
    protected void onDataAvailable(Node data) {
        scoresData = new ScoresData(data);
                games = new ArrayList<>();
                leagueRowList = new ArrayList<>();
                rows = new ArrayList<>();
                // Gathers every day's games into one flat list first, because sortGames regroups
                // them by date itself.
                Iterator<Day> days = scoresData.iterator();
                while (days.hasNext()) {
                    for (Game game : days.next()) {
                        games.add(game);
                    }
                }
        try {
            // Headers follow the key order of the returned map, and each header is followed by its
            // games. For example, two dates with two and one games give five rows: header, game,
            // game, header, game.
            Map<java.util.Date, List<com.belravel.nba.mobile.scores.data.Game>> sortedGames = CurrentGamesView.sortGames(games);
            for (java.util.Date date : sortedGames.keySet()) {
                rows.add(new Row(date));
                for (Game game : sortedGames.get(date)) {
                    rows.add(new Row(game));
                }
            }
            for (Row row : rows) {
                leagueRowList.add(new ScoreRow(row));
            }
        } catch (Exception e) {
            // If grouping throws, the error is only logged and the adapter still gets whatever
            // rows were added before the failure, possibly none.
            DLog.e("Error mapping games to days", e);
        }
        leagueScoreAdapter = new LeagueScoreAdapter(mContext);
        leagueScoreAdapter.setItems(leagueRowList);
        // A new adapter is made on every load, so a second load replaces the whole list.
        leagueScheduleListView.invalidateViews();
        leagueScheduleListView.setAdapter(leagueScoreAdapter);
    }

    @Override
    protected Class<Node> getClazz() {
        return Node.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.league_score_fragment;
    }

    @Override
    public boolean shouldAutoUpdate() {
        // No automatic reloads; the list only changes when a new load delivers data.
        return false;
    }

    public static Fragment newInstance(String query_param, String query_value) {
        Bundle args = new Bundle();
        final Fragment fragment = new LeagueScoreFragment();
        args.putString(ARG_QUERY_PARAM, query_param);
        args.putString(ARG_QUERY_ID, query_value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Built inside the callable, so getString runs only when the observable is
                // subscribed, not when this method is called.
                return getString(R.string.base_url) + "/Game/LeagueScores";
            }
        });
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> parameters = new HashMap<>(0);
                // Both the key and the id must be non-empty. A key "week" with id "3" sends
                // {week=3}; if either is empty, the map stays empty.
                if (mWeekQueryParameter.length() > 0 && mweekId.length() > 0) {
                    parameters.put(mWeekQueryParameter, mweekId);
                }
                return parameters;
            }
        });
    }

    /**
     * Plain holder for one list entry: either a date header or a single game.
     */
    public static class Row {

        public Game game;
        public ScoreRow.Type type;
        public java.util.Date date;

        public Row(java.util.Date date) {
            this.date = date;
            type = ScoreRow.Type.HEADER;
        }

        public Row(Game game) {
            this.game = game;
            // Game rows built here are always SCORE_1_LINE; this fragment never produces
            // SCORE_2_LINE rows.
            type = ScoreRow.Type.SCORE_1_LINE;
        }

    }

}
