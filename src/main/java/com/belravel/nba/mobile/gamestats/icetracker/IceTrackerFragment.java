/*
 * Shows a hockey rink with an icon for each tracked event of a game, plus toggle buttons that
 * filter the icons by team and period and a line of shot count and average distance. The base
 * loading fragment is given the loading path and the game id from the arguments. When an
 * IcetrackerData arrives, onDataAvailable fills the team labels, sizes the rink to the court
 * image, syncs the button states and places the icons. Each toggle click updates its button,
 * rebuilds the filter sets from every button, and then restrictIcons recomputes icon visibility
 * and the stats line.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;

public class IceTrackerFragment extends RxLoadingFragment<IcetrackerData> implements View.OnClickListener {

    private String gameId;

    /**
     * These filter sets are read by restrictIcons. onCreateView starts them at the client team and
     * all four periods, and updateSelections replaces them from the button states after each
     * toggle.
     */
    private Set<IceTrackerEvent.Team> selectedTeams;
    private Set<IceTrackerEvent.Period> selectedPeriods;
    /**
     * Set to SHOT in onCreateView; under SHOT, GOAL events also pass the filter.
     */
    private IceTrackerEvent.Type selectedType;
    /**
     * Maps each event to the icon drawn for it, so filtering can flip visibility without re-adding
     * icons; it stays null until data first arrives, which restrictIcons checks.
     */
    private Map<IceTrackerEvent, AbsoluteIconView.Icon> icons;

    /**
     * populateState uses this to set the selected state of both team buttons, one the inverse of
     * the other.
     */
    private boolean homeSelected = true;

    private View rootView;
    private View buttonHome;
    private TextView buttonHomeText;
    private View buttonAway;
    private TextView buttonAwayText;
    private View buttonFirst;
    private TextView buttonFirstText;
    private View buttonSecond;
    private TextView buttonSecondText;
    private View buttonThird;
    private TextView buttonThirdText;
    private View buttonOT;
    private TextView buttonOTText;
    private View buttonShots;
    private TextView buttonShotsText;
    private View buttonHits;
    private TextView buttonHitsText;
    private View buttonPenalties;
    private TextView buttonPenaltiesText;

    private AbsoluteIconView rink;
    protected IcetrackerData dataIcetracker;

    /**
     * The game id is stored in the arguments under GAME_ID, so the loading and analytics methods
     * can read it back after the fragment is re-created.
     */
    public static Fragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GAME_ID", gameId);
        IceTrackerFragment iceTrackerFragment = new IceTrackerFragment();
        iceTrackerFragment.setArguments(bundle);
        return iceTrackerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Filters are reset on every view creation, so a rebuilt view starts from the client team,
        // all periods and shots.
        selectedType = IceTrackerEvent.Type.SHOT;
        selectedTeams = new HashSet<>();
        selectedTeams.add(IceTrackerEvent.Team.CLIENT);
        selectedPeriods = new HashSet<>();
        selectedPeriods.add(IceTrackerEvent.Period.ONE);
        selectedPeriods.add(IceTrackerEvent.Period.TWO);
        selectedPeriods.add(IceTrackerEvent.Period.THREE);
        selectedPeriods.add(IceTrackerEvent.Period.OT);


        rootView = inflater.inflate(R.layout.icetracker_activity, container, false);

        rootView.setVisibility(View.INVISIBLE); //hidden until data is available; INVISIBLE keeps the layout space

        buttonAway = rootView.findViewById(R.id.icetracker_button_home);
        buttonAwayText = buttonAway.findViewById(R.id.button_page_seg2_r_text);
        buttonAway.setOnClickListener(this);

        buttonHome = rootView.findViewById(R.id.icetracker_button_away);
        buttonHomeText = buttonHome.findViewById(R.id.button_page_seg2_l_text);
        buttonHome.setOnClickListener(this);

        buttonFirst = rootView.findViewById(R.id.icetracker_button_first);
        buttonFirstText = buttonFirst.findViewById(R.id.button_page_seg4_l_text);
        buttonFirstText.setText(getResources().getString(R.string._1));
        buttonFirst.setOnClickListener(this);

        buttonSecond = rootView.findViewById(R.id.icetracker_button_second);
        buttonSecondText = buttonSecond.findViewById(R.id.button_page_seg4_c_text);
        buttonSecondText.setText(getResources().getString(R.string._2));
        buttonSecond.setOnClickListener(this);

        buttonThird = rootView.findViewById(R.id.icetracker_button_third);
        buttonThirdText = buttonThird.findViewById(R.id.button_page_seg4_c_text);
        buttonThirdText.setText(getResources().getString(R.string._3));
        buttonThird.setOnClickListener(this);

        buttonOT = rootView.findViewById(R.id.icetracker_button_ot);
        buttonOTText = buttonOT.findViewById(R.id.button_page_seg4_r_text);
        buttonOTText.setText(getResources().getString(R.string._OT));
        buttonOT.setOnClickListener(this);

        rink = rootView.findViewById(R.id.icetracker_rink);
        return rootView;
    }


    @Override
    protected void onDataAvailable(IcetrackerData data) {
        dataIcetracker = data;
        // With null data the method returns early and the root view stays invisible.
        if (dataIcetracker == null) {
            return;
        }

        if(dataIcetracker.otherTeam.mascot!=null){
            buttonAwayText.setText(dataIcetracker.otherTeam.mascot.toUpperCase());
        }
        else{
            buttonAwayText.setText(dataIcetracker.otherTeam.name);
        }

        if(dataIcetracker.clientTeam.mascot!=null){
            buttonHomeText.setText(dataIcetracker.clientTeam.mascot.toUpperCase());
        }
        else{
            buttonHomeText.setText(dataIcetracker.clientTeam.name);
        }


        // Posted so it runs after layout, when the court image has measured sizes; the rink is
        // then given the same width and height as the image.
        rink.post(new Runnable() {
            @Override
            public void run() {
                ImageView shotCourt = rootView.findViewById(R.id.st_shot_court_image);
                int w = shotCourt.getMeasuredWidth();
                int h = shotCourt.getMeasuredHeight();
                rink.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            }
        });
        // Buttons are synced before icons are placed because restrictIcons reads buttonHome's
        // selected state to build the stats line.
        populateState();
        populateIcons();
        rootView.setVisibility(View.VISIBLE);

    }

    private void populateState(){
        buttonAway.setSelected(!homeSelected);
        buttonHome.setSelected(homeSelected);
        buttonFirst.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.ONE));
        buttonSecond.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.TWO));
        buttonThird.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.THREE));

        // Without overtime the OT button is disabled and shown unselected; selectedPeriods may
        // still hold OT until the next toggle rebuilds it from the buttons.
        if(dataIcetracker.hasOT) {
            buttonOT.setEnabled(true);
            buttonOTText.setEnabled(true);
            buttonOT.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.OT));
        } else {
            buttonOT.setEnabled(false);
            buttonOTText.setEnabled(false);
            buttonOT.setSelected(false);
        }

    }
    private void populateIcons(){
        // Old icons are cleared and the map is rebuilt, so a new data set does not keep icons from
        // the previous one.
        rink.clearIcons();
        icons = new HashMap<>();
        for(IceTrackerEvent event: dataIcetracker.events) {
            boolean isGoal = event.type == IceTrackerEvent.Type.GOAL;
            int resource = event.team.equals(IceTrackerEvent.Team.CLIENT) ? (isGoal ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob) :
                    (isGoal ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob);
            AbsoluteIconView.Icon icon = rink.addIcon(resource, event.y, event.x * 2.0F);
            icons.put(event, icon);
        }

        restrictIcons();
    }

    private void restrictIcons() {
        if(icons == null)
            return;

        // An icon shows only if its team and period are both selected and its type matches
        // selectedType, with goals also passing under SHOT; for example, a second-period client
        // goal shows when CLIENT, TWO and SHOT are selected.
        for(Map.Entry<IceTrackerEvent, AbsoluteIconView.Icon> entry : icons.entrySet()) {
            AbsoluteIconView.Icon icon = entry.getValue();
            icon.visible = selectedTeams.contains(entry.getKey().team) && selectedPeriods.contains(entry.getKey().period)
                    && (selectedType == entry.getKey().type || (selectedType==IceTrackerEvent.Type.SHOT && entry.getKey().type==IceTrackerEvent.Type.GOAL));
        }
        int shotCount = 0;
        String shotStats = "";
        float distSum = 0;
        float shotAvg = 0;
        // The stats line follows only the team toggle: for each selected period it adds that
        // side's shot count and summed distance for that period.
        if(buttonHome.isSelected()){

            if(selectedPeriods.contains(IceTrackerEvent.Period.ONE)){
                shotCount += dataIcetracker.shots1H;
                distSum += dataIcetracker.shotDist1H;
            }
            if(selectedPeriods.contains(IceTrackerEvent.Period.TWO)){
                shotCount += dataIcetracker.shots2H;
                distSum += dataIcetracker.shotDist2H;
            }
            if(selectedPeriods.contains(IceTrackerEvent.Period.THREE)){
                shotCount += dataIcetracker.shots3H;
                distSum += dataIcetracker.shotDist3H;
            }
            if(selectedPeriods.contains(IceTrackerEvent.Period.OT)){
                shotCount += dataIcetracker.shotsOH;
                distSum += dataIcetracker.shotDistOH;
            }
        }
        else {
            if(selectedPeriods.contains(IceTrackerEvent.Period.ONE)){
                shotCount += dataIcetracker.shots1A;
                distSum += dataIcetracker.shotDist1A;
            }
            if(selectedPeriods.contains(IceTrackerEvent.Period.TWO)){
                shotCount += dataIcetracker.shots2A;
                distSum += dataIcetracker.shotDist2A;
            }
            if(selectedPeriods.contains(IceTrackerEvent.Period.THREE)){
                shotCount += dataIcetracker.shots3A;
                distSum += dataIcetracker.shotDist3A;
            }
            if(selectedPeriods.contains(IceTrackerEvent.Period.OT)){
                shotCount += dataIcetracker.shotsOA;
                distSum += dataIcetracker.shotDistOA;
            }
        }
        // With no shots the line stays empty, which also avoids a division by zero. For example,
        // 10 shots with a summed distance of 300 give 30.0 ft, or 9.1 meters when metric is on (30
        // × 0.3048 = 9.144).
        if(shotCount>0) {
            shotStats = shotCount + " SHOTS";
            shotAvg = distSum / shotCount;
            if(Config.USE_METRIC) {
                shotAvg *= 0.3048F; //convert to metric
            }
            // A zero average, as when every distance is zero, leaves only the shot count.
            if(shotAvg>0) {
                shotStats += " - AVG DISTANCE " + String.format("%.01f", shotAvg);
                if(Config.USE_METRIC) {
                    shotStats += " meters";
                } else {
                    shotStats += " ft";
                }
            }
        }
        TextView shotStatsText = rootView.findViewById(R.id.icetracker_shot_stats);
        shotStatsText.setText(shotStats);
        // postInvalidate redraws the rink so the changed visible flags appear on screen.
        rink.postInvalidate();
    }


    @Override
    public void onClick(View v) {

        // Only the six team and period toggles are handled; any other click is ignored.
        if (isRestrictButton(v)) {
            toggleButtonClicked(v);
        }


    }

    private boolean isRestrictButton(View v) {
        return v.equals(buttonAway) || v.equals(buttonHome) || v.equals(buttonFirst) ||
                v.equals(buttonSecond) || v.equals(buttonThird) || v.equals(buttonOT) ;
    }


    private void toggleButtonClicked(View v) {
        // Clicking the home button while it is already selected changes nothing, so no click can
        // leave both team buttons unselected; updateSelections still runs.
        if (v.equals(buttonHome) && !buttonHome.isSelected()) {
            homeSelected = true;
            buttonHome.setSelected(true);
            buttonAway.setSelected(false);
        } else if (v.equals(buttonAway)) {
            homeSelected = false;
            buttonHome.setSelected(false);
            buttonAway.setSelected(true);
        } else if (v.equals(buttonFirst) || v.equals(buttonSecond) || v.equals(buttonThird) || v.equals(buttonOT) ) {
            // Period toggles flip independently, so any mix of periods can be chosen, including
            // none; with none, no icons show and the stats line is empty.
            v.setSelected(!v.isSelected());
        }

        updateSelections();
    }

    private void updateSelections() {
        // The sets are rebuilt from the buttons' selected states, so after any click the buttons
        // decide the filter; the away button maps to OTHER and the home button to CLIENT.
        selectedTeams = new HashSet<>();
        if ((buttonAway.isSelected())) {
            selectedTeams.add(IceTrackerEvent.Team.OTHER);
        }
        if ((buttonHome.isSelected())) {
            selectedTeams.add(IceTrackerEvent.Team.CLIENT);
        }
        selectedPeriods = new HashSet<>();
        if (buttonFirst.isSelected()) {
            selectedPeriods.add(IceTrackerEvent.Period.ONE);
        }
        if (buttonSecond.isSelected()){
            selectedPeriods.add(IceTrackerEvent.Period.TWO);
        }
        if (buttonThird.isSelected()) {
            selectedPeriods.add(IceTrackerEvent.Period.THREE);
        }
        if (buttonOT.isSelected()) {
            selectedPeriods.add(IceTrackerEvent.Period.OT);
        }

        restrictIcons();
    }

    @Override
    protected Class<IcetrackerData> getClazz() {
        return IcetrackerData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers getString until the base class subscribes, rather than running it
        // when the observable is built.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_GAMETRACKER_ICETRACKER);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bundle bundle = getArguments();
                // This also caches gameId for getAnalyticsMinorString, which reads the arguments
                // itself if this has not run yet.
                gameId = bundle.getString("GAME_ID");
                return gameId;
            }
        });
    }


    @Override
    public String getAnalyticsMinorString() {
        // When gameId is still empty, this falls back to the arguments; if there are no arguments,
        // it returns the current value, which may be null.
        if (TextUtils.isEmpty(gameId)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                gameId = bundle.getString("GAME_ID");
            }
        }
        return gameId;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gt_ice;
    }

}
