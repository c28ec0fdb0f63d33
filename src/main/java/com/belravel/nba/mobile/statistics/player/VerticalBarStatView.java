/*
 * Draws a stat as a row of bars. setData rebuilds the graph with one column per point, and each
 * column stacks the value text, a bar in the type's colour, and the label. Bar heights are scaled
 * against the graph's highest value. The columns share the width equally and rest on the bottom
 * edge, so the bars line up.
 */
package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.statistics.player.data.BarGraphData;

/**
 * A bar graph of a player's stat: one bar per point, its height the point's share of the highest
 * value, with the value above and the label below. Season and career graphs differ in colour.
 */
public class VerticalBarStatView extends LinearLayout {

    public enum Type {
        PLAYER_SEASON(Color.rgb(0x15, 0x65, 0xC0)),
        PLAYER_CAREER(Color.rgb(0x2E, 0x7D, 0x32));

        final int color;

        Type(int color) {
            this.color = color;
        }
    }

    /**
     * Height in dp of the bar for the highest value; every other bar is its value's share of this
     * height.
     */
    private static final int MAX_BAR_DP = 100;

    public VerticalBarStatView(Context context) {
        super(context);
        init();
    }

    public VerticalBarStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    public void setData(BarGraphData data, Type type) {
        // Clears the old columns, so a later call replaces the graph instead of adding to it.
        removeAllViews();
        float max = data.maxValue();
        float density = getResources().getDisplayMetrics().density;
        for (BarGraphData.Point point : data.points) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            TextView value = new TextView(getContext());
            value.setText(point.valueText);
            value.setTextColor(Color.DKGRAY);
            column.addView(value);

            View bar = new View(getContext());
            bar.setBackgroundColor(type.color);
            // The height is in pixels. With a highest value of 20, a point of 10 and density 2,
            // the bar is 10 / 20 * 100 * 2 = 100 px. When the highest value is not above 0, every
            // bar is flat, which avoids dividing by zero.
            int height = max > 0 ? Math.round(point.value / max * MAX_BAR_DP * density) : 0;
            column.addView(bar, new LayoutParams(Math.round(16 * density), height));

            TextView label = new TextView(getContext());
            label.setText(point.label);
            label.setTextColor(Color.DKGRAY);
            column.addView(label);

            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
