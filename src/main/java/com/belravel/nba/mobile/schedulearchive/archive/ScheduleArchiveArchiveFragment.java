/*
 * Shows an archive of one season's games with a season picker above the list. The loaded GamesData
 * reaches onDataAvailable, which fills the spinner from the first filter's items and the list from
 * the games; the request uses the path from getLoadingPathObservable and the year from
 * getAdditionalParametersMapObservable. Picking a season stores its id in mYear and its spinner
 * position in mPosition, then calls loadData. The next result rebuilds the spinner and restores
 * that position without firing the listener again.
 */
package com.belravel.nba.mobile.schedulearchive.archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.schedulearchive.ScheduleArchiveGamesAdapter;
import com.belravel.nba.mobile.schedulearchive.model.GamesData;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class ScheduleArchiveArchiveFragment extends RxLoadingFragment<GamesData> implements AdapterView.OnItemSelectedListener {

    /**
     * Season id sent as the year parameter; null when the fragment comes from the no-argument
     * newInstance, and replaced whenever a season is picked.
     */
    private String mYear;
    private GamesData mGamesData;
    /**
     * Spinner position of the last picked season, 0 until one is picked; reapplied after each
     * reload because onDataAvailable builds a new adapter.
     */
    private int mPosition;

    private Spinner mSpinner;
    private RecyclerView mRecyclerView;
    private ScheduleArchiveGamesAdapter mGamesAdapter;

    public static ScheduleArchiveArchiveFragment newInstance() {
        return new ScheduleArchiveArchiveFragment();
    }

    public static ScheduleArchiveArchiveFragment newInstance(String year) {
        ScheduleArchiveArchiveFragment fragment = new ScheduleArchiveArchiveFragment();
        Bundle args = new Bundle();
        args.putString("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mYear = getArguments().getString("year");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedulearchive_archive, container, false);
        ((YinzMenuActivity)getActivity()).showSpinner();

        mSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mGamesAdapter = new ScheduleArchiveGamesAdapter());

        return view;
    }

    @Override
    protected void onDataAvailable(GamesData gamesData) {
        ((YinzMenuActivity)getActivity()).hideSpinner();
        // Create array for spinner text
        List<String> yearsArray = new ArrayList<>();
        // Index 0 is a placeholder, so spinner position p maps to filter item p - 1.
        yearsArray.add("Select Season");
        // Only the first filter list is read, and it must exist or get(0) throws.
        for(GamesData.FilterItem item : gamesData.filtersList.get(0).filterItemsList){
            yearsArray.add(item.name);
        }

        ArrayAdapter<String> seasonArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_schedulearchive, yearsArray);
        mSpinner.setAdapter(seasonArrayAdapter);
        mSpinner.setOnItemSelectedListener(this);
        // The selection is restored quietly because firing the listener here would call loadData
        // again from inside this result, and that would repeat on every result.
        setSelectionWithoutDispatch(mSpinner, mPosition);
        ((YinzMenuActivity) getActivity()).hideSpinner();
        mGamesAdapter.setHomeTeam(gamesData.homeTeam);
        mGamesAdapter.setGamesList(gamesData.gamesList);

        mGamesData = gamesData;

        // A newly loaded season starts at the top rather than keeping the old scroll offset.
        mRecyclerView.scrollToPosition(0);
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
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // The map is built on subscription, so it carries whatever mYear holds at that moment;
        // this is why onItemSelected sets mYear before calling loadData.
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("year", mYear);
                return map;
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        // Position 0 is the placeholder, so it loads nothing and is reset quietly. For position 3
        // the id of filter item 2 becomes the year.
        if (position > 0) {
            ((YinzMenuActivity) getActivity()).showSpinner();
            mYear = mGamesData.filtersList.get(0).filterItemsList.get(position - 1).id;
            mPosition = position;
            loadData();
        } else {
            setSelectionWithoutDispatch(mSpinner, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sets the spinner's selection without sending the event to its listener
     */
    private void setSelectionWithoutDispatch(Spinner spinner, int position) {
        // The listener is detached for this call and put back afterwards, so the selection does
        // not reach onItemSelected through it; false skips the animation.
        AdapterView.OnItemSelectedListener originalListener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position, false);
        spinner.setOnItemSelectedListener(originalListener);
    }

    @Override
    public String getAnalyticsMinorString() {
        // Reports the current season id, so the value changes after each pick.
        return mYear;
    }

    @Override
    public String getAnalyticsMajorString() {
        return "SCHED_ARCHIVE";
    }

}
