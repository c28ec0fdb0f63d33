package com.belravel.nba.mobile.statistics.player.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {

    private static PlayerData parse(String inner) {
        String xml = "<Player><Id>7</Id><PlayerCard><Name>Ann Alpha</Name><Number>7</Number></PlayerCard>" + inner + "</Player>";
        return new PlayerData(NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void numberedCardStatsAreReadUpToTheFirstGapAndACareerGraphAloneGivesGraphs() {
        PlayerData data = parse("<PlayerCardStats/>"
                + "<PlayerCardStats0 Title=\"Scoring\"><Stat Title=\"PTS\" Value=\"25\" ValueNum=\"25\" MaxNum=\"40\" GraphType=\"Bar\"/></PlayerCardStats0>"
                + "<PlayerCardStats1 Title=\"Passing\"/><PlayerCardStats3 Title=\"Skipped\"/>"
                + "<CareerGraph Heading=\"Career\"><Point Label=\"2023\" Value=\"18\"/><Point Label=\"2024\" Value=\"25\"/></CareerGraph>"
                + "<StatRanks><StatRank><Title>PPG</Title><First Value=\"25.1\"/></StatRank></StatRanks>");

        assertEquals(2, data.playerCardStats.size());
        assertEquals("Scoring", data.playerCardStats.get(0).title);
        assertEquals(25f, data.playerCardStats.get(0).items.get(0).statValueNum, 0f);
        assertTrue(data.hasGraphs);
        assertFalse(data.seasonBarGraphData.hasPoints());
        assertEquals("25.1", data.grid_stats.get(0).value);
        assertEquals("PPG", data.grid_stats.get(0).shortName);
    }

    @Test
    public void withoutCardStatsTheStatsSectionsAreTheCardStatsAndNoPointsMeansNoGraphs() {
        PlayerData data = parse("<PlayerStatsSections><StatsSection Title=\"Season\"/><StatsSection Title=\"Career\"/></PlayerStatsSections>"
                + "<StatsSections><StatsSection Heading=\"Regular season\"><Row><Stat Value=\"YEAR\"/><Stat Value=\"PTS\"/></Row>"
                + "<Season><Row><Stat Value=\"2024\"/><Stat Value=\"25\"/></Row></Season></StatsSection></StatsSections>");

        assertEquals(2, data.playerCardStats.size());
        assertEquals("Career", data.playerCardStats.get(1).title);
        assertFalse(data.hasGraphs);
        assertEquals("Regular season", data.stat_sections.get(0).heading);
        assertEquals("25", data.stat_sections.get(0).seasons.get(0).get(0).get(1).value);
    }
}
