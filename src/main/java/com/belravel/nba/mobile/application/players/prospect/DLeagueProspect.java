package com.belravel.nba.mobile.application.players.prospect;

/**
 * One prospect of the prospect-watch feed, read by Gson from a JSON object whose keys are the field
 * names in upper camel case ("FirstName", "PlayerID", ...).
 */
public class DLeagueProspect {
    public String playerID;
    public String externalId;
    public String firstName;
    public String lastName;
    public String sortField;
    public String jerseyNumber;
    public String position;
    public String teamName;
    public String teamTriCode;
    public String playerImage;
    public String prospectWatch;
}
