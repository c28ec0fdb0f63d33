/*
 * Binds an MLSPlaysRecyclerViewAdapter directly to SoccerPlaysData parsed from an inline feed,
 * with no activity or fragment. The feed has three plays, with Type T status entries at positions
 * 0 and 2 around a substitution. The test expects the vertical line shown on the first status row
 * and hidden on the last, and shown again when the last row's holder is rebound at position 0.
 */
package com.belravel.nba.mobile.gamestats.plays.recycler;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlaysData;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The soccer timeline's rule: the line below a status entry runs on to the next entry, and stops at the last one. */
@RunWith(RobolectricTestRunner.class)
public class MLSPlaysRecyclerViewAdapterTest {

    @Test
    public void onlyTheLastStatusEntryDropsItsConnectingLine() throws Exception {
        Node feed = NodeFactory.nodeFromBytes(("<PlayByPlay><Play Type=\"T\" Title=\"Kick-off\"/>"
                + "<Play Type=\"S\" Time=\"60'\" Title=\"Substitution\" IsHome=\"true\"/>"
                + "<Play Type=\"T\" Title=\"Full time\"/></PlayByPlay>").getBytes(StandardCharsets.UTF_8));
        MLSPlaysRecyclerViewAdapter adapter = new MLSPlaysRecyclerViewAdapter();
        adapter.setData(new SoccerPlaysData(feed));
        // A bare FrameLayout serves only as the parent passed in when the rows are inflated.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        MLSPlaysRecyclerViewAdapter.PlaysRecyclerViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        MLSPlaysRecyclerViewAdapter.PlaysRecyclerViewHolder last = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(last, 2);

        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.soccer_play_vertical_line).getVisibility());
        assertEquals(View.GONE, last.itemView.findViewById(R.id.soccer_play_vertical_line).getVisibility());

        // a recycled last row shown again further up gets its line back
        adapter.onBindViewHolder(last, 0);
        // The bind has to set the line's visibility in both directions; a bind that only ever hid
        // it would leave this reused holder GONE.
        assertEquals(View.VISIBLE, last.itemView.findViewById(R.id.soccer_play_vertical_line).getVisibility());
    }
}
