package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;

import java.util.ArrayList;

/**
 * A team's page: who it is, the standings of its division and conference (header rows and one
 * Standing per team), its last games, its stat blocks, its leaders and the buttons that replace
 * the built-in ones. The division and conference are the standings feed's own (its Division and
 * Conference nodes).
 * <pre>
 * &lt;Team&gt;&lt;Id/&gt;&lt;Name/&gt;&lt;TriCode/&gt;&lt;Description/&gt;
 *   &lt;Division/&gt;  &lt;Conference/&gt;
 *   &lt;LastGames Heading="" Detail=""&gt;&lt;Game/&gt;..&lt;/LastGames&gt;
 *   &lt;Stats Header=""&gt;&lt;Stat/&gt;..&lt;/Stats&gt;..   &lt;Leaders&gt;&lt;Leader/&gt;..&lt;/Leaders&gt;
 *   &lt;TeamLeaders&gt;&lt;Leader/&gt;..&lt;/TeamLeaders&gt;   &lt;Buttons&gt;&lt;Button Label="" IconUrl="" YCUrl=""/&gt;..&lt;/Buttons&gt;
 * </pre>
 */
public class TeamData {

    public String id;
    public String name;
    public String tricode;
    public String description;
    /** Null when the feed has no Division (or Conference). */
    public Division division;
    public Conference conference;
    public ArrayList<ScheduleGame> lastGames = new ArrayList<>();
    public String lastGamesHeading;
    public String lastGamesDetail;
    public ArrayList<NamedValueStatArray> stats = new ArrayList<>();
    public ArrayList<LeaderGraphStatValue> leaders = new ArrayList<>();
    public ArrayList<TeamLeaderData> teamLeaders = new ArrayList<>();
    public ArrayList<TeamButton> teamButtons = new ArrayList<>();

    public TeamData(Node node) {
        id = node.getTextForChild("Id");
        name = node.getTextForChild("Name");
        tricode = node.getTextForChild("TriCode");
        description = node.getTextForChild("Description");
        if (node.hasChildWithName("Division")) {
            division = new Division(node.getChildWithName("Division"));
        }
        if (node.hasChildWithName("Conference")) {
            conference = new Conference(node.getChildWithName("Conference"));
        }
        Node lastGamesNode = node.getChildWithName("LastGames");
        lastGamesHeading = lastGamesNode.getAttributeWithName("Heading");
        lastGamesDetail = lastGamesNode.getAttributeWithName("Detail");
        for (Node game : lastGamesNode.getChildrenWithName("Game")) {
            lastGames.add(new ScheduleGame(game));
        }
        for (Node block : node.getChildrenWithName("Stats")) {
            stats.add(new NamedValueStatArray(block));
        }
        for (Node leader : node.getChildWithName("Leaders").getChildrenWithName("Leader")) {
            leaders.add(new LeaderGraphStatValue(leader));
        }
        for (Node leader : node.getChildWithName("TeamLeaders").getChildrenWithName("Leader")) {
            teamLeaders.add(new TeamLeaderData(leader));
        }
        for (Node button : node.getChildWithName("Buttons").getChildrenWithName("Button")) {
            teamButtons.add(new TeamButton(button));
        }
    }

    /** The team's division in the standings feed's form; the team page heads it with its name. */
    public static class Division extends com.belravel.nba.mobile.standings.data.Division {
        public String heading;

        public Division(Node node) {
            super(node);
            heading = name;
        }
    }

    /** A block of up to four stats under one header. */
    public static class NamedValueStatArray extends ArrayList<NamedValueStat> {
        public String header;

        public NamedValueStatArray(Node node) {
            header = node.getAttributeWithName("Header");
            for (Node stat : node.getChildrenWithName("Stat")) {
                add(new NamedValueStat(stat));
            }
        }
    }

    /** A button of the team page: its label, icon and the YCUrl it opens. */
    public static class TeamButton {
        public String label;
        public String iconUrl;
        public String ycUrl;

        public TeamButton(Node node) {
            label = node.getAttributeWithName("Label");
            iconUrl = node.getAttributeWithName("IconUrl");
            ycUrl = node.getAttributeWithName("YCUrl");
        }
    }
}
