package com.belravel.nba.mobile.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Binding adapters that the bound layouts call from their generated bindings.
 */
public class CustomBindingAdapter {

    /**
     * Loads the image at url into the view. With no url the view is cleared, so a recycled row
     * does not keep the previous row's image.
     */
    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Picasso.get().load(url).into(view);
    }
}
