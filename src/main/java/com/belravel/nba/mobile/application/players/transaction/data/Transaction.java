/*
 * Builds one player transaction from an XML node: the player, optional destination and origin team
 * names and image URLs, the headline buttons, a type, a description and a date. Missing team
 * parts, attributes or an unparseable date leave the matching field null, while the Player and
 * HeadlineButtons children are read without a presence check.
 */
package com.belravel.nba.mobile.application.players.transaction.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class Transaction {

    public PlayerData playerData;
    public String toTeamName;
    public String toTeamImageUrl;
    public String fromTeamName;
    public String fromTeamImageUrl;
    public String type;
    public String description;
    public Date transactionDate;

    /**
     * Starts empty and gets one entry per Button child under HeadlineButtons, in document order.
     */
    public ArrayList<BoxScoreData.HeadlineButton> headlineButtons = new ArrayList<>();

    public Transaction(Node node){
        playerData = new PlayerData(node.getChildWithName("Player"));

        if(node.hasChildWithName("ToTeam")){
            Node toTeamNode = node.getChildWithName("ToTeam");
            if(toTeamNode.hasChildWithName("Name")) toTeamName = toTeamNode.getTextForChild("Name");
            if(toTeamNode.hasChildWithName("ImageUrl")) toTeamImageUrl = toTeamNode.getTextForChild("ImageUrl");

        }
        if(node.hasChildWithName("FromTeam")){
            Node fromTeamNode = node.getChildWithName("FromTeam");
            if(fromTeamNode.hasChildWithName("Name")) fromTeamName = fromTeamNode.getTextForChild("Name");
            if(fromTeamNode.hasChildWithName("ImageUrl")) fromTeamImageUrl = fromTeamNode.getTextForChild("ImageUrl");
        }

        for(Node buttonNode : node.getChildWithName("HeadlineButtons").getChildrenWithName("Button")){
            headlineButtons.add(new BoxScoreData.HeadlineButton(buttonNode));
        }

        // Only the exact string RECALL maps to RECALL; any other value, such as TRADE, becomes
        // ASSIGNMENT, and an absent Type attribute leaves type null.
        if(node.hasAttributeWithName("Type")){
            if(node.getAttributeWithName("Type").equals("RECALL"))
                type = TransactionType.RECALL;
            else
                type = TransactionType.ASSIGNMENT;
        }

        if(node.hasAttributeWithName("Description")){
            description = node.getAttributeWithName("Description");
        }

        if(node.hasAttributeWithName("Date")){
            // A date that fails ISO 8601 parsing is logged and leaves transactionDate null rather
            // than failing the whole transaction.
            try {
                transactionDate = DateFormatter.parseIso8601(node.getAttributeWithName("Date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Serves as a holder for the two string constants that the constructor assigns to type.
     */
    public @interface TransactionType{
        String RECALL = "RECALL", ASSIGNMENT = "ASSIGNMENT";
    }

}
