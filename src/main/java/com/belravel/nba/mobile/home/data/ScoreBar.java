/*
 * Builds the score-bar model for a game from an XML node. The constructor reads home and away
 * teams, optional TBA text, quarter, clock and line from the Times child, the network, and formats
 * the ISO 8601 Timestamp into upper-cased time and date strings. Two single-letter attributes
 * choose how the score and time are shown, through the nested enums.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScoreBar {

    private static final String NODE_HOME = "HomeTeam";
    private static final String NODE_AWAY = "AwayTeam";
    private static final String NODE_TIMES = "Times";
    private static final String NODE_TIME = "Time";
    private static final String NODE_DATE = "Date";
    private static final String NODE_NETWORK = "Network";
    private static final String NODE_QUAR = "Quarter";
    private static final String NODE_CLOCK = "Clock";
    private static final String NODE_LINE = "Line";
    private static final String NODE_TIMESTAMP = "Timestamp";

    private static final String ATTR_T_SC = "ScoreType";
    private static final String ATTR_T_TI = "TimeType";

    /** Format date with day of week abbreviated to 3 char and month abbreviated to 3 char, followed by day of month. */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORTEST = new SimpleDateFormat("EEE',' MMM d");


    public Team homeTeam;
    public Team awayTeam;
    public String quarter;
    public String clock;
    public String line;
    public String network;
    public boolean isTBA;
    /**
     * Stays empty unless IsTBA is true.
     */
    public String tBAText = "";
    public String time;
    public String date;
    public ScoreType scoreType;
    public TimeType timeType;


    public ScoreBar(Node node) {
        this.homeTeam = new Team(node.getChildWithName(NODE_HOME));
        this.awayTeam = new Team(node.getChildWithName(NODE_AWAY));
        this.isTBA = node.getBooleanChildWithName("IsTBA");
        if (isTBA) {
            this.tBAText = node.getTextForChild("TBAText");
            // An empty TBAText is replaced by the app's tba string resource so the label is still
            // shown.
            if( this.tBAText.equalsIgnoreCase("")) {
                //fallback plan for localizations
                tBAText = BaseApplication.getInstance().getResources().getString(R.string.tba);
            }
        }

        // The Times child holds quarter, clock and line; each comes from its own child element.
        Node times = node.getChildWithName(NODE_TIMES);
        this.quarter = times.getTextForChild(NODE_QUAR);
        this.clock = times.getTextForChild(NODE_CLOCK);
        this.line = times.getTextForChild(NODE_LINE);

        this.network = node.getTextForChild(NODE_NETWORK);

        String time_stamp = node.getTextForChild(NODE_TIMESTAMP);
        try {
            Date timeStampDate = DateFormatter.parseIso8601(time_stamp);

            // The formatted time is upper-cased in the default locale, so its AM/PM marker, if
            // any, appears in capitals.
            this.time = DateFormatter.formatTime(timeStampDate, false).toUpperCase(Locale.getDefault());
            // Gives the abbreviated weekday, a comma, the abbreviated month and the day number,
            // all upper-cased.
            date = DATE_FORMATTER_DOW_SHORTEST.format(timeStampDate).toUpperCase(Locale.getDefault());
            DLog.v("Widget game date: " + date + " , time: " + time);

        } catch (ParseException e) {
            // On a bad timestamp both time and date fall back to empty strings, and the rest of
            // the node is still read.
            DLog.e("Error parsing widget game data from timestamp: " + time_stamp, e);
            this.time = "";
            this.date = "";
        }

        this.scoreType = ScoreType.fromString(node.getAttributeWithName(ATTR_T_SC));
        this.timeType = TimeType.fromString(node.getAttributeWithName(ATTR_T_TI));
    }

    public enum ScoreType {
        SCORE, LOGO;

        public static ScoreType fromString(String s) {
            // Only "L" selects LOGO; any other value, including an empty string, gives SCORE.
            if (s.equals("L"))
                return LOGO;
            else
                return SCORE;
        }
    };

    public enum TimeType {
        PREVIEW, GAME, LINE;

        /**
         * "P" gives PREVIEW, "G" gives GAME, and every other value, such as "X", gives LINE.
         */
        public static TimeType fromString(String s) {
            if (s.equals("P"))
                return PREVIEW;
            else if (s.equals("G"))
                return GAME;
            else
                return LINE;
        }
    };

}
