package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.leaders.FilterData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The standings feed: its tables by kind (divisions, conferences, playoffs, leagues, competitions), the title of
 * each kind's tab, the kind the screen opens on ("D" division, "C" conference, ...), the year and season filters
 * and each table's name.
 * {@code <Standings DefaultCategory="D" DivisionName=".." ConferenceName=".." PlayoffName=".." LeagueName="..">
 * <YearFilter Current=".."><FilterItems><Items Id=".." Name=".."/>..</FilterItems></YearFilter><SeasonFilter ../>
 * <Division ..>..</Division>..<Conference/>..<Playoff/>..<League/>..<Competition/>..</Standings>}
 */
public class StandingsData implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Division> divisions = new ArrayList<>();
    public ArrayList<Conference> conferences = new ArrayList<>();
    public ArrayList<Playoff> playoffs = new ArrayList<>();
    public ArrayList<League> leagues = new ArrayList<>();
    public ArrayList<Competition> competitions = new ArrayList<>();

    public String divName;
    public String confName;
    public String playoffName;
    public String leagueName;
    public String defaultCategory;

    /** Null when the feed has none. Filters only serve the screen that loaded them: they are not kept in a saved state. */
    public transient FilterData.Filter yearFilter;
    public transient FilterData.Filter seasonFilter;

    public HashMap<StatsGroups, String> divGroupNameMap = new HashMap<>();
    public HashMap<StatsGroups, String> confGroupNameMap = new HashMap<>();
    public HashMap<StatsGroups, String> playoffGroupNameMap = new HashMap<>();
    public HashMap<StatsGroups, String> leagueGroupNameMap = new HashMap<>();

    public StandingsData(Node node) {
        defaultCategory = node.getAttributeWithName("DefaultCategory");
        divName = node.getAttributeWithName("DivisionName");
        confName = node.getAttributeWithName("ConferenceName");
        playoffName = node.getAttributeWithName("PlayoffName");
        leagueName = node.getAttributeWithName("LeagueName");
        if (node.hasChildWithName("YearFilter"))
            yearFilter = new FilterData.Filter(node.getChildWithName("YearFilter"));
        if (node.hasChildWithName("SeasonFilter"))
            seasonFilter = new FilterData.Filter(node.getChildWithName("SeasonFilter"));

        for (Node child : node.getChildrenWithName("Division")) {
            Division division = new Division(child);
            divisions.add(division);
            divGroupNameMap.put(division, division.name);
        }
        for (Node child : node.getChildrenWithName("Conference")) {
            Conference conference = new Conference(child);
            conferences.add(conference);
            confGroupNameMap.put(conference, conference.name);
        }
        for (Node child : node.getChildrenWithName("Playoff")) {
            Playoff playoff = new Playoff(child);
            playoffs.add(playoff);
            playoffGroupNameMap.put(playoff, playoff.name);
        }
        for (Node child : node.getChildrenWithName("League")) {
            League league = new League(child);
            leagues.add(league);
            leagueGroupNameMap.put(league, league.name);
        }
        for (Node child : node.getChildrenWithName("Competition")) {
            competitions.add(new Competition(child));
        }
    }
}
