package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A title bar button holding an icon image (its first ImageView).
 */
public class IconButton extends FrameLayout {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The icon: the first ImageView inside the button. */
    public ImageView getIcon() {
        return findImage(this);
    }

    private static ImageView findImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) return (ImageView) child;
            if (child instanceof ViewGroup) {
                ImageView found = findImage((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setImageResource(int resId) {
        ImageView icon = getIcon();
        if (icon != null) icon.setImageResource(resId);
    }

    /** Runs the animation on the icon alone, leaving the button still. */
    public void animateIcon(Animation animation) {
        ImageView icon = getIcon();
        if (icon != null) icon.startAnimation(animation);
    }
}
