/*
 * Each InjuryRow is drawn by the layout for its type, and getItemViewType returns the type's
 * ordinal, so a recycled convertView was inflated for the same kind of row. Team headers hand
 * their taps to the owning InjuryFragment's sortTable, along with the header row, the tapped view
 * and the team's name.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.xfl.league.R;

/**
 * The rows of an injury report: each team's header (its name and the Wed, Thu and Fri practice
 * columns, each of which sorts the team's players when tapped), its players (name, position,
 * injury, the three practice reports and the game status), a "none" row for a team without
 * injuries, and the updated line.
 */
public class InjuryAdapter extends ArrayListAdapter<InjuryRow> {

    /**
     * The fragment that receives each team header's tap.
     */
    private final InjuryFragment fragment;

    public InjuryAdapter(Context context, InjuryFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per InjuryRow.Type, four in all. Their numbers 0 to 3 match the ordinals
        // from getItemViewType.
        return InjuryRow.Type.values().length;
    }

    @Override
    public int getItemViewType(InjuryRow item) {
        return item.type.ordinal();
    }

    @Override
    public boolean isEnabled(InjuryRow item) {
        // Only player rows are enabled. Team headers, "none" rows and updated lines take no
        // clicks.
        return item.type == InjuryRow.Type.PLAYER;
    }

    @Override
    protected View getView(View convertView, InjuryRow item, int position) {
        switch (item.type) {
            case TEAM:
                return getTeamView(convertView, item.team);
            case PLAYER:
                return getPlayerView(convertView, item.player);
            case NO_PLAYERS:
                // The no-injuries layout shows no data, so a recycled view is returned unchanged.
                return convertView != null ? convertView : inflate.inflate(R.layout.injury_no_players_row, null);
            default:
                // Reached only by UPDATED rows. A null updated time is formatted as an empty
                // string.
                if (convertView == null) convertView = inflate.inflate(R.layout.injury_updated_row, null);
                format.formatTextView(convertView, R.id.injury_updated_text,
                        context.getString(R.string.injury_updated, item.updated == null ? "" : item.updated));
                return convertView;
        }
    }

    private View getTeamView(View convertView, final InjuryTeam team) {
        // The listener is set again on every bind because a recycled header may have shown another
        // team. Each new listener captures this team's name.
        final View row = convertView != null ? convertView : inflate.inflate(R.layout.injury_team_row, null);
        format.formatTextView(row, R.id.injury_team, team.name);
        View.OnClickListener sort = new View.OnClickListener() {
            @Override
            public void onClick(View header) {
                fragment.sortTable(row, header, team.name);
            }
        };
        // The team name and the Wed, Thu and Fri headers share one listener. sortTable receives
        // whichever of these four views was tapped.
        for (int id : new int[]{R.id.injury_team, R.id.injury_row_header_wed, R.id.injury_row_header_thu, R.id.injury_row_header_fri}) {
            row.findViewById(id).setOnClickListener(sort);
        }
        return row;
    }

    private View getPlayerView(View convertView, InjuryPlayer player) {
        if (convertView == null) convertView = inflate.inflate(R.layout.injury_player_row, null);
        format.formatTextView(convertView, R.id.injury_player_name, player.firstName + " " + player.lastName);
        format.formatTextView(convertView, R.id.injury_player_position, player.position);
        format.formatTextView(convertView, R.id.injury_player_injury, player.injury);
        format.formatTextView(convertView, R.id.injury_player_wed, player.wedStatus);
        format.formatTextView(convertView, R.id.injury_player_thu, player.thuStatus);
        format.formatTextView(convertView, R.id.injury_player_fri, player.friStatus);
        format.formatTextView(convertView, R.id.injury_player_status, player.week_status);
        return convertView;
    }
}
