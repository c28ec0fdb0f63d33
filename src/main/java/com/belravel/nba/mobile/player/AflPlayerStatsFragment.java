/*
 * Draws a player's stats into two frames of a data-bound layout. Recent-game groups go into the
 * season frame, and season or career sections go into the careers frame. Each entry is drawn as a
 * bold header followed by a StatsGroupView. Both lists arrive through newInstance as Serializable
 * arguments and are read back in onCreate. onCreateView inflates the layout and hands it to
 * drawStats, which needs the attached context to build the group views.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobileapp.databinding.AflPlayerStatsFragmentBinding;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class AflPlayerStatsFragment extends Fragment {

    /**
     * Separate bundle keys for the recent-game list and the stat-section list; newInstance and
     * onCreate must use the same pair.
     */
    private static final String ARG1 = "stat fragment one";
    private static final String ARG2 = "stat fragment two";

    private ArrayList<RecentGameStats> recent_game_stats;

    private ArrayList<PlayerStatSection> stat_sections;

    /**
     * Set in onAttach and cleared in onDetach; it is used to construct each StatsGroupView, and no
     * view is built while it is null.
     */
    private Context mContext;



    public static AflPlayerStatsFragment newInstance(ArrayList<RecentGameStats> recent_game_stats, ArrayList<PlayerStatSection> stat_sections){

        AflPlayerStatsFragment fragment = new AflPlayerStatsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, recent_game_stats);
        args.putSerializable(ARG2, stat_sections);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are not null-checked, so the fragment has to come from newInstance;
        // drawStats loops over both lists as read here.
        recent_game_stats = (ArrayList<RecentGameStats>) getArguments().getSerializable(ARG1);
        stat_sections = (ArrayList<PlayerStatSection>) getArguments().getSerializable(ARG2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mContext == null) return null;
        AflPlayerStatsFragmentBinding fragmentBinding = DataBindingUtil.inflate(inflater,R.layout.afl_player_stats_fragment,container,false);

        drawStats(inflater,fragmentBinding);



            return fragmentBinding.getRoot();
    }

    /**
     * Only appends views and never clears the frames, so it expects a freshly inflated binding
     * like the one onCreateView passes in.
     */
    public void drawStats(LayoutInflater inflater, AflPlayerStatsFragmentBinding fragmentBinding){

        //Populate recent stats section
        for (RecentGameStats recent_game_stat : recent_game_stats) {
            // Recent groups with no entries get neither a header nor a stats view.
            if (recent_game_stat.size() > 0) {
                View recentHeader = inflater.inflate(R.layout.header_in_page_trans, fragmentBinding.playerSeasonStatsFrame, false);
                ((TextView) recentHeader.findViewById(R.id.header_in_page_text)).setText(recent_game_stat.heading);
                ((TextView) recentHeader.findViewById(R.id.header_in_page_text)).setTypeface(null, Typeface.BOLD);
                StatsGroupView recent_stats_view = new StatsGroupView(mContext);
                // Rows are drawn from the group's games with the SEASON stat type, the same type
                // the section loop uses.
                recent_stats_view.setData(StatsGroupStatRow.StatType.SEASON,recent_game_stat,recent_game_stat.games,false,false);
                // The header is added before its view, so each heading sits above its stats.
                fragmentBinding.playerSeasonStatsFrame.addView(recentHeader);
                fragmentBinding.playerSeasonStatsFrame.addView(recent_stats_view);
            }
        }
        //Populate season/career stats sections
        for (PlayerStatSection annual_stat : stat_sections) {
            // Sections without seasons are skipped entirely, header included.
            if (annual_stat.seasons.size() == 0) {
                continue;
            }
            View season_stat_header = inflater.inflate(R.layout.header_in_page_trans, fragmentBinding.playerCareersStatsFrame, false);
            ((TextView) season_stat_header.findViewById(R.id.header_in_page_text)).setText(annual_stat.heading);
            ((TextView) season_stat_header.findViewById(R.id.header_in_page_text)).setTypeface(null, Typeface.BOLD);
            StatsGroupView season_stat_view = new StatsGroupView(mContext);
            // Each section's seasons become the rows of its own StatsGroupView in the careers
            // frame.
            season_stat_view.setData(StatsGroupStatRow.StatType.SEASON,annual_stat,annual_stat.seasons,false,false);
            fragmentBinding.playerCareersStatsFrame.addView(season_stat_header);
            fragmentBinding.playerCareersStatsFrame.addView(season_stat_view);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a later onCreateView returns null until the fragment is attached again.
        mContext = null;
    }

}
