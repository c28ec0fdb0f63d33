/*
 * Measures and draws a horizontal row of totalDots fixed-size dots centred in the view, swapping
 * in the active drawable at activedPosition. The setters change state and ask for a redraw, and
 * only a change of count asks for a new layout.
 */
package com.belravel.nba.mobile.onboarding.modern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The onboarding progress as a row of dots, one per page; the dot of the current page is drawn
 * with the active drawable, the others with the normal one.
 */
public class DotIndicatorView extends View {

    private final int dotSize;
    private final int dotSpacing;
    private int totalDots;
    private int activedPosition;
    @Nullable
    private Drawable normalDotDrawable;
    @Nullable
    private Drawable activedDotDrawable;

    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes come from dp, so at density 2 a dot is 16 px and the gap is 12 px.
        dotSize = (int) (8 * density);
        dotSpacing = (int) (6 * density);
        normalDotDrawable = dot(Color.LTGRAY);
        activedDotDrawable = dot(Color.DKGRAY);
    }

    private static Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public void setTotalDots(int totalDots) {
        // A negative count is treated as none, and a new count changes the measured width, hence
        // requestLayout.
        this.totalDots = Math.max(0, totalDots);
        requestLayout();
        invalidate();
    }

    public void setActivedPosition(int activedPosition) {
        // The size stays the same, so a redraw is enough; a position outside 0 to totalDots-1
        // leaves every dot normal.
        this.activedPosition = activedPosition;
        invalidate();
    }

    @Nullable
    public Drawable getNormalDotDrawable() {
        return normalDotDrawable;
    }

    public void setNormalDotDrawable(@Nullable Drawable normalDotDrawable) {
        this.normalDotDrawable = normalDotDrawable;
        invalidate();
    }

    @Nullable
    public Drawable getActivedDotDrawable() {
        return activedDotDrawable;
    }

    public void setActivedDotDrawable(@Nullable Drawable activedDotDrawable) {
        this.activedDotDrawable = activedDotDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four 16 px dots with 12 px gaps need 4*16 + 3*12 = 100 px, and zero dots need none
        // rather than a negative gap.
        int width = totalDots == 0 ? 0 : totalDots * dotSize + (totalDots - 1) * dotSpacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = totalDots == 0 ? 0 : totalDots * dotSize + (totalDots - 1) * dotSpacing;
        // Centres the row: in a 200 px wide view the 100 px row starts at 50, and dot i at 50 +
        // i*28.
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < totalDots; i++) {
            Drawable drawable = i == activedPosition ? activedDotDrawable : normalDotDrawable;
            // A null drawable leaves its dot's slot empty but keeps the spacing of the others.
            if (drawable != null) {
                int x = left + i * (dotSize + dotSpacing);
                drawable.setBounds(x, top, x + dotSize, top + dotSize);
                drawable.draw(canvas);
            }
        }
    }
}
