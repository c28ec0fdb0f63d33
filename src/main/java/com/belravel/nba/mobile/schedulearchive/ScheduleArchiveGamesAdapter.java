/*
 * Binds a season of a team's archived games to a RecyclerView whose entries are either games or
 * inline ads standing in the same list. Each game row puts the team and its opponent on the away
 * or home side by the game's home flag, then shows the date, both scores and the result. An ad row
 * loads the ad's image and opens its clickthrough url on tap. The team is set separately and may
 * be null, in which case its side shows empty text.
 */
package com.belravel.nba.mobile.schedulearchive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.schedulearchive.model.GamesData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The archive's games: per game its date, the away and home team (the team and its opponent, by where it was
 * played) with their scores, and the result; an inline ad's image where the list holds an ad. The list given is
 * the one shown, so a screen that adds ads to it only has to tell the adapter it changed.
 */
public class ScheduleArchiveGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GAME = 0;
    private static final int TYPE_AD = 1;

    /**
     * setHomeTeam does not refresh the list, so it should be called before setGamesList for the
     * rows to show the team.
     */
    private Team homeTeam;
    private List<GamesData.Game> games = new ArrayList<>();

    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setGamesList(List<GamesData.Game> games) {
        // The list is kept by reference, so entries added to it later are shown after
        // notifyDataSetChanged.
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose ad is non-null is an ad; every other entry is a game.
        return games.get(position).ad != null ? TYPE_AD : TYPE_GAME;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.standings_filter_ad : R.layout.item_schedulearchive_game;
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GamesData.Game game = games.get(position);
        View view = holder.itemView;
        if (game.ad != null) {
            ImageView image = view.findViewById(R.id.standings_filter_ad_image);
            // A null or blank image url is skipped; a valid url is loaded with its surrounding
            // whitespace trimmed.
            if (game.ad.image_url != null && !game.ad.image_url.trim().isEmpty())
                Picasso.get().load(game.ad.image_url.trim()).into(image);
            // The tap only opens the ad if it has a clickthrough url and a url resolver is
            // available.
            view.setOnClickListener(v -> {
                if (game.ad.clickthrough_url != null && !game.ad.clickthrough_url.isEmpty() && YCUrlResolver.get() != null)
                    YCUrlResolver.get().resolveUrl(game.ad.clickthrough_url, v.getContext());
            });
            return;
        }
        String teamName = homeTeam == null ? "" : homeTeam.name;
        String teamTriCode = homeTeam == null ? "" : homeTeam.triCode;
        text(view, R.id.schedulearchive_game_date, game.date);
        // For example, home true with an opponent named "Lions" puts the team on the right and
        // "Lions" on the left.
        text(view, R.id.schedulearchive_game_away_team, game.home ? game.opponentName : teamName);
        text(view, R.id.schedulearchive_game_home_team, game.home ? teamName : game.opponentName);
        // Scores are shown as the feed gives them, without checking whether the game has a result.
        text(view, R.id.schedulearchive_game_away_score, game.awayScore);
        text(view, R.id.schedulearchive_game_home_score, game.homeScore);
        text(view, R.id.schedulearchive_game_result, game.result);
        logo(view.findViewById(R.id.schedulearchive_game_away_logo), game.home ? game.opponentTriCode : teamTriCode);
        logo(view.findViewById(R.id.schedulearchive_game_home_logo), game.home ? teamTriCode : game.opponentTriCode);
    }

    private static void text(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    private static void logo(ImageView view, String triCode) {
        String url = LogoFactory.logoUrl(triCode, LogoFactory.BackgroundType.LIGHT);
        // An empty logo url leaves the view without a new load.
        if (!url.isEmpty())
            Picasso.get().load(url).into(view);
    }
}
