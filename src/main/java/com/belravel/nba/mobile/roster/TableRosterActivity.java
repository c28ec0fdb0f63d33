/*
 * Shows a roster as a stack of stat tables, one StatsGroupView per parsed section with its heading
 * above it, and opens the player screen when a row is tapped. The LoadingActivity base supplies
 * the flow: loadWithNode parses into data, populateViews sets up the frame, and populate rebuilds
 * the tables from data.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.TableRosterData;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

public class  TableRosterActivity extends LoadingActivity {

    private View rootView;
    private LinearLayout statsFrame;
    TableRosterData data;

    public static final String EXTRA_PARAM_STRING = "CFL Roster Activity param string";

    private String param_string;

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_sort_roster;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_SORT_ROSTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);

        super.onCreate(savedInstanceState);
    }

    protected void loadWithNode(Node node) {
        DLog.v("Calling loadwithnode in CFLRosterActivity");
        data = new TableRosterData(node);
    }

    protected boolean loadRequired() {
        // A load is needed only while no data has been parsed, so data that is already present is
        // reused instead of fetched again.
        return data == null;
    }

    @Override
    protected void populateTitlebar() {
        if (TextUtils.isEmpty(mTitle))
            mTitle = getResources().getString(R.string.table_roster);

        super.populateTitlebar();
    }

    protected void populateViews() {

        setContentView(R.layout.table_roster_activity);
        rootView = findViewById(R.id.root);
        statsFrame = (LinearLayout)rootView.findViewById(R.id.stats_frame);
    }

    protected void populate() {

        // Clearing first keeps a repeated populate from stacking duplicate tables.
        statsFrame.removeAllViews();
        TextView v;
        StatsGroupView sgv;
        View sectionHeaderView;

        for (StatisticsSection ss : data.sections) {
            sectionHeaderView = inflate.inflate(R.layout.header_in_page_wrap, null);
            v = sectionHeaderView.findViewById(R.id.header_in_page_text);
            v.setText(ss.heading);

            sgv = new StatsGroupView(com.belravel.nba.mobile.roster.TableRosterActivity.this);
            sgv.setRowClickListener(this);
            sgv.setData(StatsGroupStatRow.StatType.NUMBER_POS, ss, ss.players, true, true);
            // The NCAA app leaves out section headings but still adds each table.
            if(!Config.isNCAAApp()) {
                statsFrame.addView(sectionHeaderView);
            }
            statsFrame.addView(sgv);
        }
    }

    public void onClick(View v) {

        // Each table row is tagged with a StatRow, whose own tag is passed to PlayerActivity as
        // the player id.
        if (v instanceof StatsGroupStatRow) {
            StatsGroupStatRow r = (StatsGroupStatRow)v;
            StatsGroupView.StatRow sr = (StatsGroupView.StatRow)r.getTag();
            startActivity(PlayerActivity.getIntent(com.belravel.nba.mobile.roster.TableRosterActivity.this, sr.tag));
        }

        super.onClick(v);
    }
}
