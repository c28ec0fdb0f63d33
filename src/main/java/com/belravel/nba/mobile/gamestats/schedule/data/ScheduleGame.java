/*
 * Parses one Game element of a schedule feed into the fields a schedule row needs. Attributes give
 * the id, type and home flag. Child elements give the opponent, scores, result, formatted date and
 * time, broadcasts, tickets, boxscore flag, optional button, media items and card data. The ISO
 * 8601 timestamp is parsed into a Calendar that starts at the current time. Every field is set in
 * the constructor, and cardData is reached only through getCardData.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One game of the client team's schedule, seen from the client team: the opponent, home or away, the scores and
 * result once played, the date and time as the feed formats them, TV, tickets, its button and its media.
 * {@code <Game Id="..." Home="true" Type="FINAL|SCHEDULED" Timestamp="ISO 8601"><Opponent TriCode=".." Name=".."
 * LogoUrl=".." Record=".."/><HomeLogoUrl/><HomeScore/><AwayScore/><Result/><GameState/><DateFormatted/><TimeFormatted/>
 * <Broadcasts/><Tickets Url=".." Label=".."/><DisableBoxscore/><Button>..</Button><Media><Item/>..</Media>
 * <CardData/></Game>}
 */
public class ScheduleGame implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        SCHEDULED, FINAL;

        static Type fromString(String type) {
            // Only FINAL, in any letter case, maps to FINAL; anything else, including a missing
            // type, is SCHEDULED.
            return "FINAL".equalsIgnoreCase(type) ? FINAL : SCHEDULED;
        }
    }

    public String id;
    public Type type;
    public boolean home;
    public String opponent;
    public String opponentTriCode;
    public String opponentLogoUrl;
    public String opponentRecord;
    public String homeLogoUrl;
    public String homeScore;
    public String awayScore;
    public String result;
    public String gameStateString;
    public String date_formatted;
    public String time_formatted;
    public Calendar timeStamp;
    public String broadcasts;
    public boolean has_tickets_link;
    public String tickets_url;
    public String tickets_label;
    public boolean disable_boxscore;
    public BoxScoreData.HeadlineButton itemButton;
    /**
     * Filled in feed order by the constructor, and left empty when the game has no media items.
     */
    public ArrayList<MediaItem> mediaList = new ArrayList<>();
    private final CardData cardData;

    public ScheduleGame(Node node) {
        id = node.getAttributeWithName("Id");
        type = Type.fromString(node.getAttributeWithName("Type"));
        home = node.getBooleanAttributeWithName("Home");
        Node opponentNode = node.getChildWithName("Opponent");
        opponent = opponentNode.getAttributeWithName("Name");
        opponentTriCode = opponentNode.getAttributeWithName("TriCode");
        opponentLogoUrl = opponentNode.getAttributeWithName("LogoUrl");
        opponentRecord = opponentNode.getAttributeWithName("Record");
        homeLogoUrl = node.getTextForChild("HomeLogoUrl");
        homeScore = node.getTextForChild("HomeScore");
        awayScore = node.getTextForChild("AwayScore");
        result = node.getTextForChild("Result");
        gameStateString = node.getTextForChild("GameState");
        date_formatted = node.getTextForChild("DateFormatted");
        time_formatted = node.getTextForChild("TimeFormatted");
        // Starts at the current time, so the field is set even when the timestamp can't be parsed.
        timeStamp = Calendar.getInstance();
        try {
            Date date = DateFormatter.parseIso8601(node.getAttributeWithName("Timestamp"));
            // A null date also leaves the current time in place.
            if (date != null) timeStamp.setTime(date);
        } catch (ParseException e) {
            // a game without a readable time stamp keeps the current time
        }
        broadcasts = node.getTextForChild("Broadcasts");
        Node tickets = node.getChildWithName("Tickets");
        tickets_url = tickets.getAttributeWithName("Url");
        tickets_label = tickets.getAttributeWithName("Label");
        // The tickets link counts as present only when the Url attribute is non-empty; a label
        // alone doesn't count.
        has_tickets_link = !tickets_url.isEmpty();
        disable_boxscore = node.getBooleanChildWithName("DisableBoxscore");
        // itemButton stays null unless a Button child exists.
        if (node.hasChildWithName("Button")) itemButton = new BoxScoreData.HeadlineButton(node.getChildWithName("Button"));
        for (Node item : node.getChildWithName("Media").getChildrenWithName("Item")) {
            mediaList.add(new MediaItem(item));
        }
        cardData = new CardData(node.getChildWithName("CardData"));
    }

    public CardData getCardData() {
        return cardData;
    }
}
