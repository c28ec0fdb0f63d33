/*
 * Builds Picasso transformations. Each transform receives the decoded source bitmap and returns
 * either that bitmap or a new one; when it returns a new one it recycles the source, as Picasso's
 * Transformation contract asks. The key string becomes part of Picasso's cache key, so the
 * view-based transforms put the view's size into it. Views of different sizes therefore do not
 * share one cached result.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformations for the app's images.
 */
public class ImageTransforms {

    /** Scales the image to the view's width (the screen's while the view is unmeasured), keeping its aspect ratio. */
    public static Transformation fullWidth(final ImageView view) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
                // Example: a 800x600 source and a 400-pixel view give a height of
                // round(400*600/800) = 300. The floor of 1 keeps a very wide source from asking
                // for a zero-height bitmap.
                int height = Math.max(1, Math.round((float) width * source.getHeight() / source.getWidth()));
                // When the width already matches, the source is returned untouched and is not
                // recycled.
                if (width == source.getWidth())
                    return source;
                Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
                // createScaledBitmap can hand back the source itself, and recycling it then would
                // destroy the result.
                if (result != source)
                    source.recycle();
                return result;
            }

            @Override
            public String key() {
                // The key reads the view's width when it is called, so an unmeasured view gives
                // "fullWidth(0)" even though the transform used the screen's width.
                return "fullWidth(" + view.getWidth() + ")";
            }
        };
    }

    /** Crops the image to the view's aspect ratio, keeping its top. Unchanged while the view is unmeasured or the image is not taller. */
    public static Transformation topCrop(final ImageView view) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0)
                    return source;
                // Example: a 1000x2000 source in a 500x250 view gives round(1000*250/500) = 500
                // rows, taken from the top. A target height at or above the source's height leaves
                // the source unchanged.
                int height = Math.round((float) source.getWidth() * view.getHeight() / view.getWidth());
                if (height <= 0 || height >= source.getHeight())
                    return source;
                Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), height);
                if (result != source)
                    source.recycle();
                return result;
            }

            @Override
            public String key() {
                return "topCrop(" + view.getWidth() + "x" + view.getHeight() + ")";
            }
        };
    }

    /** The largest centred circle of the image, e.g. a profile head shot. */
    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            // Example: a 300x200 source gives size 200 and a square cut from x = 50, y = 0.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // getConfig can return null, and ARGB_8888 then keeps the alpha that the transparent
            // corners need.
            Bitmap result = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            // The square can be the source itself when the source is already square, so it is
            // recycled only when it is a separate bitmap. The result is always a new bitmap, so
            // the source is always recycled.
            if (square != source)
                square.recycle();
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // The output depends only on the source, so one constant key serves every image.
            return "circle";
        }
    }
}
