/*
 * Builds one game from a scores feed node and keeps each value as a field. The constructor reads
 * the game's attributes first, then its two teams (each through Team), its child texts, the venue
 * and tickets attributes, and last both button lists, turning each button node into a
 * BoxScoreData.HeadlineButton in feed order. The state text becomes a GameState through
 * fromString. Venue and tickets are final fields that are set only here, and the getters return
 * them as they are.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One game of the scores feed ({@code <Day><Game>...</Game></Day>}): both teams, its state (preview, in progress,
 * final) with the feed's text for it, period and clock, its date and time, venue, tickets and buttons.
 * {@code <Game Id=".." State="PREVIEW|CURRENT|FINAL" Timestamp="ISO 8601" DisableMatchCentre="false"><HomeTeam ../>
 * <AwayTeam ../><StateString/><Period/><Clock/><DateFormatted/><TimeFormatted/><Venue Name=".." City=".."/>
 * <Tickets Url=".." Label=".."/><Buttons><Button>..</Button></Buttons><GameButtons><Button>..</Button></GameButtons></Game>}
 */
public class ScoresGame implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum GameState {
        PREVIEW, CURRENT, FINAL;

        /**
         * Matching ignores case, so "final" and "Final" both give FINAL.
         */
        static GameState fromString(String state) {
            for (GameState value : values()) {
                if (value.name().equalsIgnoreCase(state)) return value;
            }
            // Any other text falls back to PREVIEW, a null one included, since
            // equalsIgnoreCase(null) is false.
            return PREVIEW;
        }
    }

    public String game_id;
    public GameState state;
    public String state_string;
    public String period;
    public String clock;
    public String timestamp;
    public String date_formatted;
    public String time_formatted;
    public boolean disableMatchCentre;
    public Team home_team;
    public Team away_team;
    /**
     * Both lists start empty, so a Buttons or GameButtons node with no Button children leaves them
     * empty rather than null.
     */
    public ArrayList<BoxScoreData.HeadlineButton> buttons = new ArrayList<>();
    public ArrayList<BoxScoreData.HeadlineButton> gameButtons = new ArrayList<>();
    private final String venue;
    private final String venueCity;
    private final String ticketsUrl;
    private final String ticketsLabel;

    public ScoresGame(Node node) {
        game_id = node.getAttributeWithName("Id");
        // Unlike the other attributes, the raw State text is not kept, only the enum it maps to.
        state = GameState.fromString(node.getAttributeWithName("State"));
        timestamp = node.getAttributeWithName("Timestamp");
        disableMatchCentre = node.getBooleanAttributeWithName("DisableMatchCentre");
        home_team = new Team(node.getChildWithName("HomeTeam"));
        away_team = new Team(node.getChildWithName("AwayTeam"));
        state_string = node.getTextForChild("StateString");
        period = node.getTextForChild("Period");
        clock = node.getTextForChild("Clock");
        date_formatted = node.getTextForChild("DateFormatted");
        time_formatted = node.getTextForChild("TimeFormatted");
        // Venue and Tickets are each looked up twice, once for every attribute read from them.
        venue = node.getChildWithName("Venue").getAttributeWithName("Name");
        venueCity = node.getChildWithName("Venue").getAttributeWithName("City");
        ticketsUrl = node.getChildWithName("Tickets").getAttributeWithName("Url");
        ticketsLabel = node.getChildWithName("Tickets").getAttributeWithName("Label");
        for (Node button : node.getChildWithName("Buttons").getChildrenWithName("Button")) {
            buttons.add(new BoxScoreData.HeadlineButton(button));
        }
        for (Node button : node.getChildWithName("GameButtons").getChildrenWithName("Button")) {
            gameButtons.add(new BoxScoreData.HeadlineButton(button));
        }
    }

    public String getId() {
        return game_id;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueCity() {
        return venueCity;
    }

    /**
     * A link counts as present whenever the Url attribute text is non-empty; the label plays no
     * part in the test.
     */
    public boolean hasTicketsLink() {
        return !ticketsUrl.isEmpty();
    }

    public String getTicketsUrl() {
        return ticketsUrl;
    }

    public String getTicketsLabel() {
        return ticketsLabel;
    }
}
