/*
 * Binds LeaderPlayer rows into a list and decides what a tap does. When a click callback is set, a
 * tap marks the row selected, clears the previous selection and passes the deep link or the player
 * id up. Without a callback, the adapter resolves the deep link itself or starts a player screen
 * with the ids of the whole list, so that screen can page through them. setPlayersData fills both
 * the rows and that id array.
 */
package com.belravel.nba.mobile.leaders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.player.AflPlayerPagerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.databinding.LeadersPlayerViewBinding;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class LeadersRecyclerViewAdapter extends RecyclerView.Adapter<LeadersRecyclerViewAdapter.LeadersRecyclerViewHolder> {

    private Context context;
    ArrayList<LeaderPlayer> playersData;
    private LeadersFragment.OnItemClickedInterface onItemClickedInterface;
    /**
     * Player ids in row order, rebuilt by setPlayersData and passed to player screens for paging.
     */
    private String[] playerIds;
    /**
     * Row index of the selected row. It starts at 0, so the first tap also clears row 0's flag and
     * redraws that row.
     */
    private int selectedId;

    /**
     * Keeps the caller's list itself and derives the id array from it at this moment.
     */
    public void setPlayersData(ArrayList<LeaderPlayer> playersData) {
        this.playersData = playersData;
        playerIds = new String[playersData.size()];
        for (int i = 0; i < this.playersData.size(); i++) {
            playerIds[i] = this.playersData.get(i).id;
        }
    }

    /**
     * Phone constructor: with no callback, taps are handled inside the adapter.
     */
    public LeadersRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public LeadersRecyclerViewAdapter(Context context, LeadersFragment.OnItemClickedInterface onItemClickedInterface) {
        this.context = context;
        this.onItemClickedInterface = onItemClickedInterface;
    }

    @Override
    public LeadersRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaders_player_view,
                parent, false);
        return new LeadersRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LeadersRecyclerViewHolder holder, final int position) {
        // The binding draws the row from its fields. The separator is shown only when the player
        // has a number.
        holder.binding.setPlayer(playersData.get(position));
        if (!TextUtils.isEmpty(playersData.get(position).number)) {
            holder.leaderInfoSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.leaderInfoSeparator.setVisibility(View.GONE);
        }
        // The listener uses the position captured when the row was bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedInterface != null) {
                    // The old selection is cleared only if its index still fits the current list,
                    // which may have been replaced by a shorter one.
                    if (selectedId >= 0 && selectedId < playersData.size()) {
                        playersData.get(selectedId).isSelected = false;
                        notifyItemChanged(selectedId);
                    }

                    playersData.get(position).isSelected = true;
                    selectedId = position;
                    notifyItemChanged(position);
                    // The deep link is sent when present; the id is sent only when there is no
                    // link.
                    if (!TextUtils.isEmpty(playersData.get(position).deepLinkUrl)) {
                        onItemClickedInterface.onItemClicked(playersData.get(position).deepLinkUrl, "");
                    } else {
                        onItemClickedInterface.onItemClicked("", playersData.get(position).id);
                    }
                } else if (!TextUtils.isEmpty(playersData.get(position).deepLinkUrl)) {
                    YCUrl ycUrl = new YCUrl(playersData.get(position).deepLinkUrl);
                    YCUrlResolver.get().resolveUrl(ycUrl, context);
                } else {

                    // A row with neither a deep link nor an id does nothing on tap.
                    if (context != null && !TextUtils.isEmpty(playersData.get(position).id)) {
                        // AFL builds open the player pager activity, and other builds open
                        // TabletPlayerActivity. Both receive the full id array and the tapped
                        // player's id.
                        if (Config.isAFLApp()) {
                            Intent intent = new Intent(context, AflPlayerPagerActivity.class);
                            intent.putExtra("AflPlayerPagerActivity Player Id Array", playerIds);
                            intent.putExtra("AflPlayerPagerActivity Current Player Id", playersData.get(position).id);
                            context.startActivity(intent);
                        } else {

                            Intent intent = new Intent(context, TabletPlayerActivity.class);
                            intent.putExtra("Player activity extra player list", playerIds);
                            intent.putExtra("Player activity extra player id", playersData.get(position).id);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setPlayersData has run.
        if (playersData == null) {
            return 0;
        } else {
            return playersData.size();
        }
    }

    /**
     * Looks up the separator and the binding once per row view, so each bind reuses them.
     */
    class LeadersRecyclerViewHolder extends RecyclerView.ViewHolder {
        View leaderInfoSeparator;
        LeadersPlayerViewBinding binding;
        View view;

        public LeadersRecyclerViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            leaderInfoSeparator = itemView.findViewById(R.id.leader_extra_info_separator);
            binding = LeadersPlayerViewBinding.bind(itemView);
        }
    }
}
