/*
 * Checks IssuePickListAdapter on a plain activity. The adapter counts and returns its string
 * items, binds an item into a recycled row, and rebinds after setItems swaps the list. The row is
 * built by hand with the two ids the adapter looks up, so no layout inflation is needed.
 */
package com.belravel.nba.mobile.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IssuePickListAdapterTest {

    @Test
    public void eachRowShowsItsItemAndNewItemsReplaceTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The items are wrapped in an ArrayList so the adapter holds a mutable list.
        IssuePickListAdapter adapter = new IssuePickListAdapter(activity, new ArrayList<>(Arrays.asList("Spill", "Noise")));
        ListView list = new ListView(activity);
        assertEquals(2, adapter.getCount());
        assertEquals("Noise", adapter.itemAtIndex(1));

        // The hand-built holder carries the label and icon ids that the adapter searches for in a
        // convertView.
        TextView label = new TextView(activity);
        label.setId(R.id.list_pick_list_item_label);
        View icon = new View(activity);
        icon.setId(R.id.list_pick_item_icon);
        LinearLayout holder = new LinearLayout(activity);
        holder.addView(label);
        holder.addView(icon);

        // Passing the holder as convertView gets the same view back, so the adapter reuses the row
        // instead of inflating a new one.
        assertSame(holder, adapter.getView(1, holder, list));
        assertEquals("Noise", label.getText().toString());
        // The icon is made invisible, which keeps its space in the row.
        assertEquals(View.INVISIBLE, icon.getVisibility());

        // After setItems the count follows the new one-item list, and row 0 rebinds into the same
        // holder.
        adapter.setItems(new ArrayList<>(Arrays.asList("Seat broken")));
        assertEquals(1, adapter.getCount());
        adapter.getView(0, holder, list);
        assertEquals("Seat broken", label.getText().toString());
    }
}
