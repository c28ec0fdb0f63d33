/*
 * Builds one scheduled game from a parsed XML node. The constructor reads the id attribute and the
 * child texts, maps the state code to an enum, derives display date and time strings from the ISO
 * 8601 timestamp, and builds both teams from their child nodes. Because the class is Serializable,
 * its public fields are the shape that gets written and read back.
 */
package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.xfl.league.R;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class Game implements Serializable {
    /**
     * Pinned so that saved instances still read back while the field layout stays the same.
     */
    private static final long serialVersionUID = -1645593220660644186L;
    private static final String NODE_HOME = "HomeTeam";
    private static final String NODE_AWAY = "AwayTeam";
    private static final String ATTR_ID = "Id"; 
    private static final String NODE_LINE1 = "Line1";
    private static final String NODE_LINE2 = "Line2";
    
    
    public String line1;
    public String line2;
    public String game_id;
    public GameState state;
    public String timestamp;
    public String date_formatted;
    public String time_formatted;
    public boolean isTBA = false;
    public String tBAText = "";

    public String gameState;
    public String venue;
    public String network;
    public String dayHeading;
    
    public Team home_team;
    public Team away_team;
    
    public boolean isDefault;
    
    public ArrayList<BoxScoreData.HeadlineButton> buttons;
    
    
    public enum GameState {
        
        PREVIEW, CURRENT, FINAL;
        
        /**
         * Maps the State text: "P" gives PREVIEW, "F" gives FINAL, and any other value, including
         * an empty string, gives CURRENT. str must be non-null because equals is called on it.
         */
        public static GameState fromString(String str) {
            if (str.equals("P"))
                return PREVIEW;
            if (str.equals("F"))
                return FINAL;
            else
                return CURRENT;
        }
    };

    public Game (Node node) {
        this.game_id = node.getAttributeWithName(ATTR_ID);
        this.line1 = node.getTextForChild(NODE_LINE1);
        this.line2 = node.getTextForChild(NODE_LINE2);
        this.state = GameState.fromString(node.getTextForChild("State"));
        
        this.network = node.getTextForChild("Network");
        this.timestamp = node.getTextForChild("Timestamp");
        this.gameState = node.getTextForChild("GameState");
        
        this.venue = node.getTextForChild("Venue");

        // When the game is TBA and the node's text is empty, the localized tba string is used. For
        // games that are not TBA, tBAText stays empty.
        isTBA = node.getBooleanChildWithName("IsTBA");
        if(isTBA){
            this.tBAText =  node.getTextForChild("TBAText");
            if(this.tBAText.equalsIgnoreCase("")) {
                this.tBAText = BaseApplication.getInstance().getResources().getString(R.string.tba);
            }
        }
        
        
        
        // A timestamp that fails ISO 8601 parsing leaves both formatted fields as empty strings
        // rather than null.
        try {
            Date date = DateFormatter.parseIso8601 (this.timestamp);
            this.time_formatted = DateFormatter.formatTime(date, false);
            this.date_formatted = DateFormatter.formatNumericDate(date);
        }
        catch (ParseException e) {
            this.time_formatted = "";
            this.date_formatted = "";
        }
        
        // This runs after parsing, so the TBA text replaces the time even when parsing succeeded.
        // date_formatted is kept.
        if(isTBA){
            this.time_formatted = this.tBAText;
        }
        // Each team is built from its own HomeTeam or AwayTeam child node.
        this.home_team = new Team (node.getChildWithName(NODE_HOME));
        this.away_team = new Team (node.getChildWithName(NODE_AWAY));
    }
}
