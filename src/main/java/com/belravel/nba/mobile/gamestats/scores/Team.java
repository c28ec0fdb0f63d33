package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One team of a game in the scores feed, or the team a calendar is shown for:
 * {@code <HomeTeam Id="..." Name="..." FullName="..." TriCode="..." LogoId="..." LogoUrl="..." Record="..." Score="..."/>}.
 */
public class Team implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String fullName;
    public String triCode;
    public String logoId;
    public String logoUrl;
    public String record;
    public String score;

    public Team(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        fullName = node.getAttributeWithName("FullName");
        triCode = node.getAttributeWithName("TriCode");
        // teams without a logo id of their own use their tricode's logo
        logoId = node.hasAttributeWithName("LogoId") ? node.getAttributeWithName("LogoId") : triCode;
        logoUrl = node.getAttributeWithName("LogoUrl");
        record = node.getAttributeWithName("Record");
        score = node.getAttributeWithName("Score");
    }
}
