/*
 * Turns a bitmap into a circle for Picasso: it crops the centred square, then paints that square
 * through a clamped shader as a circle on a new bitmap, recycling each input once it is no longer
 * needed.
 */
package com.belravel.nba.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** A Picasso transformation that crops the image to the circle in its centre (head shots). */
public class ImageViewCircleTransformer implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // A 300x200 source gives size 200, x 50 and y 0, so the middle of the wider side is kept.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may hand back the source itself when the crop covers all of it, so the
        // source is recycled only when a copy was made.
        if (square != source) source.recycle();

        Bitmap circle = Bitmap.createBitmap(size, size, square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(circle).drawCircle(radius, radius, radius, paint);
        square.recycle();
        return circle;
    }

    @Override
    public String key() {
        return "circle";
    }
}
