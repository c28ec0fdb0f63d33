package com.belravel.nba.mobile.standings.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/** How the standings feed is read into tables: by kind, each with its name, divider, header and teams. */
@RunWith(RobolectricTestRunner.class)
public class StandingsDataTest {

    private static final String FEED = "<Standings DefaultCategory=\"C\" DivisionName=\"DIVISIONS\">"
            + "<YearFilter Current=\"2025\"><FilterItems><Items Id=\"2025\" Name=\"2025\"/><Items Id=\"2024\" Name=\"2024\"/></FilterItems></YearFilter>"
            + "<Division Name=\"North\" DividerIndex=\"1\"><Row><Stat Value=\"Team\"/><Stat Value=\"W\"/></Row>"
            + "<Standing Team=\"Vipers\" TriCode=\"VIP\" DisplayRank=\"1\"><Row><Stat Value=\"Vipers\"/><Stat Value=\"7\"/></Row></Standing>"
            + "<Standing Team=\"Hawks\" TriCode=\"HAW\" Client=\"true\"><Row><Stat Value=\"Hawks\"/><Stat Value=\"5\"/></Row></Standing></Division>"
            + "<Division Name=\"South\"><Row><Stat Value=\"Team\"/></Row></Division>"
            + "<Conference Name=\"East\"><Row><Stat Value=\"Team\"/></Row><Standing Team=\"Vipers\"/></Conference>"
            + "</Standings>";

    private static StandingsData read(String xml) {
        Node node = NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
        return new StandingsData(node);
    }

    @Test
    public void tablesAreKeptByKindInFeedOrderWithTheirNamesDividersAndTeams() {
        StandingsData data = read(FEED);

        assertEquals("C", data.defaultCategory);
        assertEquals("DIVISIONS", data.divName);
        assertEquals(2, data.divisions.size());
        assertEquals(1, data.conferences.size());
        assertTrue(data.playoffs.isEmpty() && data.leagues.isEmpty() && data.competitions.isEmpty());

        Division north = data.divisions.get(0);
        assertEquals(1, north.dividerIndex);
        assertEquals(-1, data.divisions.get(1).dividerIndex);
        assertEquals("W", north.get(0).get(1).value);
        assertEquals(2, north.teams.size());
        Standing hawks = north.teams.get(1);
        assertEquals("Hawks", hawks.team);
        assertEquals("5", hawks.get(0).get(1).value);
        assertTrue(hawks.is_client_team);
        assertEquals("1", north.teams.get(0).displayRank);

        assertEquals("North", data.divGroupNameMap.get(north));
        assertEquals("South", data.divGroupNameMap.get(data.divisions.get(1)));
        assertEquals("East", data.confGroupNameMap.get(data.conferences.get(0)));
        assertEquals("2025", data.yearFilter.currentSelectionId);
        assertEquals(2, data.yearFilter.filterItems.size());
        assertNull(data.seasonFilter);
    }

    @Test
    public void anEmptyFeedHasNoTables() {
        StandingsData data = read("<Standings/>");
        assertTrue(data.divisions.isEmpty() && data.conferences.isEmpty() && data.playoffs.isEmpty()
                && data.leagues.isEmpty() && data.competitions.isEmpty());
        assertTrue(data.divGroupNameMap.isEmpty());
        assertEquals("", data.defaultCategory);
    }

    @Test
    public void theTablesSurviveTheSavedStateOfATabButTheFiltersDoNot() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(read(FEED));
        }
        StandingsData copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (StandingsData) in.readObject();
        }
        assertEquals("Hawks", copy.divisions.get(0).teams.get(1).team);
        assertEquals("North", copy.divGroupNameMap.get(copy.divisions.get(0)));
        assertNull(copy.yearFilter);
    }
}
