/*
 * Shows a game schedule list, either for the team passed in the intent or, without one, under an
 * empty loading id. The loading base class passes the fetched Node to loadWithNode, which builds
 * ScheduleData; populate flattens its sections into header rows followed by game rows for
 * ScheduleListAdapter. Tapping a game row opens that game's stats tabs. When the application
 * object implements YinzLifecycleCallbacks, creation, back presses, configuration changes and
 * activity results are forwarded to it.
 */
package com.belravel.nba.mobile.schedule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.schedule.data.GameSection;
import com.belravel.nba.mobile.schedule.data.ScheduleData;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.schedule.list.ScheduleRow;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class ScheduleActivity extends ListLoadingActivity<ScheduleRow>
{
    /* Activity constants */
    public static final String EXTRA_TEAM     = "ScheduleActivity team data";

    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAME_LIST;
    }

    /*
     *  Populating variables
     */
    private String teamId = "";

    private ScheduleData data;
    private Team team;

    /* Begin Activity Callbacks */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // parse intent for the team data
        Intent intent = getIntent();

        // Without the extra, team stays null and teamId stays empty; the title then falls back to
        // SCHEDULE.
        if(intent.hasExtra(EXTRA_TEAM)) {
            team = (Team) intent.getSerializableExtra(EXTRA_TEAM);
            teamId = team.id;
        }

        // The team is read before super.onCreate so loading and title code run from the base class
        // already have it; the application listener is told only after the base setup.
        super.onCreate(savedInstanceState);

        // Tell global listener when activity created.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's subscriptions are dropped before the base teardown runs.
        if (listAdapter != null && listAdapter instanceof ScheduleListAdapter) {
            ((ScheduleListAdapter)listAdapter).removeSubscriptions();
        }

        super.onDestroy();
    }

    protected void loadWithNode(Node node)
    {
        data = new ScheduleData(node);
    }

    protected String getLoadingId() { return teamId; }


    /*
        Title Bar
     */

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // Runs after super.populateTitlebar, so this title replaces any set by the base call.
        titlebar.setCenterTitle((team == null) ? "SCHEDULE" : team.name);
    }

    /*
        Populate Views
     */

    // Updates views once model is loaded
    protected void populate()
    {
        getResources().getString(R.string.app_id);
        // Each section adds its header row and then its games, so two sections with 3 and 1 games
        // give 6 rows in order: header, 3 games, header, 1 game.
        ArrayList<ScheduleRow> rows = new ArrayList<>();
        for(GameSection section : data)
        {
            ScheduleRow sectionRow = new ScheduleRow(section);
            rows.add(sectionRow);

            for(ScheduleGame game : section)
            {
                ScheduleRow gameRow = new ScheduleRow(game);
                rows.add(gameRow);
            }
        }

        listAdapter.setItems(rows);
        // The adapter also receives the loaded team, a setter only ScheduleListAdapter has.
        if(listAdapter instanceof ScheduleListAdapter) {
            ((ScheduleListAdapter)listAdapter).setTeam(data.team);
        }

        // Forces visible rows to rebind with the new items.
        list.invalidateViews();
    }

    /*** List ***********************************/

    @Override
    protected ArrayListAdapter<ScheduleRow> getAdapter()
    {
        // The adapter gets the main handler and analytics name; its subscriptions are released in
        // onDestroy.
        return new ScheduleListAdapter(this, new ArrayList<ScheduleRow>(), mainHandler, getAnalyticsMajorString());
    }


    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ScheduleRow item = (ScheduleRow) listAdapter.itemAtIndex(position);

        // Only GAME rows navigate; section header rows and any other type do nothing when tapped.
        switch(item.type)
        {
            case GAME: {
                Intent intent = new Intent(this, GameStatsTabActivity.class);
                // Passed under literal keys, which must match the ones GameStatsTabActivity reads.
                intent.putExtra("YinzMenuActivity id param", item.game.id);
                intent.putExtra("Game stats tab activity extra selected type", 3);
                super.startActivity(intent);
            }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        if(teamId != null && teamId.length() > 0)
            return R.string.analytics_res_major_league_schedule;
        else
            return R.string.analytics_res_major_team_schedule;

    }

    public String getAnalyticsMinorString(){
        return teamId;
    }

    @Override
    public void onBackPressed() {

        // The base back handling runs unless the application listener returns true from
        // onBackPressed, which lets it consume the press.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks){
            if (getApplicationContext() instanceof YinzLifecycleCallbacks){
                if (!((YinzLifecycleCallbacks)getApplicationContext()).onBackPressed(this)){
                    super.onBackPressed();
                }
            }
            else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Tells app listener that configuration is changed if we have one.
     *
     * @param newConfig the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwarded after the base handling, and only when the application implements the
        // callbacks.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }

    /**
     * Tells listener we have a result from the activity.
     *
     * @param requestCode the request code.
     * @param resultCode the result code.
     * @param intent the intent for the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this, requestCode, resultCode, intent);
        }
    }
}
