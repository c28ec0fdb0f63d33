/*
 * Holds its own copy of the team's players and a derived shown list that every adapter method
 * reads. updatePlayers and updateSort both rebuild shown through arrange, so the order of those
 * calls does not matter. Section headers are entries in the same list, told apart by isHeader.
 * Each position's layout id doubles as its view type. Rows carry their player as the view's tag,
 * so a shared click handler can tell which player was tapped.
 */
package com.belravel.nba.mobile.roster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.xfl.league.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A team's roster as the sort-roster screens show it. By position the players stay in their
 * sections, each under its header; by name (last name, then name) and by number (lowest first,
 * players without a number last) they form one list without headers. A player row is tagged with
 * its player; a tap opens the player page, through SortRosterActivity's click handling when that is the context.
 */
public class RosterRecyclerViewAdapter extends RecyclerView.Adapter<RosterRecyclerViewAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private final Context context;
    private final ArrayList<StatisticsPlayer> players = new ArrayList<>();
    /**
     * Derived from players and the current sort; only arrange writes it.
     */
    private final ArrayList<StatisticsPlayer> shown = new ArrayList<>();
    private SortRosterActivity.SortSelection sort = SortRosterActivity.SortSelection.NAME;
    private String playerCardPreset = "";

    public RosterRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setPlayerCardPreset(String playerCardPreset) {
        this.playerCardPreset = playerCardPreset;
    }

    public void updatePlayers(ArrayList<StatisticsPlayer> players) {
        this.players.clear();
        this.players.addAll(players);
        arrange();
    }

    public void updateSort(SortRosterActivity.SortSelection sort) {
        this.sort = sort;
        arrange();
    }

    private void arrange() {
        shown.clear();
        // By position, the input order is shown as given, headers included.
        if (sort == SortRosterActivity.SortSelection.POSITION) {
            shown.addAll(players);
            return;
        }
        // Other sorts drop the headers. Collections.sort is stable, so ties keep their input
        // order.
        for (StatisticsPlayer player : players) if (!player.isHeader()) shown.add(player);
        Collections.sort(shown, sort == SortRosterActivity.SortSelection.NUMBER ? BY_NUMBER : BY_NAME);
    }

    private static final Comparator<StatisticsPlayer> BY_NAME = new Comparator<StatisticsPlayer>() {
        @Override
        public int compare(StatisticsPlayer a, StatisticsPlayer b) {
            int byLast = a.lastName.compareToIgnoreCase(b.lastName);
            return byLast != 0 ? byLast : a.name.compareToIgnoreCase(b.name);
        }
    };

    private static final Comparator<StatisticsPlayer> BY_NUMBER = new Comparator<StatisticsPlayer>() {
        @Override
        public int compare(StatisticsPlayer a, StatisticsPlayer b) {
            // Uses Integer.compare rather than subtraction, because MAX_VALUE for a missing number
            // would overflow a difference.
            return Integer.compare(number(a), number(b));
        }
    };

    /**
     * Parses the number after trimming. Blank or non-numeric text maps to MAX_VALUE, so "7", " 3
     * ", "" and "12" sort as 3, 7, 12, then the blank.
     */
    private static int number(StatisticsPlayer player) {
        try {
            return Integer.parseInt(player.number.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource itself, so onCreateViewHolder can inflate the viewType
        // directly.
        return shown.get(position).isHeader() ? R.layout.roster_section_header : R.layout.roster_player_row;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StatisticsPlayer player = shown.get(position);
        View view = holder.itemView;
        if (player.isHeader()) {
            ((TextView) view.findViewById(R.id.roster_section_header_text)).setText(player.name);
            // Headers return before tagging and click wiring, so only player rows react to taps.
            return;
        }
        ((TextView) view.findViewById(R.id.roster_player_name)).setText(player.name);
        ((TextView) view.findViewById(R.id.roster_player_number)).setText(player.number);
        ((TextView) view.findViewById(R.id.roster_player_position)).setText(player.position);
        ImageView thumb = view.findViewById(R.id.roster_player_thumb);
        if (!TextUtils.isEmpty(player.imageUrl)) Picasso.get().load(player.imageUrl).into(thumb);
        else {
            // Cancelling stops an earlier load for this recycled row from landing after the image
            // is cleared.
            Picasso.get().cancelRequest(thumb);
            thumb.setImageDrawable(null);
        }
        // The tag lets a shared listener find the tapped player from the view alone.
        view.setTag(player);
        if (context instanceof SortRosterActivity) {
            // The activity handles every row's tap itself and reads the player from the tag. The
            // cast requires SortRosterActivity to be a View.OnClickListener.
            view.setOnClickListener((View.OnClickListener) context);
        } else if (!TextUtils.isEmpty(player.id)) {
            // In any other context, a row with a player id opens the player page and passes the
            // image URL along.
            view.setOnClickListener(v -> context.startActivity(PlayerActivity.getIntent(context, player.id)
                    .putExtra(TabletPlayerActivity.IMAGE_URL, player.imageUrl)));
        }
    }
}
