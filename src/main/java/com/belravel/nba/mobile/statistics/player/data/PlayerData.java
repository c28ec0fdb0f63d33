/*
 * Builds one player's profile from a parsed XML node. The constructor reads the node in a fixed
 * order, starts each list empty and fills it from named child sections, and hands sub-nodes to the
 * constructors of the card, graph, media, stat and filter types. The graph flag is derived from
 * the two bar-graph objects right after they are built. Player card stats come from one of two
 * layouts, numbered children or a sections wrapper. LeaderStat is an inner class that copies four
 * attributes of one leader entry.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;
import com.belravel.nba.mobile.leaders.FilterData;

import java.util.ArrayList;

public class PlayerData
{

    /**
     * Element names looked up under the player node; NODE_SEC names the section elements found
     * inside several of the wrappers below.
     */
    private static final String NODE_RECENTS = "RecentGameStats";
    private static final String NODE_PLAYER_CARD_STAT = "PlayerCardStats";
    private static final String NODE_MEDIA = "RecentMedia";
    private static final String NODE_MEDIA_ITEM = "Item";
    private static final String NODE_LEADER_ITEM = "Stats";
    private static final String NODE_LEADER = "Leader";
    private static final String NODE_SOCIAL = "Social";
    private static final String NODE_CARD = "PlayerCard";
    private static final String NODE_SECS = "StatsSections";
    private static final String NODE_SEC = "StatsSection";

    public String id;
    public String externalId;
    public com.belravel.common.android.model.SocialShareData social;
    public PlayerCard player_card;
    public boolean has_photos;
    public ArrayList<NamedValueStat> grid_stats;
    public ArrayList<RecentGameStats> recent_game_stats;
    public ArrayList<RecentGameStats> game_log_data;
    public ArrayList<PlayerStatSection> stat_sections;
    public ArrayList<MediaItem> mediaItems;
    public ArrayList<LeaderStat> leaderStats;
    public ArrayList<PlayerCardStat> playerCardStats;
    public FilterData filterData;

    public boolean hasGraphs;
    public boolean hasPlayerMedia;
    public BarGraphData seasonBarGraphData, careerBarGraphData;

    public ArrayList<NamedValueStat> overviewStats;


    public PlayerData(Node n)
    {
        id = n.getTextForChild("Id");

        // ExternalId is read only when the element exists; otherwise externalId keeps its default
        // of null.
        if (n.hasChildWithName("ExternalId"))
        {
            externalId = n.getTextForChild("ExternalId");
        }

        social = new com.belravel.common.android.model.SocialShareData(n.getChildWithName(NODE_SOCIAL));
        player_card =  new PlayerCard(n.getChildWithName(NODE_CARD));
        has_photos = n.getBooleanChildWithName("HasPhotos");
        grid_stats = new ArrayList<NamedValueStat>();
        // Every StatRank from every StatRanks group goes into one flat list in document order; the
        // title serves as both the name and the third argument, and the last argument is always
        // empty.
        for (Node stat_section_node: n.getChildrenWithName("StatRanks"))
        {
            for (Node stat_node: stat_section_node.getChildrenWithName("StatRank"))
            {
                String name = stat_node.getTextForChild("Title");
                // The value comes from the Value attribute of the stat's First child, not from
                // element text.
                String value = stat_node.getChildWithName("First").getAttributeWithName("Value");
                grid_stats.add(new NamedValueStat(name, value, name, ""));
            }
        }

        seasonBarGraphData = new BarGraphData(n.getChildWithName("Graph"));
        careerBarGraphData = new BarGraphData(n.getChildWithName("CareerGraph"));
        // This must come after both bar-graph fields are assigned, because hasGraphs() calls
        // hasPoints() on each of them.
        hasGraphs = hasGraphs();
        hasPlayerMedia = n.getBooleanChildWithName("HasPlayerMedia");


        // Recent games and the game log below use the same RecentGameStats type, each filled from
        // the StatsSection children of its own wrapper.
        recent_game_stats = new ArrayList<>();
        for (Node stat_section_node: n.getChildWithName(NODE_RECENTS).getChildrenWithName(NODE_SEC))
        {
            recent_game_stats.add(new RecentGameStats(stat_section_node));
        }

        game_log_data = new ArrayList<>();
        for (Node stat_section_node: n.getChildWithName("GameLogCardData").getChildrenWithName(NODE_SEC))
        {
            game_log_data.add(new RecentGameStats(stat_section_node));
        }


        stat_sections = new ArrayList<>();
        for (Node stat_section_node: n.getChildWithName(NODE_SECS).getChildrenWithName(NODE_SEC))
        {
            stat_sections.add(new PlayerStatSection(stat_section_node));
        }

        mediaItems = new ArrayList<>();
        for (Node mediaNode : n.getChildWithName(NODE_MEDIA).getChildrenWithName(NODE_MEDIA_ITEM))
        {
            MediaItem item = new MediaItem (mediaNode);
            mediaItems.add(item);
        }

        leaderStats = new ArrayList<>();
        for (Node leaderNode : n.getChildWithName(NODE_LEADER).getChildrenWithName(NODE_LEADER_ITEM))
        {
            LeaderStat item = new LeaderStat(leaderNode);
            leaderStats.add(item);
        }

        playerCardStats = new ArrayList<>();
        // The unnumbered PlayerCardStats element only signals the numbered layout and is not
        // parsed itself. Indexes are read from 0 upward and stop at the first gap: with
        // PlayerCardStats0, PlayerCardStats1 and PlayerCardStats3, only 0 and 1 are added.
        if (n.hasChildWithName(NODE_PLAYER_CARD_STAT))
        {
            int i = 0;
            while (n.hasChildWithName(NODE_PLAYER_CARD_STAT+i)) {
                playerCardStats.add(new PlayerCardStat(n.getChildWithName(NODE_PLAYER_CARD_STAT + i)));

                i++;
            }
        }
        else if (n.hasChildWithName("PlayerStatsSections"))
        {
            for (Node leaderNode : n.getChildWithName("PlayerStatsSections").getChildrenWithName(NODE_SEC))
            {
                PlayerCardStat item = new PlayerCardStat(leaderNode);
                playerCardStats.add(item);
            }

        }


        filterData = new FilterData(n.getChildWithName("Filters"));

        overviewStats = new ArrayList<>();
        for (Node node : n.getChildWithName("Overview").getChildrenWithName("Stat"))
        {
            overviewStats.add(new NamedValueStat(node));
        }
    }


    /**
     * True when at least one of the two graphs, season or career, has points.
     */
    private boolean hasGraphs() {
        return (seasonBarGraphData.hasPoints() || careerBarGraphData.hasPoints());
    }



    /**
     * As a non-static inner class, each instance is tied to an enclosing PlayerData.
     */
    public class LeaderStat
    {
        public String statName;
        public String statAbbreviation;
        public String statValueShort;
        public String statValueFull;

        public LeaderStat (Node n) {
            statName = n.getAttributeWithName("StatName");
            statAbbreviation = n.getAttributeWithName("StatAbbreviation");
            statValueShort = n.getAttributeWithName("StatValueShort");
            statValueFull = n.getAttributeWithName("StatValueFull");
        }
    }

}
