/*
 * Parses one injury feed and builds each team's rows the way the report screen does. It sorts them
 * with each column comparator and compares the resulting order, written as player last names and
 * row type names. The feed's statuses are spread so that each day column orders the three Vipers
 * players differently.
 */
package com.belravel.nba.mobile.injury;

import static org.junit.Assert.assertEquals;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class InjurySortTest {

    /**
     * Guardians has no players, and the Filters element is expected not to count as a team.
     */
    private static final String FEED = "<Injuries Updated=\"Updated Thu 4pm\">"
            + "<Team Name=\"Vipers\">"
            + "<Player Id=\"1\" FirstName=\"Al\" LastName=\"Moss\" Wed=\"DNP\" Thu=\"Full\" Fri=\"Limited\"/>"
            + "<Player Id=\"2\" FirstName=\"Bo\" LastName=\"Lane\" Wed=\"Full\" Thu=\"Limited\" Fri=\"DNP\"/>"
            + "<Player Id=\"3\" FirstName=\"Cy\" LastName=\"Kent\" Wed=\"Limited\" Thu=\"DNP\" Fri=\"Full\"/></Team>"
            + "<Team Name=\"Guardians\"/>"
            + "<Filters><Filter Name=\"Week\" Current=\"w2\"><FilterItems><Items Id=\"w1\" Name=\"Week 1\"/>"
            + "<Items Id=\"w2\" Name=\"Week 2\"/></FilterItems></Filter></Filters></Injuries>";

    /** The rows of one team as InjuryFragment builds them, sorted as its column headers sort them. */
    private static ArrayList<String> sorted(InjuryTeam team, boolean withUpdated, String updated, Comparator<InjuryRow> comparator) {
        ArrayList<InjuryRow> rows = new ArrayList<>();
        // The rows go in this order: the team row, a placeholder only when the team is empty, the
        // players, then the optional update line. The sort runs over all of them, and the expected
        // lists show the comparators keeping TEAM first and UPDATED last.
        rows.add(new InjuryRow(team));
        if (team.isEmpty()) rows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
        for (InjuryPlayer player : team) rows.add(new InjuryRow(player));
        if (withUpdated) rows.add(new InjuryRow(updated));
        Collections.sort(rows, comparator);
        ArrayList<String> shown = new ArrayList<>();
        // Player rows print as last names, and all other rows as their type's enum name.
        for (InjuryRow row : rows) shown.add(row.type == InjuryRow.Type.PLAYER ? row.player.lastName : row.type.name());
        return shown;
    }

    @Test
    public void playersSortByTheTappedColumnBelowTheirTeam() {
        InjuryData data = new InjuryData(NodeFactory.nodeFromString(FEED));
        assertEquals(2, data.size());
        assertEquals("w2", data.weekFilter.currentSelectionId);
        InjuryTeam vipers = data.get(0);

        // Ascending status order puts DNP first, then Full, then Limited. On Wednesday that is
        // Moss, Lane, Kent, and descending reverses it.
        assertEquals(java.util.List.of("TEAM", "Moss", "Lane", "Kent"), sorted(vipers, false, null, new WedCompareAsc()));
        assertEquals(java.util.List.of("TEAM", "Kent", "Lane", "Moss"), sorted(vipers, false, null, new WedCompareDesc()));
        assertEquals(java.util.List.of("TEAM", "Lane", "Kent", "Moss"), sorted(vipers, false, null, new FriCompareAsc()));
        // Name order uses last names: descending gives Moss, Lane, Kent, and ascending gives Kent,
        // Lane, Moss, with the update row still last.
        assertEquals(java.util.List.of("TEAM", "Moss", "Lane", "Kent", "UPDATED"), sorted(vipers, true, data.updated, new NameCompareDesc()));
        assertEquals(java.util.List.of("TEAM", "Kent", "Lane", "Moss", "UPDATED"), sorted(vipers, true, data.updated, new NameCompareAsc()));
        assertEquals(java.util.List.of("TEAM", "Kent", "Moss", "Lane"), sorted(vipers, false, null, new ThuCompareAsc()));
        assertEquals(java.util.List.of("TEAM", "Lane", "Moss", "Kent"), sorted(vipers, false, null, new ThuCompareDesc()));
        assertEquals(java.util.List.of("TEAM", "Moss", "Kent", "Lane"), sorted(vipers, false, null, new FriCompareDesc()));
    }

    @Test
    public void aTeamWithoutInjuriesKeepsItsPlaceholderAndTheUpdatedLineLast() {
        InjuryData data = new InjuryData(NodeFactory.nodeFromString(FEED));
        // An empty team sorts to team row, placeholder, then update line, whatever the column.
        assertEquals(java.util.List.of("TEAM", "NO_PLAYERS", "UPDATED"), sorted(data.get(1), true, data.updated, new ThuCompareDesc()));
        assertEquals(java.util.List.of("TEAM", "NO_PLAYERS", "UPDATED"), sorted(data.get(1), true, data.updated, new NameCompareAsc()));
    }
}
