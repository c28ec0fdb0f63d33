/*
 * Builds a small player XML feed for an id and a name, and serves two of them on a FeedServerRule,
 * so player-page tests get distinct, predictable content for each player. The name appears in the
 * card and in the recent-games heading, which is what the pager test reads to tell the pages
 * apart.
 */
package com.belravel.nba.mobile.player;

import com.belravel.common.android.ui.menu.FeedServerRule;

/** A player feed per id, served by path (/api/Stats/Player/{id}), as the player pages load them. */
final class PlayerFeeds {

    /**
     * The id doubles as the jersey number. The bio is entity-escaped HTML, so it stays text inside
     * its XML element. The StatsSections and RecentMedia elements are present but empty.
     */
    static String feed(String id, String name) {
        return "<Player><Id>" + id + "</Id><PlayerCard><Name>" + name + "</Name><Number>" + id + "</Number>"
                + "<HtmlBio>&lt;p&gt;Bio of " + name + "&lt;/p&gt;</HtmlBio></PlayerCard>"
                + "<PlayerCardStats/>"
                + "<PlayerCardStats0 Title=\"Accuracy\"><Stat Title=\"Goals\" Value=\"62%\" ValueNum=\"62\" MaxNum=\"100\" GraphType=\"PercentCircle\"/></PlayerCardStats0>"
                + "<PlayerCardStats1 Title=\"Season\"><Stat Title=\"Kicks\" Value=\"20\" ValueNum=\"20\" GraphType=\"Bar\"/>"
                + "<Stat Title=\"Marks\" Value=\"10\" ValueNum=\"10\" GraphType=\"Bar\"/></PlayerCardStats1>"
                + "<RecentGameStats><StatsSection Heading=\"Last games of " + name + "\"><Row><Stat Value=\"RND\"/><Stat Value=\"K\"/></Row>"
                + "<Game><Row><Stat Value=\"R1\"/><Stat Value=\"20\"/></Row></Game></StatsSection></RecentGameStats>"
                + "<StatsSections/><RecentMedia/></Player>";
    }

    /**
     * Ids 7 and 9 match the ids the pager test passes in PLAYER_IDS.
     */
    static void serve(FeedServerRule feeds) {
        feeds.serve("Stats/Player/7", feed("7", "Ann Alpha"));
        feeds.serve("Stats/Player/9", feed("9", "Bea Beta"));
    }
}
