package com.belravel.nba.mobile.schedulearchive.model;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.ArrayList;

/**
 * A season of the team's games, as the schedule archive shows it: the team, its games in feed order and the
 * season filters (the first one lists the seasons to pick from).
 * {@code <Games><HomeTeam Id=".." Name=".." TriCode=".."/><Filters><Filter><FilterItems><Items Id="2024" Name="2024"/>..
 * </FilterItems></Filter></Filters><Game Id=".." Date=".." Home="true" Result="W" HomeScore="24" AwayScore="17">
 * <Opponent Name=".." TriCode=".."/></Game>..</Games>}
 */
public class GamesData {

    public Team homeTeam;
    public ArrayList<Game> gamesList = new ArrayList<>();
    public ArrayList<Filter> filtersList = new ArrayList<>();

    public GamesData(Node node) {
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        for (Node filter : node.getChildWithName("Filters").getChildrenWithName("Filter")) {
            filtersList.add(new Filter(filter));
        }
        for (Node game : node.getChildrenWithName("Game")) {
            gamesList.add(new Game(game));
        }
    }

    /** One game of the team's season, or an inline ad standing in the list of games. */
    public static class Game {
        public String id;
        public String date;
        public boolean home;
        public String opponentName;
        public String opponentTriCode;
        public String homeScore;
        public String awayScore;
        public String result;
        /** The inline ad this entry stands for, or null for a game. */
        public final AdsData.Ad ad;

        public Game(Node node) {
            id = node.getAttributeWithName("Id");
            date = node.getAttributeWithName("Date");
            home = node.getBooleanAttributeWithName("Home");
            result = node.getAttributeWithName("Result");
            homeScore = node.getAttributeWithName("HomeScore");
            awayScore = node.getAttributeWithName("AwayScore");
            Node opponent = node.getChildWithName("Opponent");
            opponentName = opponent.getAttributeWithName("Name");
            opponentTriCode = opponent.getAttributeWithName("TriCode");
            ad = null;
        }

        public Game(AdsData.Ad ad) {
            this.ad = ad;
        }
    }

    /** A filter of the archive: its choices in order. */
    public static class Filter {
        public ArrayList<FilterItem> filterItemsList = new ArrayList<>();

        public Filter(Node node) {
            for (Node item : node.getChildWithName("FilterItems").getChildrenWithName("Items")) {
                filterItemsList.add(new FilterItem(item));
            }
        }
    }

    /** One choice of a filter: a season's id and the name shown for it. */
    public static class FilterItem {
        public String id;
        public String name;

        public FilterItem(Node node) {
            id = node.getAttributeWithName("Id");
            name = node.getAttributeWithName("Name");
        }
    }
}
