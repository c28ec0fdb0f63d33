package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Draws icons at positions given in percent of the view's width (x) and height (y), each centred
 * on its point, such as shots on a court. Icons whose visible flag is off are not drawn.
 */
public class AbsoluteIconView extends View {

    public static class Icon {
        public final Drawable drawable;
        public final float x;
        public final float y;
        public boolean visible = true;

        Icon(Drawable drawable, float x, float y) {
            this.drawable = drawable;
            this.x = x;
            this.y = y;
        }
    }

    private final ArrayList<Icon> icons = new ArrayList<>();

    public AbsoluteIconView(Context context) {
        super(context);
    }

    public AbsoluteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsoluteIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds an icon of the drawable resource at x, y percent. */
    public Icon addIcon(int drawableRes, float x, float y) {
        Icon icon = new Icon(ContextCompat.getDrawable(getContext(), drawableRes), x, y);
        icons.add(icon);
        invalidate();
        return icon;
    }

    public void clearIcons() {
        icons.clear();
        invalidate();
    }

    public ArrayList<Icon> getIcons() {
        return icons;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Icon icon : icons) {
            if (!icon.visible || icon.drawable == null) continue;
            int w = icon.drawable.getIntrinsicWidth();
            int h = icon.drawable.getIntrinsicHeight();
            int cx = Math.round(getWidth() * icon.x / 100f);
            int cy = Math.round(getHeight() * icon.y / 100f);
            icon.drawable.setBounds(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            icon.drawable.draw(canvas);
        }
    }
}
