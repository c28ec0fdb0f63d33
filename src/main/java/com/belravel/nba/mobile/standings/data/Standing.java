package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

/**
 * One team's line in a standings table: its cells (the rows of {@code <Stat>}s, in the columns of the table's
 * header), who it is, the rank shown beside it and whether it is the app's own team.
 * {@code <Standing Id=".." Team="Full Name" TriCode=".." DisplayRank="1" Client="true"><Row><Stat Value=".."/>..</Row></Standing>}
 */
public class Standing extends StatsGroup {

    private static final long serialVersionUID = 1L;

    public String id;
    public String team;
    public String triCode;
    public String displayRank;
    public boolean is_client_team;

    public Standing(Node node) {
        id = node.getAttributeWithName("Id");
        team = node.getAttributeWithName("Team");
        triCode = node.getAttributeWithName("TriCode");
        displayRank = node.getAttributeWithName("DisplayRank");
        is_client_team = node.getBooleanAttributeWithName("Client");
        StatisticsSection.readRows(this, node);
    }
}
