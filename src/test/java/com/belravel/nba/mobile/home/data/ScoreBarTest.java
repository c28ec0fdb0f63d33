package com.belravel.nba.mobile.home.data;

import static org.junit.Assert.assertEquals;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreBarTest {

    @Test
    public void readsBothTeamsAndTheGameState() {
        ScoreBar bar = new ScoreBar(NodeFactory.nodeFromString(
                "<Game ScoreType=\"L\" TimeType=\"G\">"
                        + "<HomeTeam TriCode=\"HOU\"><Name>Houston</Name><Score>21</Score></HomeTeam>"
                        + "<AwayTeam TriCode=\"DAL\"><Name>Dallas</Name><Score>14</Score></AwayTeam>"
                        + "<Times><Quarter>3</Quarter><Clock>4:12</Clock></Times><Network>NET</Network>"
                        + "</Game>"));

        assertEquals("HOU", bar.homeTeam.triCode);
        assertEquals("21", bar.homeTeam.score);
        assertEquals("Dallas", bar.awayTeam.name);
        assertEquals("14", bar.awayTeam.score);
        assertEquals("3", bar.quarter);
        assertEquals(ScoreBar.ScoreType.LOGO, bar.scoreType);
        assertEquals(ScoreBar.TimeType.GAME, bar.timeType);
    }
}
