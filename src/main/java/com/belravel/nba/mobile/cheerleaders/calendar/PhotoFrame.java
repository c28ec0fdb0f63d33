package com.belravel.nba.mobile.cheerleaders.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One page of the calendar slideshow: the photo with its overlay, or the prompt to subscribe. */
public class PhotoFrame extends FrameLayout {

    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
