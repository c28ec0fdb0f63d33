package com.belravel.common.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the text and image views of a row or screen, found by id under a parent view. Each method
 * returns the view it filled, or null when the parent has no such view.
 */
public class ViewFormatter {

    public TextView formatTextView(View parent, int id, CharSequence text) {
        return formatTextView(parent, id, text, false);
    }

    /**
     * With goneIfEmpty, a null or empty text hides the view (GONE) and any other text shows it.
     */
    public TextView formatTextView(View parent, int id, CharSequence text, boolean goneIfEmpty) {
        if (parent == null) return null;
        return formatTextView((TextView) parent.findViewById(id), text, goneIfEmpty);
    }

    public TextView formatTextView(TextView view, CharSequence text) {
        return formatTextView(view, text, false);
    }

    public TextView formatTextView(TextView view, CharSequence text, boolean goneIfEmpty) {
        if (view == null) return null;
        view.setText(text == null ? "" : text);
        if (goneIfEmpty) view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    public ImageView formatImageView(View parent, int id, Bitmap image) {
        return formatImageView(parent, id, image, false);
    }

    /**
     * With goneIfNull, a null image hides the view (GONE) and an image shows it.
     */
    public ImageView formatImageView(View parent, int id, Bitmap image, boolean goneIfNull) {
        if (parent == null) return null;
        return formatImageView((ImageView) parent.findViewById(id), image, goneIfNull);
    }

    public ImageView formatImageView(View parent, int id, int drawableRes) {
        if (parent == null) return null;
        ImageView view = parent.findViewById(id);
        if (view != null) view.setImageResource(drawableRes);
        return view;
    }

    public ImageView formatImageView(ImageView view, Bitmap image) {
        return formatImageView(view, image, false);
    }

    public ImageView formatImageView(ImageView view, Bitmap image, boolean goneIfNull) {
        if (view == null) return null;
        view.setImageBitmap(image);
        if (goneIfNull) view.setVisibility(image == null ? View.GONE : View.VISIBLE);
        return view;
    }

    public View setViewVisibility(View parent, int id, int visibility) {
        if (parent == null) return null;
        return setViewVisibility(parent.findViewById(id), visibility);
    }

    public View setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
        return view;
    }

    /*
     * The same, for a view of a screen: found by id in the activity's window.
     */

    public TextView formatTextView(Activity activity, int id, CharSequence text) {
        return formatTextView((TextView) activity.findViewById(id), text, false);
    }

    public TextView formatTextView(Activity activity, int id, CharSequence text, boolean goneIfEmpty) {
        return formatTextView((TextView) activity.findViewById(id), text, goneIfEmpty);
    }

    public ImageView formatImageView(Activity activity, int id, int drawableRes) {
        return formatImageView(activity.getWindow().getDecorView(), id, drawableRes);
    }

    public View setViewVisibility(Activity activity, int id, int visibility) {
        return setViewVisibility(activity.getWindow().getDecorView(), id, visibility);
    }
}
