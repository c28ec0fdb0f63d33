/*
 * Builds one display row for the leaders list from a StatisticsPlayer: it copies the player's
 * identity fields and appends the first one or two stat values of the player's first row to prefix
 * strings passed in by the caller. showStat and hasSmallStat tell the view whether each text has
 * content.
 */
package com.belravel.nba.mobile.leaders;

import android.text.TextUtils;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

public class LeaderPlayer {
    public String name, number;
    public String id;

    public String imageUrl;
    public String deepLinkUrl;

    public boolean showStat;
    public boolean hasSmallStat;

    public boolean isSelected;

    public String bigStat, littleStat, position;

    public LeaderPlayer(StatisticsPlayer player, String bigStat, String littleStat) {
        this.name = player.name;
        this.number = player.number;
        this.id = player.id;
        this.imageUrl = player.imageUrl;
        this.deepLinkUrl = player.deepLinkUrl;
        this.bigStat = bigStat;
        this.littleStat = littleStat;
        this.position = player.position;
        // Value 0 of the first row is appended to bigStat and value 1 to littleStat. An empty
        // value 1 clears littleStat, so its prefix is never shown alone. Example: prefixes "1 "
        // and "PTS " with values "30" and "" give "1 30" and "".
        if (player.size() > 0) {
            if (player.get(0).size() > 0) {
                this.bigStat += ((SortStat) player.get(0).get(0)).value;
            }
            if (player.get(0).size() > 1) {
                if (!TextUtils.isEmpty(((SortStat) player.get(0).get(1)).value)) {
                    this.littleStat += ((SortStat) player.get(0).get(1)).value;
                } else
                    this.littleStat = "";
            }
        }
        // bigStat is trimmed before the check, so a prefix made only of spaces leaves showStat
        // false; littleStat is checked untrimmed.
        if (!TextUtils.isEmpty(this.bigStat.trim())) {
            showStat = true;
        }
        if (!TextUtils.isEmpty(this.littleStat)) {
            hasSmallStat = true;
        }
    }
}
