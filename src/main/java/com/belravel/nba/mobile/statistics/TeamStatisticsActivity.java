/*
 * Loads a team's player statistics by the team id passed in the intent. For each section it lays
 * out a heading followed by a table of that section's players. loadWithNode parses the sections,
 * and loadRequired asks for a load while none are parsed. populate rebuilds the frame from the
 * parsed sections, and row taps reach onClick, which opens the tapped player's page.
 */
package com.belravel.nba.mobile.statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * A team's player statistics (the team id comes as the "team stats activity extra team id"
 * extra): one sortable table per stats section of the feed, a row per player; a tapped row opens
 * the player's page.
 */
public class TeamStatisticsActivity extends LoadingActivity {

    public static final String EXTRA_TEAM_ID = "team stats activity extra team id";

    private String teamId;
    private ArrayList<StatisticsSection> sections;
    private LinearLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getLoadingId already returns the id if the base class
        // asks for it during creation.
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.team_statistics_activity);
        frame = (LinearLayout) findViewById(R.id.team_statistics_frame);
    }

    @Override
    protected void populateTitlebar() {
        // The statistics string is used only when no title was set.
        if (TextUtils.isEmpty(mTitle)) mTitle = getString(R.string.statistics);
        super.populateTitlebar();
    }

    @Override
    protected void loadWithNode(Node node) {
        // Sections are gathered in a local list and assigned only after all have parsed, so a
        // failure part-way leaves sections null and loadRequired still true.
        ArrayList<StatisticsSection> parsed = new ArrayList<>();
        for (Node section : node.getChildWithName("StatsSections").getChildrenWithName("StatsSection")) {
            parsed.add(new StatisticsSection(section));
        }
        sections = parsed;
    }

    @Override
    protected boolean loadRequired() {
        return sections == null;
    }

    @Override
    protected void populate() {
        if (sections == null) return;
        // Cleared first so a repeated populate does not stack a second copy of every section.
        frame.removeAllViews();
        for (StatisticsSection section : sections) {
            View header = inflate.inflate(R.layout.header_in_page_trans, frame, false);
            ((TextView) header.findViewById(R.id.header_in_page_text)).setText(section.heading);
            StatsGroupView table = new StatsGroupView(this);
            table.setRowClickListener(this);
            table.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true, true);
            frame.addView(header);
            frame.addView(table);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof StatsGroupStatRow && v.getTag() instanceof StatsGroupView.StatRow) {
            // The row's tag carries the player id, and an empty id opens nothing.
            String playerId = ((StatsGroupView.StatRow) v.getTag()).tag;
            if (!TextUtils.isEmpty(playerId)) startActivity(PlayerActivity.getIntent(this, playerId));
        }
        // Passed on in every case, so the base class still handles its own clicks.
        super.onClick(v);
    }

    @Override
    protected String getLoadingId() {
        return teamId;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_TEAM_PLAYER_STATS;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_team_statistics;
    }
}
