/*
 * Robolectric tests for two small depth chart views, each built on a bare activity. A
 * DepthChartIcon wraps a single TextView, passes taps on it to its own listener with the icon as
 * the source, and swaps the text's background drawable on select and deselect. A PageControl with
 * four dots measures four heights wide.
 */
package com.belravel.nba.mobile.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.belravel.xfl.league.R;

@RunWith(RobolectricTestRunner.class)
public class DepthChartIconTest {

    @Test
    public void iconShowsItsTextAndForwardsTapsWithItselfAsSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DepthChartIcon icon = new DepthChartIcon(activity, "QB", "12");
        // A one-slot array lets the lambda record the view it was given.
        View[] clicked = new View[1];
        icon.setOnClickListener(v -> clicked[0] = v);

        TextView inner = (TextView) icon.getChildAt(0);
        assertEquals(1, icon.getChildCount());
        assertEquals("QB", inner.getText().toString());

        // The tap lands on the inner text, but the listener must receive the icon itself.
        inner.performClick();
        assertSame(icon, clicked[0]);

        icon.select();
        // getCreatedFromResId tells which drawable resource the background was inflated from.
        assertEquals(R.drawable.depth_button_tap, Shadows.shadowOf(inner.getBackground()).getCreatedFromResId());
        icon.deselect();
        assertEquals(R.drawable.depth_button_state, Shadows.shadowOf(inner.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pageControlIsAsWideAsItsDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageControl control = new PageControl(activity);
        control.setNumberOfDots(4);
        // measure(0, 0) passes UNSPECIFIED in both directions, so the control chooses its own
        // size.
        control.measure(0, 0);
        int dot = control.getMeasuredHeight();
        assertTrue(dot > 0);
        // Each dot takes a square as wide as the control is tall, so four dots make the width 4 ×
        // height.
        assertEquals(4 * dot, control.getMeasuredWidth());
    }
}
