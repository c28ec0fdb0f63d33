package com.belravel.nba.mobile.roster.list;

import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

/**
 * One row of a sortable roster list: a player, a coach, the sort header of a section or a group
 * header. Only the field of its type is set.
 */
public class SortRosterRow
{
    public enum Type { Player, Coach, SortHeader, Group }

    public Type type;
    public StatisticsPlayer player;
    public Coach coach;
    public SortRosterSection section;
    public String group_header;
}
