/*
 * Shows a list of players passed in through the fragment arguments, with fast-scroll sections
 * keyed by the first letter of each last name, a star on each row for toggling favorites, and a
 * tap that opens a player detail screen. The host activity must implement
 * PlayerListFragment.FavPlayerInterface, and it holds the favorites state. The fragment asks it on
 * every row bind and forwards each star tap to it. The call order matters: onAttach stores the
 * context and listener, onCreate uses that context to build the inflater and adapter, and
 * onActivityCreated reads the arguments and calls setPlayers, which builds the section tables and
 * attaches the adapter.
 */
package com.belravel.nba.mobile.application.players;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.ListFragment;

import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.personalization.fragment.PlayerListFragment;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DLeaguePlayerListFragment extends ListFragment {

    private PlayerListAdapter adapter;
    ArrayList<FavoritePlayer> players;
    ArrayList<FavoritePlayer> favoritePlayers;
    private PlayerListFragment.FavPlayerInterface listener;
    LayoutInflater inflater;
    /**
     * Section tables for fast scroll, filled by setPlayers: sectionsMap maps a letter to its
     * section index in first-seen order, sectionsList holds the same letters in that order,
     * sectionForPosition holds one section index per row, and positionForSection holds the first
     * row of each section.
     */
    HashMap<String, Integer> sectionsMap = new HashMap<>();
    ArrayList<String> sectionsList = new ArrayList<>();
    ArrayList<Integer> sectionForPosition = new ArrayList<>();
    ArrayList<Integer> positionForSection = new ArrayList<>();
    Context mContext;
    private static final String ARG_PLAYERS = "players string dleague";
    /**
     * Default name-text colors, taken from the first normal row that is bound, so a recycled view
     * that last showed a header row in team color gets its normal color back.
     */
    ColorStateList oldColors;

    /**
     * The list travels as a Serializable in the arguments Bundle, so onActivityCreated can read it
     * back when the system recreates the fragment.
     */
    public static DLeaguePlayerListFragment getInstance(ArrayList<FavoritePlayer> players) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_PLAYERS, players);

        DLeaguePlayerListFragment fragment = new DLeaguePlayerListFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Divider height and padding are raw pixel values, not dp, so their on-screen size changes
        // with screen density.
        getListView().setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.team_primary)));
        getListView().setDividerHeight(3);
        getListView().setPadding(50, 0, 25, 0);
        getListView().setFastScrollEnabled(true);
        getListView().setFastScrollAlwaysVisible(true);

        // When the arguments are missing or hold null, players stays as the empty list from
        // onCreate and no adapter is attached.
        if (null != getArguments() && getArguments().containsKey(ARG_PLAYERS)) {
            players = (ArrayList<FavoritePlayer>) getArguments().getSerializable(ARG_PLAYERS);
            if (null != players) {
                setPlayers(players);
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        inflater = LayoutInflater.from(mContext);
        players = new ArrayList<>();
        favoritePlayers = new ArrayList<>();
        adapter = new PlayerListAdapter(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the rows on return so that stars changed on another screen show the current
        // state.
        if (adapter != null) {
            getListView().invalidateViews();
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // Set the listener
        if (context instanceof PlayerListFragment.FavPlayerInterface)
            listener = (PlayerListFragment.FavPlayerInterface) context;
        else
            throw new ClassCastException("Parent must implement SelectPlayerInterface");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // position indexes players directly because the list has no header views, and header rows
        // never reach here because isEnabled returns false for them.
        final FavoritePlayer player = players.get(position);

        Intent intent = new Intent(mContext, TabletPlayerActivity.class);
        intent.putExtra("Player activity extra player id", player.playerID);
        startActivity(intent);
    }

    /**
     * Example: last names Adams, Brown, Allen give sectionsMap {A:0, B:1}, sectionsList [A, B],
     * sectionForPosition [0, 1, 0] and positionForSection [0, 1]. A row with an empty last name is
     * counted in section 0.
     */
    public void setPlayers(ArrayList<FavoritePlayer> players) {

        this.players = players;

        // Build the fast-scroll sections from the first letter of each last name
        for (int i = 0; i < players.size(); i++) {
            String s = players.get(i).lastName;
            if (s.length() > 0) {
                // Only the first character is used, uppercased, so "adams" and "Adams" fall into
                // the same section.
                if (!sectionsMap.containsKey(s.substring(0,1).toUpperCase())) {
                    sectionsMap.put(s.substring(0,1).toUpperCase(), sectionsMap.size());
                    sectionsList.add(s.substring(0,1).toUpperCase());
                }
            }
        }

        for (int i = 0; i < players.size(); i++) {
            String s = players.get(i).lastName;
            if (s.length() > 0) {
                String sectionLetter = s.substring(0, 1).toUpperCase();
                if (sectionsMap.containsKey(sectionLetter)) {
                    sectionForPosition.add(sectionsMap.get(sectionLetter));
                } else {
                    sectionForPosition.add(0);
                }
            } else {
                sectionForPosition.add(0);
            }
        }

        for (int i = 0; i < sectionsMap.size(); i++) {
            positionForSection.add(0);
        }

        // For each section, scans the rows from the top and keeps the first row in that section,
        // which is where fast scroll jumps.
        for (int i = 0; i < sectionsMap.size(); i++) {
            for (int j = 0; j < players.size(); j++) {
               if (sectionForPosition.get(j) == i) {
                   positionForSection.set(i, j);
                   break;
               }
            }
        }

        updateFavorites();

        // The adapter is attached only once and reads players live, so later calls only need to
        // notify it.
        if (getListAdapter() == null) {
            setListAdapter(adapter);
        }
        getListView().invalidateViews();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the current selection from the host, then attaches the adapter if it is not attached
     * yet, or redraws the rows if it is.
     */
    public void updateFavorites() {
        if (listener != null) {
            favoritePlayers = listener.getSelectedPlayers();
            if (getListAdapter() == null) {
                setListAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
                getListView().invalidateViews();
            }
        }
    }

    public class PlayerListAdapter extends BaseAdapter implements SectionIndexer {

        Context mContext;
        LayoutInflater inflater;

        PlayerListAdapter(Context context) {
            super();
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // A playerID of "-1" marks a header row that cannot be clicked.
            FavoritePlayer favPlayer = (FavoritePlayer)getItem(position);
            return !favPlayer.playerID.equals("-1");
        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public Object getItem(int position) {
            return players.get(position);
        }

        @Override
        public long getItemId(int position) { return 0; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final FavoritePlayer player = (FavoritePlayer)getItem(position);

            // Favorite state is read from the host on each bind, so the star always matches the
            // host's current set.
            boolean isFav = listener.containsFav(player.playerID);

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.player_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Normal rows show "Last, First" at 16sp with a star. The other branch draws a header
            // row as the bare lastName in the larger team color.
            if (!player.playerID.equals("-1")) {
                holder.playerName.setText(player.lastName + ", " + player.firstName);
                if (oldColors == null)
                    oldColors = holder.playerName.getTextColors();
                holder.playerName.setTextColor(oldColors);
                holder.playerName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                if (isFav) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_star_full);
                    DrawableCompat.wrap(drawable);
                    // mutate() gives this drawable its own state, so the gold tint does not spread
                    // to other drawables loaded from the same resource.
                    DrawableCompat.setTint(drawable.mutate(), Color.parseColor("#ffd700"));
                    holder.playerStar.setImageDrawable(drawable);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_star_empty);
                    DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable.mutate(), Color.parseColor("#ffd700"));
                    holder.playerStar.setImageDrawable(drawable);
                }
                // The listener is replaced on each bind so that it holds this row's player. It
                // checks the host again at tap time, toggles the favorite, and redraws so the star
                // icon swaps.
                holder.playerStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener.containsFav(player.playerID)) {
                            listener.removeFavoritePlayer(player);
                        } else {
                            listener.addFavoritePlayer(player);
                        }
                        adapter.notifyDataSetChanged();
                        getListView().invalidateViews();
                    }
                });
            } else {
                holder.playerName.setText(player.lastName);
                holder.playerName.setTextColor(ContextCompat.getColor(mContext, R.color.team_primary));
                holder.playerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                holder.playerStar.setImageDrawable(null);
            }

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return sectionsList.toArray();
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Maps a fast-scroll letter index to its first row, using the table that setPlayers
            // built.
            return positionForSection.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return sectionForPosition.get(position);
        }

        /**
         * Holds the two child views found once per inflated row, so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            TextView playerName;
            ImageView playerStar;

            public ViewHolder(View view) {
                playerName = view.findViewById(R.id.player_name);
                playerStar = view.findViewById(R.id.player_list_star);
            }
        }
    }
}
