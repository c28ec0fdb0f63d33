/*
 * Lists teams as a three-column grid of logos and opens a team's detail screen on tap. onCreate
 * loads the teams_list_xfl config, takes its Team children and hands them to the adapter, with the
 * activity itself registered as the click listener. The tapped team's Id becomes the TeamActivity
 * ID extra.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class DLeagueTeamListActivity extends YinzMenuActivity implements DLeagueTeamAdapter.OnItemClickListener {

    private static final int NUM_COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        setTitle("TEAMS");

        Node config = ConfigLoader.retrieveConfig("teams_list_xfl");
        ArrayList<Node> teamNodes = config.getChildrenWithName("Team");

        RecyclerView recyclerView = findViewById(R.id.list_team_recycler_view);
        // With three columns, seven teams, for example, fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, NUM_COLUMNS));

        DLeagueTeamAdapter adapter = new DLeagueTeamAdapter(this, teamNodes);
        // Without a listener the adapter ignores taps, so this must be set for rows to open
        // anything.
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(final String id, final String internalName) {
        Intent intent = new Intent(DLeagueTeamListActivity.this, TeamActivity.class);
        intent.putExtra(TeamActivity.EXTRA_ID, id);
        DLeagueTeamListActivity.this.startActivity(intent);
    }

    /**
     * Gives other screens an intent to launch this list; it carries no extras.
     */
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, DLeagueTeamListActivity.class);
        return intent;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_teams;
    }

}
