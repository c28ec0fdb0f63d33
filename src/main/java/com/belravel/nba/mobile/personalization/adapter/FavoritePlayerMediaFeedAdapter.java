/*
 * Builds a RecyclerView list with an edit button at position 0, followed by one row per player.
 * Each player row is bound to that player and to the media stored under the player's id. The host
 * hands in the listener, players, media map and filters through setters, and the adapter keeps
 * references to them rather than copies. Filters and the edit listener are read only when a view
 * holder is created, so they reach only holders made after they are set. Players and media are
 * read again at each bind.
 */
package com.belravel.nba.mobile.personalization.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.personalization.data.FavoritePlayerMediaFilterData;
import com.belravel.nba.mobile.personalization.interfaces.FavoritePlayerMediaFeedEditButtonClickListener;
import com.belravel.nba.mobile.personalization.viewholders.FavoritePlayerEditButton;
import com.belravel.nba.mobile.personalization.viewholders.FavoritePlayerViewHolder;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The favourite players media feed: the edit button first, then one row per favourite player with
 * the filter pills and that player's media.
 */
public class FavoritePlayerMediaFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always the edit button, and every other position is a player row.
     */
    private static final int TYPE_EDIT_BUTTON = 0;
    private static final int TYPE_PLAYER = 1;

    private final Style style;
    private FavoritePlayerMediaFeedEditButtonClickListener editButtonListener;
    private List<StatisticsPlayer> players = new ArrayList<>();
    /**
     * Media lists are keyed by player id, so a player with no entry is bound with null.
     */
    private HashMap<String, List<MediaItem>> mediaMap = new HashMap<>();
    private FavoritePlayerMediaFilterData filterData;

    public FavoritePlayerMediaFeedAdapter(Style style) {
        this.style = style;
    }

    public void setEditButtonListener(FavoritePlayerMediaFeedEditButtonClickListener editButtonListener) {
        this.editButtonListener = editButtonListener;
    }

    public void setPlayerList(List<StatisticsPlayer> players) {
        this.players = players;
    }

    /** Orders the players by name. */
    public void sortPlayers() {
        // Sorts in place by name, ignoring case, so the list last given to setPlayerList is itself
        // reordered. A later bind reads that new order.
        Collections.sort(players, (first, second) -> first.name.compareToIgnoreCase(second.name));
    }

    public void setMediaMap(HashMap<String, List<MediaItem>> mediaMap) {
        this.mediaMap = mediaMap;
    }

    public void setFilterData(FavoritePlayerMediaFilterData filterData) {
        this.filterData = filterData;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_EDIT_BUTTON : TYPE_PLAYER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EDIT_BUTTON) {
            return new FavoritePlayerEditButton(inflater.inflate(R.layout.favorite_player_edit_button_item, parent, false), editButtonListener);
        }
        // The filter list is null when setFilterData has not been called before this holder is
        // created.
        return new FavoritePlayerViewHolder(inflater.inflate(R.layout.favorite_player_media_item, parent, false),
                filterData != null ? filterData.getFilters() : null, parent.getContext(), style);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoritePlayerEditButton) {
            ((FavoritePlayerEditButton) holder).bind();
        } else {
            // Positions are offset by one for the edit button. With three players there are four
            // rows, and position 2 shows players[1].
            StatisticsPlayer player = players.get(position - 1);
            ((FavoritePlayerViewHolder) holder).bind(player, mediaMap.get(player.id));
        }
    }

    @Override
    public int getItemCount() {
        return players.size() + 1;
    }
}
