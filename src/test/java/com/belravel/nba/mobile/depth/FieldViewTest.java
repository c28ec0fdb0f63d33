/*
 * Robolectric tests for the field grid of positions. setUp builds a two-row grid from position
 * ids, where null marks an empty cell, with a map from id to label and a default given by label.
 * The listener records every reported id in picked. init reports the default's id right away, taps
 * on another icon report its id, and taps on the selected icon report nothing.
 */
package com.belravel.nba.mobile.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belravel.xfl.league.R;

@RunWith(RobolectricTestRunner.class)
public class FieldViewTest {

    private FieldView field;
    /**
     * Every id the position listener reports, in order; a null is stored when no default matched.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new FieldView(activity);
        Map<String, String> labels = new HashMap<>();
        labels.put("lt", "LT");
        labels.put("qb", "QB");
        labels.put("rb", "RB");
        // Row 0 is lt and an empty cell; row 1 is qb and rb. The default "QB" is matched against
        // labels, not ids.
        field.init(new String[][] {{"lt", null}, {"qb", "rb"}}, labels, "QB");
        field.setOnPositionClickListener(picked::add);
    }

    /**
     * Reads the icon at a row and column of the table; empty cells add no child, so the columns
     * count only real icons.
     */
    private DepthChartIcon icon(int row, int col) {
        LinearLayout table = field.findViewById(R.id.field_view_table);
        return (DepthChartIcon) ((ViewGroup) table.getChildAt(row)).getChildAt(col);
    }

    @Test
    public void gridShowsOneIconPerPositionWithTheDefaultSelected() {
        LinearLayout table = field.findViewById(R.id.field_view_table);
        assertEquals(2, table.getChildCount());
        // The null cell yields no icon, so row 0 has one child.
        assertEquals(1, ((ViewGroup) table.getChildAt(0)).getChildCount());
        assertEquals("RB", icon(1, 1).getText());
        assertEquals("QB", field.getSelection());
        // init already reported the default's id, "qb", before any tap.
        assertEquals("qb", picked.get(0));
    }

    @Test
    public void tappingAnotherPositionReportsItsIdOnceAndTheSelectedOneNothing() {
        // Taps the icon's inner text, since the icon passes clicks on from there.
        icon(1, 1).getChildAt(0).performClick();
        assertEquals("RB", field.getSelection());
        icon(1, 1).getChildAt(0).performClick();
        // The second tap, on the already selected RB, added nothing, so only qb and rb were
        // reported.
        assertEquals(List.of("qb", "rb"), picked);
    }

    @Test
    public void noDefaultReportsNull() {
        Map<String, String> labels = new HashMap<>();
        labels.put("k", "K");
        // Clears the ids from setUp, so index 0 below is what this init reported.
        picked.clear();
        // "P" matches no label in the map, so there is no default.
        field.init(new String[][] {{"k"}}, labels, "P");
        assertNull(field.getSelection());
        // The listener is still called, with null.
        assertNull(picked.get(0));
    }
}
