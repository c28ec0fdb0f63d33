/*
 * A StatsTable of Standing rows. It builds its primary and data column adapters as
 * StandingsTableAdapter, and both get the same zebra flag and divider index. The header layout
 * depends on the table type: only FILTER uses the filter header. The two-argument populateData
 * passes false on to the superclass. The four-argument form, on tablets, first writes each team's
 * name into its first stat cell.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.fragment.StandingsFilterFragment;
import com.belravel.nba.mobile.statistics.StatsGroupTableAdapter;
import com.belravel.nba.mobile.statistics.StatsTable;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

public class StandingsStatsTable extends StatsTable<Standing> {

    /**
     * Stays -1 unless setDividerIndex is called; the value is copied into each adapter when that
     * adapter is created.
     */
    protected int dividerIndex = -1;

    private boolean enableZebraBG = true;

    /**
     * A null table type selects the standard standings header.
     */
    public StandingsStatsTable(Context context, ViewGroup root) {
        this(context, root, null);

    }

    /**
     * The zebra flag is assigned after the chained constructor returns; when this constructor is
     * not used it stays true.
     */
    public StandingsStatsTable(Context context, ViewGroup root, boolean enableZebraBG) {
        this(context, root, null);
        this.enableZebraBG = enableZebraBG;
    }

    public StandingsStatsTable(Context context, ViewGroup root, StandingsFilterFragment.StandingsTableType tableType) {
        super(context, root);

        // Both null and any type other than FILTER lead to the standard header.
        if (tableType == null || tableType!=StandingsFilterFragment.StandingsTableType.FILTER){
            this.setStatsHeaderCell(R.layout.standings_header);
        }
        else{
            this.setStatsHeaderCell(R.layout.filter_standings_header);
        }


    }

    @Override public StatsGroupTableAdapter<Standing> createPrimaryTableAdapter(Context context, List<Standing> primaryStats) {
        StatsGroupTableAdapter<Standing> standingsTableAdapter = new StandingsTableAdapter(
                getContext(),
                primaryStats,
                enableZebraBG,
                true
        );
        // Column 0 of the primary table is aligned to the start edge, while the data table keeps
        // its default alignment.
        standingsTableAdapter.setAlignColumn(0, Gravity.START);
        ((StandingsTableAdapter) standingsTableAdapter).setDividerIndex(dividerIndex);
        return standingsTableAdapter;
    }

    @Override public StatsGroupTableAdapter<Standing> createDataTableAdapter(Context context, List<Standing> dataStats) {
        StatsGroupTableAdapter<Standing> standingsTableAdapter = new StandingsTableAdapter(
                getContext(),
                dataStats,
                enableZebraBG,
                false
        );
        ((StandingsTableAdapter) standingsTableAdapter).setDividerIndex(dividerIndex);
        return standingsTableAdapter;
    }

    /**
     * This only affects adapters created after the call, because each adapter receives its own
     * copy at creation.
     */
    public void setDividerIndex(int dividerIndex) {
        this.dividerIndex = dividerIndex;
    }

    @Override
    public void populateData(StatsGroup header, ArrayList<Standing> data)
    {
        // Delegates to the superclass's three-argument populateData with false.
        populateData(header, data, false);
    }


    public void populateData(StatsGroup header, ArrayList<Standing> data, int sortcolumn, boolean ascending)
    {
        if (Config.isTABLET)
        {
            //a bit of a hack for tablets --- store the full team name in the SortStat
            for (Standing teamStandings : data)
            {
                ((SortStat) teamStandings.get(0).get(0)).value = teamStandings.team;
            }
        }

        // Only ascending is forwarded to the superclass.
        super.populateData(header, data, ascending);
    }


}
