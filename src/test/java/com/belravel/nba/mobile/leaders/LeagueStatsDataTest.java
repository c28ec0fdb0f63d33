package com.belravel.nba.mobile.leaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LeagueStatsDataTest {

    private static final String FEED = "<LeagueStats><Title>League Leaders</Title><Filters/><StatsSections>"
            + "<StatsSection Heading=\"Points\"><Row><Stat Value=\"PTS\"/><Stat Value=\"GP\"/></Row>"
            + "<Player Id=\"7\" Name=\"Ann Alpha\" Number=\"7\" Position=\"G\"><Row><Stat Value=\"25.1\"/><Stat Value=\"12\"/></Row></Player>"
            + "<Player Id=\"9\" Name=\"Bea Beta\" Number=\"9\" Position=\"F\"><Row><Stat Value=\"19.4\"/><Stat Value=\"\"/></Row></Player>"
            + "</StatsSection></StatsSections></LeagueStats>";

    private static LeagueStatsData parse() {
        return new LeagueStatsData(NodeFactory.nodeFromBytes(FEED.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void leadersGetTheSectionsLabelsBeforeTheirValuesAndAnEmptySecondValueShowsNoSmallStat() {
        LeagueStatsData data = parse();

        assertEquals("League Leaders", data.title);
        LeaderPlayer first = new LeaderPlayer(data.statsSections.get(0).players.get(0), "PTS ", "GP ");
        assertEquals("PTS 25.1", first.bigStat);
        assertEquals("GP 12", first.littleStat);
        assertTrue(first.showStat && first.hasSmallStat);

        LeaderPlayer second = new LeaderPlayer(data.itemForId("9"), "PTS ", "GP ");
        assertEquals("Bea Beta", second.name);
        assertEquals("", second.littleStat);
        assertFalse(second.hasSmallStat);
        assertNull(data.itemForId("42"));
    }
}
