/*
 * Builds its children in code: a title above a row that holds a bar and the stat text. The bar is
 * two sibling views that split its width by weight. setBar changes only those two weights and the
 * text.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.xfl.league.R;

/**
 * One "Bar" stat of a player card: its title, a bar as long as the given share of the row, and the
 * stat's value after it.
 */
public class BarStatView extends LinearLayout {

    private final TextView titleView;
    private final View barView;
    private final View restView;
    private final TextView statView;

    public BarStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        barView = new View(context);
        barView.setBackgroundColor(ContextCompat.getColor(context, R.color.afl_player_card_bar));
        restView = new View(context);
        // Both widths are 0, so the weights alone divide the bar. The fill starts at weight 0, and
        // the bar looks empty until setBar is called.
        bar.addView(barView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 0));
        bar.addView(restView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // The bar takes whatever row width the stat text leaves. Its height is 12dp converted to
        // pixels, for example 24px at density 2.
        row.addView(bar, new LayoutParams(0, (int) (12 * context.getResources().getDisplayMetrics().density), 1));
        statView = new TextView(context);
        row.addView(statView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Fills share (0 to 1, clamped) of the bar and shows the stat beside it. */
    public void setBar(double share, String stat) {
        // Clamping to 0..1 keeps both weights non-negative and summing to 1. A share of 0.3 gives
        // 30% filled and 70% rest, and 1.4 fills the whole bar.
        float filled = (float) Math.max(0, Math.min(1, share));
        ((LayoutParams) barView.getLayoutParams()).weight = filled;
        ((LayoutParams) restView.getLayoutParams()).weight = 1 - filled;
        // Editing the params in place does not trigger a layout by itself. This request does, and
        // it travels up to the parent that lays out both views.
        barView.requestLayout();
        statView.setText(stat);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
