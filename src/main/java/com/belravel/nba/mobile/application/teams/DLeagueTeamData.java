/*
 * Reads a team Node into public fields on top of what TeamData parses; the super constructor runs
 * first and supplies the id and name used below. The affiliate logo and name stay null when the
 * node has no AffiliateTeam child.
 */
package com.belravel.nba.mobile.application.teams;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.statistics.team.data.TeamData;

import java.util.ArrayList;
import java.util.List;

public class DLeagueTeamData extends TeamData {

    private static final String NODE_MEDIA = "RecentMedia";
    private static final String NODE_MEDIA_ITEM = "Item";

    public String affiliateLogoUrl, affiliateName, teamInfo, ticketsUrl, cardsUrl;
    public List<Node> statSections;
    public ArrayList<MediaItem> mediaItems;
    public Team team;

    public DLeagueTeamData(Node node) {
        super(node);

        if (node.hasChildWithName("AffiliateTeam")) {
            affiliateLogoUrl = node.getChildWithName("AffiliateTeam").getTextForChild("IconUrl");
            affiliateName = node.getChildWithName("AffiliateTeam").getTextForChild("Name");
        }

        teamInfo = node.getTextForChild("TeamInfo");

        statSections = node.getChildrenWithName("Section");

        mediaItems = new ArrayList<>();
        // Adds one MediaItem per Item child of RecentMedia, in document order.
        for (Node mediaItemNode : node.getChildWithName(NODE_MEDIA).getChildrenWithName(NODE_MEDIA_ITEM))
            mediaItems.add(new MediaItem(mediaItemNode));

        // Built from an empty node, so this Team carries only the id and name copied here.
        team = new Team(new Node());
        team.id = this.id;
        team.name = this.name;

        ticketsUrl = node.getTextForChild("TicketsUrl");
        cardsUrl = node.getTextForChild("CardsUrl");
    }

}
