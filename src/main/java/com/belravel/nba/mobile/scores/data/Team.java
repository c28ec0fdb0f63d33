package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

/**
 * One team of a game in the week's scores feed: the same {@code <HomeTeam>}/{@code <AwayTeam>} node as the
 * league's scores feed ({@code Id, Name, FullName, TriCode, LogoId, LogoUrl, Record, Score}).
 */
public class Team extends com.belravel.nba.mobile.gamestats.scores.Team {

    private static final long serialVersionUID = 1L;

    public Team(Node node) {
        super(node);
    }
}
