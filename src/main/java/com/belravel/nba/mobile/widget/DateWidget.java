/*
 * Draws a date as a calendar leaf: the constructor stacks a month line over a larger day line, and
 * setDate fills both from one Date.
 */
package com.belravel.nba.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A small calendar leaf: the month's short name over the day of the month ("MAR" over "14").
 */
public class DateWidget extends LinearLayout {

    private final TextView month;
    private final TextView day;

    public DateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        month = new TextView(context);
        day = new TextView(context);
        day.setTextSize(20);
        addView(month);
        addView(day);
    }

    public void setDate(Date date) {
        // Month names are US English whatever the device locale, so 14 March formats as "Mar",
        // which is upper-cased to "MAR".
        month.setText(new SimpleDateFormat("MMM", Locale.US).format(date).toUpperCase(Locale.US));
        // Pattern "d" is unpadded, so the 5th shows "5", not "05".
        day.setText(new SimpleDateFormat("d", Locale.US).format(date));
    }
}
