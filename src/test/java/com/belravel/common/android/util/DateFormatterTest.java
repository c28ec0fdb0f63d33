package com.belravel.common.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    private TimeZone saved;

    @Before
    public void newYorkTime() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void feedTimestampsInEveryFormTheFeedsUseGiveTheSameInstant() throws Exception {
        long instant = 1581188400000L; // 2020-02-08T19:00:00Z
        assertEquals(instant, DateFormatter.parseIso8601("2020-02-08T19:00:00Z").getTime());
        assertEquals(instant, DateFormatter.parseIso8601("2020-02-08T14:00:00-05:00").getTime());
        assertEquals(instant, DateFormatter.parseIso8601(" 2020-02-08T19:00:00.000Z").getTime());
        assertEquals(instant, DateFormatter.parseIso8601("2020-02-08T14:00:00").getTime());
        for (String bad : new String[]{"", "TBA", "2020-02-08T14:00", "2020-02-08T19:00:00Zjunk", null}) {
            try {
                DateFormatter.parseIso8601(bad);
                fail("parsed " + bad);
            } catch (ParseException expected) {
            }
        }
    }

    @Test
    public void gameTimesAndDatesAreFormattedForDisplay() throws Exception {
        Date date = DateFormatter.parseIso8601("2020-02-08T19:00:00Z");
        assertEquals("2:00 PM", DateFormatter.formatTime(date, false));
        assertEquals("2:00 PM EST", DateFormatter.formatTime(date, true));
        assertEquals("2/8", DateFormatter.formatNumericDate(date));
        assertEquals("Feb 8", DateFormatter.formatDate(date, DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR));
        assertEquals("Sat 8 Feb 2:00 PM", DateFormatter.formatDate(date, DateFormatter.DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR_AUS));
        assertEquals("2 hours ago", DateFormatter.formatDateToString(System.currentTimeMillis() - 2 * 3600 * 1000L - 1000));
    }

    @Test
    public void storedIdListsSplitOnCommas() {
        assertEquals(Arrays.asList("12", "7", "30"), Tokenizer.tokenizeString("12, 7,,30,"));
        assertEquals(0, Tokenizer.tokenizeString("").size());
    }
}
