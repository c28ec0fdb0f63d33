package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A spinning image that shows while something loads. The animation is the resource
 * RESOURCE_ID_ANIMATION, set by the app's config.
 */
public class ProgressSpinner extends AppCompatImageView {

    public static int RESOURCE_ID_ANIMATION = 0;

    public ProgressSpinner(Context context) {
        super(context);
    }

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the spinner and starts it turning. */
    public void startAnimation() {
        setVisibility(VISIBLE);
        if (RESOURCE_ID_ANIMATION != 0) {
            Animation spin = AnimationUtils.loadAnimation(getContext(), RESOURCE_ID_ANIMATION);
            startAnimation(spin);
        }
    }

    /** Stops the spinner and hides it. */
    public void stopAnimation() {
        clearAnimation();
        setVisibility(GONE);
    }
}
