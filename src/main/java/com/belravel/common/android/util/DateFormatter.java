package com.belravel.common.android.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the feeds' ISO 8601 timestamps and formats dates and times for display, in the device's
 * time zone. The shared formatters are used under their own lock.
 */
public class DateFormatter {

    public static final SimpleDateFormat DATE_FORMATTER_ISO_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    /** e.g. "Feb 8, 2020" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_SHORT = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    /** e.g. "Feb 8" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_SHORT_NO_YEAR = new SimpleDateFormat("MMM d", Locale.US);
    /** Day first, e.g. "8 Feb" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_SHORT_NO_YEAR_AUS = new SimpleDateFormat("d MMM", Locale.US);
    /** e.g. "Sat, Feb 8" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORT_NO_YEAR = new SimpleDateFormat("EEE, MMM d", Locale.US);
    /** e.g. "Sat 8 Feb" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORT_NO_YEAR_AUS = new SimpleDateFormat("EEE d MMM", Locale.US);
    /** e.g. "Sat, Feb 8 2:00 PM" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR = new SimpleDateFormat("EEE, MMM d h:mm a", Locale.US);
    /** e.g. "Sat 8 Feb 2:00 PM" */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR_AUS = new SimpleDateFormat("EEE d MMM h:mm a", Locale.US);
    /** e.g. "Feb" */
    public static final SimpleDateFormat DATE_FORMATTER_MONTH_ONLY = new SimpleDateFormat("MMM", Locale.US);
    /** e.g. "8" */
    public static final SimpleDateFormat DATE_FORMATTER_DAY_ONLY = new SimpleDateFormat("d", Locale.US);
    /** e.g. "Saturday 2:00 PM" */
    public static final SimpleDateFormat DATE_FORMATTER_WEEK_TIME_ONLY = new SimpleDateFormat("EEEE h:mm a", Locale.US);

    private static final SimpleDateFormat TIME = new SimpleDateFormat("h:mm a", Locale.US);
    private static final SimpleDateFormat TIME_ZONE = new SimpleDateFormat("h:mm a z", Locale.US);
    private static final SimpleDateFormat NUMERIC_DATE = new SimpleDateFormat("M/d", Locale.US);
    private static final SimpleDateFormat DATE_ONLY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Reads "2020-02-08T14:00:00Z", "2020-02-08T14:00:00-05:00", the same with fractional seconds,
     * or a bare date "2020-02-08" (midnight, local time). Anything else throws.
     */
    public static Date parseIso8601(String timestamp) throws ParseException {
        if (timestamp == null)
            throw new ParseException("No timestamp", 0);
        String s = timestamp.trim();
        if (s.length() == 10) {
            synchronized (DATE_ONLY) {
                DATE_ONLY.setTimeZone(TimeZone.getDefault());
                return strictParse(DATE_ONLY, s);
            }
        }
        // Drop fractional seconds: "14:00:00.123Z" becomes "14:00:00Z".
        s = s.replaceFirst("(T\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1");
        // No zone means local time.
        if (s.matches(".*T\\d{2}:\\d{2}:\\d{2}$")) {
            synchronized (DATE_ONLY) {
                SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                return strictParse(local, s);
            }
        }
        synchronized (DATE_FORMATTER_ISO_8601) {
            return strictParse(DATE_FORMATTER_ISO_8601, s);
        }
    }

    private static Date strictParse(SimpleDateFormat format, String s) throws ParseException {
        java.text.ParsePosition pos = new java.text.ParsePosition(0);
        Date date = format.parse(s, pos);
        if (date == null || pos.getIndex() != s.length())
            throw new ParseException("Unparseable date: \"" + s + "\"", pos.getErrorIndex() < 0 ? pos.getIndex() : pos.getErrorIndex());
        return date;
    }

    /** In the device's current time zone. With no date (one that never parsed) it throws. */
    public static String formatDate(Date date, SimpleDateFormat format) throws ParseException {
        if (date == null)
            throw new ParseException("No date", 0);
        return format(date, format);
    }

    private static String format(Date date, SimpleDateFormat format) {
        synchronized (format) {
            format.setTimeZone(TimeZone.getDefault());
            return format.format(date);
        }
    }

    /** e.g. "7:30 PM", or "7:30 PM EST" with the time zone. */
    public static String formatTime(Date date, boolean showTimezone) {
        return format(date, showTimezone ? TIME_ZONE : TIME);
    }

    /** e.g. "2/8" */
    public static String formatNumericDate(Date date) {
        return format(date, NUMERIC_DATE);
    }

    /** How long ago the time was, e.g. "5 minutes ago", "2 hours ago", "3 days ago". */
    public static String formatDateToString(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
