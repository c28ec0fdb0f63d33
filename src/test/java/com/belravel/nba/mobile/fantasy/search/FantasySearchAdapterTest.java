/*
 * Checks search matching and row binding without a server: a node built from an XML string feeds
 * the search data, and the results for a query go into the adapter, which then renders a row.
 */
package com.belravel.nba.mobile.fantasy.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchData;
import com.belravel.nba.mobile.fantasy.search.list.FantasySearchAdapter;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FantasySearchAdapterTest {

    @Test
    public void aQueryListsTheMatchingPlayersWithTheirDescriptions() {
        // The query "sam" matches the first name at its start and the second inside a longer word,
        // while the third does not match. That gives the two results asserted below.
        FantasySearchData data = new FantasySearchData(NodeFactory.nodeFromString(
                "<Players><Player Id=\"1\" Name=\"Sam Jones\" Description=\"QB - Renegades\"/>"
                        + "<Player Id=\"2\" Name=\"Jo Samson\" Description=\"WR - Vipers\"/>"
                        + "<Player Id=\"3\" Name=\"Al Kerr\" Description=\"K - Guardians\"/></Players>"));
        // The adapter is created empty and only gets rows through setItems.
        FantasySearchAdapter adapter = new FantasySearchAdapter(RuntimeEnvironment.getApplication());

        adapter.setItems(data.resultsForQuery("sam"));

        assertEquals(2, adapter.getCount());
        // A FrameLayout is passed as the parent so the row can be inflated with layout params.
        // Position 1 is the second match.
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Jo Samson", ((TextView) row.findViewById(R.id.fantasy_search_cell_name)).getText().toString());
        assertEquals("WR - Vipers", ((TextView) row.findViewById(R.id.fantasy_search_cell_description)).getText().toString());
        // The test expects an empty query to return all three players, not none.
        assertEquals(3, data.resultsForQuery("").size());
    }
}
