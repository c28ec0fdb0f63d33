/*
 * Fragment form of the coach list: it loads the coach feed through the Rx-based loading base and
 * shows each coach as a tappable card. getInstance stores the optional query string in the
 * arguments, onCreate reads it back, and getLoadingPathObservable appends it to the coach path.
 * When data arrives, onDataAvailable rebuilds the cards in rosterFrame. It loads each photo with
 * Picasso and wires a click that opens CoachActivity.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.roster.coaches.CoachRosterData;
import com.belravel.xfl.league.R;

import rx.Observable;

public class RedesignCoachRosterFragment extends RxLoadingFragment<CoachRosterData>{

    private String paramString;

    private LinearLayout rosterFrame;

    public final static String EXTRA_PARAM_STRING = "Coach Roster Activity param string";

    /**
     * Passing the query string through the arguments bundle lets it survive the system recreating
     * the fragment.
     */
    public static RedesignCoachRosterFragment getInstance(String paramString) {
        RedesignCoachRosterFragment instance = new RedesignCoachRosterFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PARAM_STRING, paramString);
        instance.setArguments(args);

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.coaches_roster_activity, container, false);

        rosterFrame = mainView.findViewById(R.id.roster_frame);

        return mainView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null){
            paramString = getArguments().getString(EXTRA_PARAM_STRING);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean shouldAutoUpdate(){
        return true;
    }

    @Override
    protected void onDataAvailable(CoachRosterData data) {
        // Existing cards are removed first, so each data delivery replaces the list instead of
        // extending it.
        rosterFrame.removeAllViews();
        for ( Coach coach : data )
        {
            View v = inflate.inflate(R.layout.roster_coach, rosterFrame, false);
            populateRosterCoachView(v, coach);
            v.setTag(coach);
            v.setOnClickListener(v1 -> {
                // A click that arrives after the fragment has left its activity has no context to
                // start CoachActivity from, so it is ignored.
                if(getActivity()!= null){
                    Intent intent = new Intent( getActivity(), CoachActivity.class);
                    intent.putExtra("coach activity extra coach data", coach);
                    startActivity(intent);
                }
            });

            rosterFrame.addView(v);
        }
    }

    private void populateRosterCoachView(View v, Coach coach)
    {
        format.formatTextView(v, R.id.roster_coach_name, coach.name);
        format.formatTextView(v, R.id.roster_coach_title, coach.title, true);

        ImageView iv = v.findViewById(R.id.roster_coach_thumb);
        // The photo is requested only while the fragment is attached to a context.
        if(getContext () != null) {
            Picasso.get().load(coach.imageUrl).into(iv);
        }
    }

    @Override
    protected Class<CoachRosterData> getClazz() {
        // Tells the generic base which data type this fragment expects.
        return CoachRosterData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        String path = getResources().getString(R.string.LOADING_PATH_ROSTER_COACHES);
        // For a coach path P and the query "team=7", the emitted path is "P?team=7"; without a
        // query, P alone is emitted.
        if (paramString != null){
            path = path + "?" + paramString;
        }
        return Observable.just(path);
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_coaches;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
