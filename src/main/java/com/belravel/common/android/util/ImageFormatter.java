package com.belravel.common.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Sizes image views to their images.
 */
public class ImageFormatter {

    /** Shows the bitmap across the screen's width, the view's height following the image's aspect ratio. */
    public static void setFullWidthImage(Bitmap image, ImageView view, Context context) {
        if (image == null || view == null)
            return;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(image);
        setSize(view, width, Math.round((float) width * image.getHeight() / image.getWidth()));
    }

    /** The drawable as the view's background, the view as wide as the screen and as high as the drawable's aspect ratio gives. */
    public static void setFullWidthViewBackgroundDrawable(int drawableId, View view, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null || view == null)
            return;
        view.setBackground(drawable);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        if (dw > 0 && dh > 0)
            setSize(view, width, Math.round((float) width * dh / dw));
    }

    /**
     * Scales the bitmap to the largest size that fits inside the viewport, keeping its aspect
     * ratio, and sizes the view to it. A null bitmap clears the view.
     */
    public static void fillInsidePortraitViewport(Bitmap image, ImageView view, Rect viewport, Context context) {
        if (view == null)
            return;
        if (image == null || viewport.width() <= 0 || viewport.height() <= 0) {
            view.setImageBitmap(image);
            return;
        }
        float scale = Math.min((float) viewport.width() / image.getWidth(), (float) viewport.height() / image.getHeight());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(image);
        setSize(view, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale));
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
