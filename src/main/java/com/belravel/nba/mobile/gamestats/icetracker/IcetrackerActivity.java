/*
 * Shows a hockey rink with one icon per tracked shot or goal from the game's box-score data,
 * filtered by team, period and event type, plus a line giving the shot count and average shot
 * distance. loadWithNode builds an IcetrackerData from the box-score node. populate then labels
 * the team buttons, sizes the rink, syncs the button states, places the icons and applies the
 * filters. The filter buttons share onClick with the titlebar tabs. A filter click flips a
 * button's selection, updateSelections rebuilds selectedTeams and selectedPeriods from the
 * buttons, and restrictIcons recomputes icon visibility and the stats line. The icons map ties
 * each event to its icon, so filtering only changes visibility and never re-adds icons.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.AbsoluteIconView.Icon;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NHLBoxScoreActivity;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class IcetrackerActivity extends GameStatsActivity
{
    private View buttonHits;
    private View buttonPenalties;
    private View buttonShots;
    private TextView buttonHitsText;
    private TextView buttonPenaltiesText;
    private TextView buttonShotsText;

    private View buttonAway;
    private View buttonHome;
    private TextView buttonAwayText;
    private TextView buttonHomeText;
    /**
     * Mirrors which team button is selected, with true meaning buttonHome; only
     * toggleButtonClicked changes it, and populateState copies it back onto both team buttons.
     */
    private boolean homeSelected = true;

    private View buttonFirst;
    private View buttonSecond;
    private View buttonThird;
    private View buttonOT;
    private TextView buttonFirstText;
    private TextView buttonSecondText;
    private TextView buttonThirdText;
    private TextView buttonOTText;

    /**
     * Filter sets read by restrictIcons; updateSelections replaces them with new sets built from
     * the buttons' selection flags rather than editing them in place.
     */
    private Set<IceTrackerEvent.Team> selectedTeams;
    /**
     * Assigned only in onCreate, so the type filter stays on shots, which restrictIcons widens to
     * include goals.
     */
    private IceTrackerEvent.Type selectedType;
    private Set<IceTrackerEvent.Period> selectedPeriods;

    private AbsoluteIconView rink;
    /**
     * Maps each event to the icon created for it; it stays null until populateIcons runs, which is
     * why restrictIcons checks for null.
     */
    private Map<IceTrackerEvent, Icon> icons;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Defaults are shots (goals included by restrictIcons), the client team only, and all four
        // periods including OT.
        selectedType = IceTrackerEvent.Type.SHOT;

        selectedTeams = new HashSet<IceTrackerEvent.Team>();
        selectedTeams.add(IceTrackerEvent.Team.CLIENT);

        selectedPeriods = new HashSet<IceTrackerEvent.Period>();
        selectedPeriods.add(IceTrackerEvent.Period.ONE);
        selectedPeriods.add(IceTrackerEvent.Period.TWO);
        selectedPeriods.add(IceTrackerEvent.Period.THREE);
        selectedPeriods.add(IceTrackerEvent.Period.OT);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews()
    {
        super.populateViews();

        setContentView(R.layout.icetracker_activity);
        
        // The view with id icetracker_button_home is stored as buttonAway and
        // icetracker_button_away as buttonHome; the labels and filters all follow these fields,
        // not the ids.
        buttonAway = findViewById(R.id.icetracker_button_home);
        buttonAwayText = (TextView) buttonAway.findViewById(R.id.button_page_seg2_r_text);
        buttonAway.setOnClickListener(this);
        buttonHome = findViewById(R.id.icetracker_button_away);
        buttonHomeText = (TextView) buttonHome.findViewById(R.id.button_page_seg2_l_text);
        buttonHome.setOnClickListener(this);

        buttonFirst = findViewById(R.id.icetracker_button_first);
        buttonFirstText = (TextView) buttonFirst.findViewById(R.id.button_page_seg4_l_text);
        buttonFirstText.setText(getResources().getString(R.string._1));
        buttonFirst.setOnClickListener(this);
        buttonSecond = findViewById(R.id.icetracker_button_second);
        buttonSecondText = (TextView) buttonSecond.findViewById(R.id.button_page_seg4_c_text);
        buttonSecondText.setText(getResources().getString(R.string._2));
        buttonSecond.setOnClickListener(this);
        buttonThird = findViewById(R.id.icetracker_button_third);
        buttonThirdText = (TextView) buttonThird.findViewById(R.id.button_page_seg4_c_text);
        buttonThirdText.setText(getResources().getString(R.string._3));
        buttonThird.setOnClickListener(this);
        buttonOT = findViewById(R.id.icetracker_button_ot);
        buttonOTText = (TextView) buttonOT.findViewById(R.id.button_page_seg4_r_text);
        buttonOTText.setText(getResources().getString(R.string._OT));
        buttonOT.setOnClickListener(this);

        // Icons are drawn on this view; populate later resizes it to match the rink background
        // image.
        rink = (AbsoluteIconView) findViewById(R.id.icetracker_rink);

    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();

        // Segmented titlebar with a play-by-play tab on the left and a box-score tab on the right;
        // both tabs start disabled.
        View segTabs = inflate.inflate(R.layout.nhl_box_score_titlebar_segmented, null);
        titlebar.setCenterView(segTabs);

        titlebarButtonLeft = (TextView) segTabs.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);
        titlebarButtonLeft.setText(getResources().getString(R.string.play_by_play));
        titlebarButtonLeft.setOnClickListener(this);

        titlebarButtonLeft.setEnabled(false);

        titlebarButtonRight = (TextView) segTabs.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
        titlebarButtonRight.setText(getResources().getString(R.string.box_score));
        titlebarButtonRight.setOnClickListener(this);

        titlebarButtonRight.setEnabled(false);

        // getType always returns TRACKER here, so this marks the tracker tab state.
        setSegButtons(getType());

    }

	@Override
	protected void loadWithNode(Node boxScoreNode) {
		//get icetracker data node
        dataIcetracker = new IcetrackerData(boxScoreNode, gameId);
		super.loadWithNode(boxScoreNode);
	}
	
    @Override
    protected boolean loadRequired()
    {
        // A load is required only until loadWithNode has built the tracker data.
        return dataIcetracker == null;
    }

    @Override
    protected void populate()
    {
        super.populate();
        
        // Before the data loads, the labels, rink and filters keep what populateViews set.
        if (dataIcetracker == null) {
            return;
        }
        
        // Prefers the upper-cased mascot and falls back to the team name as is; buttonAwayText
        // shows otherTeam and buttonHomeText shows clientTeam.
        if (dataIcetracker.otherTeam.mascot != null) {
            buttonAwayText.setText(dataIcetracker.otherTeam.mascot.toUpperCase());
        }
        else {
            buttonAwayText.setText(dataIcetracker.otherTeam.name);
        }

        if (dataIcetracker.clientTeam.mascot != null) {
            buttonHomeText.setText(dataIcetracker.clientTeam.mascot.toUpperCase());
        }
        else {
            buttonHomeText.setText(dataIcetracker.clientTeam.name);
        }
        
        // Deferred with post so the background image's measured size is read later on the UI
        // thread rather than during populate, when it may still be zero; new layout params replace
        // any the rink had.
        rink.post(new Runnable(){
            @Override
            public void run()
            {
                // Resize to background image's size
                ImageView iv = (ImageView) findViewById(R.id.st_shot_court_image);

                int w = iv.getMeasuredWidth();
                int h = iv.getMeasuredHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                rink.setLayoutParams(params);
            }
        });

        // Button states are synced first, because populateIcons ends in restrictIcons, which reads
        // buttonHome's selection and the selection sets.
        populateState();
        populateIcons();
        enableTitlebarButtons();
    }

    /**
     * Rebuilds every icon from the events; clearing first keeps repeated populate calls from
     * stacking duplicate icons.
     */
    private void populateIcons()
    {
        // Reset and start over
        rink.clearIcons();
        icons = new HashMap<IceTrackerEvent, Icon>();

        for (IceTrackerEvent event : dataIcetracker.events) {
            // Goals get their own drawable, and every other event type uses the shot drawable.
            int drawable = event.type == IceTrackerEvent.Type.GOAL ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob;
            // Passes the event's y as the first coordinate and its x doubled as the second.
            Icon icon = rink.addIcon(drawable, event.y, event.x * 2.0f);

            icons.put(event, icon);
        }

        restrictIcons();
    }

    private void restrictIcons()
    {
        // Covers calls made before populateIcons has run.
        if (icons == null) {
            return;
        }
        
        for (Entry<IceTrackerEvent, Icon> pair : icons.entrySet()) {

            Icon icon = pair.getValue();

            // Hide if team not selected
            boolean hideTeam = !selectedTeams.contains(pair.getKey().team);

            // Hide if period not selected
            boolean hidePeriod = !selectedPeriods.contains(pair.getKey().period);

            // Hide if not matching selection; goals count as shots
            boolean hideMismatch = selectedType != pair.getKey().type && !(selectedType == IceTrackerEvent.Type.SHOT && pair.getKey().type == IceTrackerEvent.Type.GOAL);

            // An icon is shown only if all three filters pass. For example, an OT goal by OTHER
            // stays hidden while selectedTeams holds only CLIENT, even though goals pass the shot
            // filter.
            icon.visible = !(hideTeam || hidePeriod || hideMismatch);

        }
        
        // Sums, over the selected periods only, the home totals (names ending in H) when
        // buttonHome is selected and the away totals (ending in A) otherwise; selectedTeams is not
        // consulted here.
        int shots = 0;
        float dist = 0;
        if (buttonHome.isSelected()) {
            if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
                shots += dataIcetracker.shots1H;
                dist += dataIcetracker.shotDist1H;
            }
            if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
                shots += dataIcetracker.shots2H;
                dist += dataIcetracker.shotDist2H;
            }
            if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
                shots += dataIcetracker.shots3H;
                dist += dataIcetracker.shotDist3H;
            }
            if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
                shots += dataIcetracker.shotsOH;
                dist += dataIcetracker.shotDistOH;
            }
        }
        else {
            if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
                shots += dataIcetracker.shots1A;
                dist += dataIcetracker.shotDist1A;
            }
            if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
                shots += dataIcetracker.shots2A;
                dist += dataIcetracker.shotDist2A;
            }
            if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
                shots += dataIcetracker.shots3A;
                dist += dataIcetracker.shotDist3A;
            }
            if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
                shots += dataIcetracker.shotsOA;
                dist += dataIcetracker.shotDistOA;
            }
        }
        String shotLine = "";
        // With no shots the line stays empty, which also avoids dividing by zero. Example: 12
        // shots over a total of 360 ft give an average of 30.0 ft; with USE_METRIC, 30 × 0.3048 =
        // 9.144, shown as "9.1 meters".
        if (shots > 0) {
            shotLine = shots + " SHOTS";
            float avg = dist / shots;
            if (Config.USE_METRIC){
            	// Feet to meters
            	avg = avg * 0.3048f;
            }
            // A zero average drops the distance part and leaves only the shot count.
            if (avg > 0) {
                shotLine += " - AVG DISTANCE " + String.format("%.01f", avg);
                if (Config.USE_METRIC){
                	shotLine += " meters";
                } else {
                	shotLine += " ft";
                }
            }
        }
        format.formatTextView(this, R.id.icetracker_shot_stats, shotLine);
        // Requests a redraw so the changed icon visibility appears on screen.
        rink.postInvalidate();
    }

    private void populateState()
    {
        // Restores both team buttons from homeSelected and each regular period button from
        // selectedPeriods.
        buttonAway.setSelected(!homeSelected);
        buttonHome.setSelected(homeSelected);
        buttonFirst.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.ONE));
        buttonSecond.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.TWO));
        buttonThird.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.THREE));
        // The OT button can be used only when the game has overtime; otherwise it is disabled and
        // deselected, so the next updateSelections drops OT from selectedPeriods.
        if (dataIcetracker.hasOT) {
            buttonOT.setEnabled(true);
            buttonOTText.setEnabled(true);
            buttonOT.setSelected(selectedPeriods.contains(IceTrackerEvent.Period.OT));
        }
        else {
            buttonOT.setEnabled(false);
            buttonOTText.setEnabled(false);
            buttonOT.setSelected(false);
        }
    }

    private boolean isRestrictButton(View v)
    {
        // These six views are the filter buttons; the titlebar tabs fail this test and are handled
        // by the navigation checks in onClick.
        return v.equals(buttonAway) || v.equals(buttonHome) || v.equals(buttonFirst) || v.equals(buttonSecond) || v.equals(buttonThird) || v.equals(buttonOT);

    }

    private void toggleButtonClicked(View v)
    {
        // Clicking an already-selected home button changes no team state, while the away branch
        // runs on every click. Period buttons toggle independently, so all four can be off, which
        // hides every icon and empties the stats line.
        if (v.equals(buttonHome) && !buttonHome.isSelected()) {
            homeSelected = true;
            buttonHome.setSelected(true);
            buttonAway.setSelected(false);
        }
        else if (v.equals(buttonAway)) {
            homeSelected = false;
            buttonHome.setSelected(false);
            buttonAway.setSelected(true);
        }
        else if (v.equals(buttonFirst) || v.equals(buttonSecond) || v.equals(buttonThird) || v.equals(buttonOT)) {
            v.setSelected(!v.isSelected());
        }

        // Runs for every filter click, including the one that changes nothing, so visibility and
        // the stats line are always recomputed from the buttons.
        updateSelections();
    }

    private void updateSelections()
    {
        // The buttons' selected flags are the only input, so the sets always match what the user
        // sees.
        selectedTeams = new HashSet<IceTrackerEvent.Team>();
        if (buttonAway.isSelected()) {
            selectedTeams.add(IceTrackerEvent.Team.OTHER);
        }
        if (buttonHome.isSelected()) {
            selectedTeams.add(IceTrackerEvent.Team.CLIENT);
        }
        
        selectedPeriods = new HashSet<IceTrackerEvent.Period>();
        if (buttonFirst.isSelected()) {
            selectedPeriods.add(IceTrackerEvent.Period.ONE);
        }
        if (buttonSecond.isSelected()) {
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
    public void onClick(View view)
    {
        // Filter buttons are handled first; none of them matches the titlebar checks below.
        if (isRestrictButton(view)) {
            toggleButtonClicked(view);
        }
        
        GameStatsActivityType type = getType();
        // The left tab opens NHLBoxScoreActivity with this activity's state written into the
        // intent. The right tab navigates only when the type is not TRACKER, and getType here
        // always returns TRACKER.
        if (view.equals(titlebarButtonLeft) && type != GameStatsActivityType.BOX) {
            setSegButtons(GameStatsActivityType.BOX);
            Intent intent = new Intent(this, NHLBoxScoreActivity.class);
            writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        }
        else if (view.equals(titlebarButtonRight) && type != GameStatsActivityType.TRACKER) {
            setSegButtons(GameStatsActivityType.TRACKER);
            Intent intent = new Intent(this, IcetrackerActivity.class);
            writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        }
    }

    @Override
    protected GameStatsActivityType getType()
    {
        return GameStatsActivityType.TRACKER;
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // Analytics identify the game by its gameId.
        return gameId;
    }
    @Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_ice;
	}

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAMETRACKER_ICETRACKER;
    }

    @Override
    public boolean shouldAutoupdate()
    {
        return true;
    }

}
