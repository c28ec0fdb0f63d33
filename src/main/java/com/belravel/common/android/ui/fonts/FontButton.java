package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button in the app's primary font (FontService), in the text style its attribute gives
 * (normal, bold, italic, bold|italic). The styleable array and the attribute's index are set by
 * the app's config.
 */
public class FontButton extends AppCompatButton {

    public static int[] ATTRS = null;
    public static int ATTR_TEXT_STYLE = 0;

    protected int fontTextStyle;

    public FontButton(Context context) {
        super(context);
        setTypeface(FontTextView.typeface(fontTextStyle, FontTextView.USE_TYPE_PRIMARY));
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFontAttributes(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readFontAttributes(context, attrs);
    }

    private void readFontAttributes(Context context, AttributeSet attrs) {
        if (ATTRS != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            fontTextStyle = a.getInt(ATTR_TEXT_STYLE, 0);
            a.recycle();
        }
        setTypeface(FontTextView.typeface(fontTextStyle, FontTextView.USE_TYPE_PRIMARY));
    }
}
