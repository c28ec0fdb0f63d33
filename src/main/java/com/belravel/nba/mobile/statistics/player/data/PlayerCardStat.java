/*
 * Reads a titled block of player card stats: the Title attribute, plus one PlayerCardStatItem for
 * each Stat child, in document order.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled block of player card stats: &lt;... Title=""&gt;&lt;Stat/&gt;..&lt;/...&gt;. */
public class PlayerCardStat implements Serializable {

    public String title;
    public ArrayList<PlayerCardStatItem> items = new ArrayList<>();

    public PlayerCardStat(Node n) {
        title = n.getAttributeWithName("Title");
        // Only children named Stat become items.
        for (Node stat : n.getChildrenWithName("Stat")) {
            items.add(new PlayerCardStatItem(stat));
        }
    }
}
