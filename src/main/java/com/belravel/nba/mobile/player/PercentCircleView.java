package com.belravel.nba.mobile.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "PercentCircle" stat of a player card: a ring in the empty colour with an arc in the full
 * colour over the given share of it, starting at the top and running clockwise.
 */
public class PercentCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int fullColor = Color.BLACK;
    private int emptyColor = Color.LTGRAY;
    private float percentage;

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setFullColor(int fullColor) {
        this.fullColor = fullColor;
        invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        invalidate();
    }

    /** The share of the ring to fill, from 0 to 1; values outside are clamped. */
    public void setPercentage(double percentage) {
        this.percentage = (float) Math.max(0, Math.min(1, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(emptyColor);
        canvas.drawOval(bounds, paint);
        paint.setColor(fullColor);
        canvas.drawArc(bounds, -90, 360 * percentage, false, paint);
    }
}
