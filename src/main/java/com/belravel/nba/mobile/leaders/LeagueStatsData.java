/*
 * Parses the leaders feed. The Filters child is passed to FilterData, then the title and each
 * StatsSection child are read. A string resource replaces an empty title. itemForId searches every
 * section's players in order and returns the first player with a matching id, or null.
 */
package com.belravel.nba.mobile.leaders;

import android.text.TextUtils;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class LeagueStatsData extends FilterData {
    public String title = "";
    public ArrayList<StatisticsSection> statsSections;


    public LeagueStatsData(Node node) {
        super(node.getChildWithName("Filters"));
        this.title = node.getTextForChild("Title");
        if (TextUtils.isEmpty(this.title)) {
            this.title = BaseApplication.getInstance().getResources().getString(R.string.afl_player_pager);
        }
        Node child = node.getChildWithName("StatsSections");
        this.statsSections = new ArrayList<>();
        // Sections keep feed order; LeadersFragment uses only the first one.
        for (Node s : child.getChildrenWithName("StatsSection")) {
            statsSections.add(new StatisticsSection(s));
        }
    }

    public StatisticsPlayer itemForId(String id) {
        for (StatisticsSection section : statsSections) {
            for (StatisticsPlayer player : section.players) {
                if (player.id.equals(id)) {
                    return player;
                }
            }
        }
        return null;
    }
}
