package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Date;
import java.util.Locale;

/**
 * Counts down to a date (the next game day) as days, hours, minutes and seconds, once a second,
 * and stops at zero. A new countdown replaces the running one.
 */
public class CountdownClock extends AppCompatTextView {

    private CountDownTimer timer;

    public CountdownClock(Context context) {
        super(context);
    }

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A null or past date shows zero. */
    public void startCountdown(Date date) {
        if (timer != null) {
            timer.cancel();
        }
        long millis = date == null ? 0 : Math.max(date.getTime() - System.currentTimeMillis(), 0);
        setTime(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setTime(0);
            }
        };
        timer.start();
    }

    /** 93,784,000 ms shows 1:02:03:04 (days, hours, minutes, seconds). */
    private void setTime(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%d:%02d:%02d:%02d", seconds / 86400, (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
