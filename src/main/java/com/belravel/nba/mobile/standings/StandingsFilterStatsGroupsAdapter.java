/*
 * Binds filtered standings to a RecyclerView of two row kinds: a group table, or an inline ad that
 * the list holds in place of a group. setStatsGroupsList copies the groups and their display names
 * and then refreshes the list. Binding a group row looks up its name in that map, hiding the name
 * when it is missing or empty, and rebuilds a fresh standings table inside the row's frame. Only
 * groups that are StandingsGroup instances get teams and a divider. An ad row loads its image and
 * opens its clickthrough url on tap when a url resolver is available.
 */
package com.belravel.nba.mobile.standings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.standings.data.StandingsGroup;
import com.belravel.nba.mobile.standings.fragment.StandingsFilterFragment;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filtered standings list: one table per group (its name over its standings table, in the filter header
 * style) and, where the list holds an inline ad, the ad's image, which opens its clickthrough url.
 */
public class StandingsFilterStatsGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TABLE = 0;
    private static final int TYPE_AD = 1;

    /**
     * These hold copies, so later changes to the caller's list or map do not change what is shown
     * until the list is set again.
     */
    private final ArrayList<StatsGroups> statsGroups = new ArrayList<>();
    private final HashMap<StatsGroups, String> groupNameMap = new HashMap<>();

    /**
     * Both stores are cleared before filling, so the list and the name map are replaced together,
     * never merged with the previous contents.
     */
    public void setStatsGroupsList(ArrayList<StatsGroups> statsGroups, HashMap<StatsGroups, String> groupNameMap) {
        this.statsGroups.clear();
        this.statsGroups.addAll(statsGroups);
        this.groupNameMap.clear();
        this.groupNameMap.putAll(groupNameMap);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return statsGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Whether the group is an ad decides both the layout and how the row is bound.
        return statsGroups.get(position).isAd() ? TYPE_AD : TYPE_TABLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_AD ? R.layout.standings_filter_ad : R.layout.standings_filter_group;
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatsGroups group = statsGroups.get(position);
        View view = holder.itemView;
        if (group.isAd()) {
            bindAd(view, group.ad);
            return;
        }
        TextView name = view.findViewById(R.id.standings_filter_group_name);
        String groupName = groupNameMap.get(group);
        name.setText(groupName);
        // A group with no name in the map, or an empty one, hides the name view instead of leaving
        // a blank gap.
        name.setVisibility(groupName == null || groupName.isEmpty() ? View.GONE : View.VISIBLE);

        ViewGroup tableFrame = view.findViewById(R.id.standings_filter_group_table);
        // A recycled holder still holds the table from its last bind; without clearing it, tables
        // would stack up in the frame.
        tableFrame.removeAllViews();
        // The frame is passed as parent for layout parameters, but the table is not attached until
        // it has been built.
        ViewGroup tableView = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.team_standings, tableFrame, false);
        StandingsStatsTable table = new StandingsStatsTable(view.getContext(), tableView, StandingsFilterFragment.StandingsTableType.FILTER);
        // Groups that are not StandingsGroup get an empty table with no teams or divider.
        if (group instanceof StandingsGroup) {
            table.setDividerIndex(((StandingsGroup) group).dividerIndex);
            table.populateData(group, ((StandingsGroup) group).getTeams());
        }
        tableFrame.addView(tableView);
    }

    private static void bindAd(View view, final AdsData.Ad ad) {
        ImageView image = view.findViewById(R.id.standings_filter_ad_image);
        // A null or blank image url is skipped; a valid url is loaded with its surrounding
        // whitespace trimmed.
        if (ad.image_url != null && !ad.image_url.trim().isEmpty())
            Picasso.get().load(ad.image_url.trim()).into(image);
        // Setting the listener on each bind replaces the one left on a recycled view by an earlier
        // ad.
        view.setOnClickListener(v -> {
            if (ad.clickthrough_url != null && !ad.clickthrough_url.isEmpty() && YCUrlResolver.get() != null)
                YCUrlResolver.get().resolveUrl(ad.clickthrough_url, v.getContext());
        });
    }
}
