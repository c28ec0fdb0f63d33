/*
 * In each constructor, after FontTextView has set the typeface, TextViewCompat switches on uniform
 * auto-sizing with its default size range. The text then scales to fit the view.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

/**
 * A {@link FontTextView} whose text shrinks until it fits the view's bounds.
 */
public class AutoResizeFontTextView extends FontTextView {

    public AutoResizeFontTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
