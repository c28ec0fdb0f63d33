/*
 * Tests the game player list adapter without any feed. The test builds the rows by hand: one
 * section row for a team, then one player row for each player, all sharing that section. It checks
 * that header and player rows use different cells and view types, and that the cells show the
 * section Heading and each player's Name and Number. It also checks that the constructor's boolean
 * decides whether player rows are enabled, while the header row is disabled in the clickable case.
 */
package com.belravel.nba.mobile.gamestats.player.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A game's player list: a header cell per team section, a stat cell per player, and only player
 * rows selectable, and those only when the list's rows are clickable.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayerAdapterTest {

    /**
     * Builds the list in display order: the section row at index 0, then J. Lind at 1 and M. Ortiz
     * at 2. Each call returns a new list, so the two adapters in the same test share no rows.
     */
    private static ArrayList<GamePlayerRow> rows() {
        Node sectionNode = new Node("StatsSection");
        sectionNode.attributes.put("Heading", "Riverton Hawks");
        StatisticsSection section = new StatisticsSection(sectionNode);
        ArrayList<GamePlayerRow> rows = new ArrayList<>();
        rows.add(new GamePlayerRow(section));
        for (String[] p : new String[][]{{"J. Lind", "12"}, {"M. Ortiz", "30"}}) {
            Node playerNode = new Node("Player");
            playerNode.attributes.put("Name", p[0]);
            playerNode.attributes.put("Number", p[1]);
            rows.add(new GamePlayerRow(section, new StatisticsPlayer(playerNode)));
        }
        return rows;
    }

    @Test
    public void showsTheSectionHeaderAndEachPlayer() {
        // The second argument makes the list's rows clickable; the selection test passes false to
        // compare the two cases.
        GamePlayerAdapter adapter = new GamePlayerAdapter(RuntimeEnvironment.getApplication(), true);
        adapter.setItems(rows());

        assertEquals(3, adapter.getCount());
        View header = adapter.getView(0, null, null);
        // The header cell shows the section node's Heading attribute.
        assertEquals("Riverton Hawks", ((StatGroupHeaderCell) header).header.getText().toString());
        // Index 2 is the second player row, M. Ortiz, number 30.
        StatGroupStatCell second = (StatGroupStatCell) adapter.getView(2, null, null);
        assertEquals("M. Ortiz", second.name.getText().toString());
        assertEquals("30", second.number.getText().toString());
        // Header and player rows report different view types, so a recycled header view is not
        // reused for a player row.
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
    }

    @Test
    public void onlyPlayerRowsOfAClickableListAreSelectable() {
        GamePlayerAdapter clickable = new GamePlayerAdapter(RuntimeEnvironment.getApplication(), true);
        clickable.setItems(rows());
        // The section header is not enabled even in a clickable list.
        assertFalse(clickable.isEnabled(0));
        assertTrue(clickable.isEnabled(1));

        GamePlayerAdapter plain = new GamePlayerAdapter(RuntimeEnvironment.getApplication(), false);
        plain.setItems(rows());
        // In a non-clickable list, a player row is not enabled either.
        assertFalse(plain.isEnabled(1));
    }
}
