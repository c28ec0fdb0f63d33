package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A card's media image with rounded corners: it holds the image view and clips it to a rounded
 * rectangle of the radius set.
 */
public class RoundedCardImageView extends FrameLayout {

    public final ImageView imageView;
    private int radius;

    public RoundedCardImageView(Context context) {
        this(context, null);
    }

    public RoundedCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** The corner radius, in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
