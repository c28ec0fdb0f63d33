/*
 * Shows league prospects as RecyclerView rows, each with name, bio, jersey number, team, position,
 * player photo and team logo. Two buttons per row open a media screen for the player's news or a
 * player page with a shared-element photo transition. The list starts empty and setData replaces
 * it whole. Because each bind first cancels or clears the image views it may leave empty, a
 * recycled row never keeps another prospect's photo or logo.
 */
package com.belravel.nba.mobile.application.players.prospect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class DLeagueProspectWatchRecyclerAdapter extends RecyclerView.Adapter<DLeagueProspectWatchRecyclerAdapter.ViewHolder>{
    /**
     * Used to inflate rows and start activities; the player page click casts it to Activity, so it
     * must be one.
     */
    private Context mContext;
    private List<DLeagueProspect> list;

    DLeagueProspectWatchRecyclerAdapter(Context context) {
        mContext = context;
        // An empty list makes getItemCount return zero until setData is called.
        list = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false lets the RecyclerView attach the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.prospect_watch_item,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final DLeagueProspect prospect = list.get(i);
        // String.format prints a null first or last name as the text null.
        viewHolder.playerName.setText(String.format(Locale.getDefault(), "%s %s", prospect.firstName, prospect.lastName));
        viewHolder.playerBio.setText(prospect.prospectWatch);
        // The jersey number is what fills the rank view.
        viewHolder.playerRank.setText(prospect.jerseyNumber);
        viewHolder.playerTeam.setText(prospect.teamName);
        viewHolder.playerPosition.setText(prospect.position);

        // A load is requested only when an image URL is present. An empty URL clears the view.
        if (!TextUtils.isEmpty(prospect.playerImage)) {
            Picasso.get().load(prospect.playerImage)
                    .into(viewHolder.playerPicture);
        } else {
            // Cancelling the pending load stops a late image from a previous bind landing on this
            // reused row.
            Picasso.get().cancelRequest(viewHolder.playerPicture);
            viewHolder.playerPicture.setImageDrawable(null);
        }
        // The logo is cancelled and cleared on every bind, so a missing tri code or an empty logo
        // URL leaves the view blank.
        Picasso.get().cancelRequest(viewHolder.teamLogo);
        viewHolder.teamLogo.setImageDrawable(null);
        if (!TextUtils.isEmpty(prospect.teamTriCode)) {
            String logoUrl = LogoFactory.logoUrl(prospect.teamTriCode,
                    LogoFactory.BackgroundType.LIGHT);
            if (!TextUtils.isEmpty(logoUrl)) {
                Picasso.get().load(logoUrl)
                        .into(viewHolder.teamLogo);
            }
        }

        // A new listener is set on each bind so that it captures this row's prospect.
        viewHolder.highlightsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MediaActivity.class);
                // The media path is the news path resource with the player id appended.
                intent.putExtra("YinzMenuActivity path param", mContext.getString(R.string.LOADING_PATH_PLAYER_NEWS) + prospect.playerID);
                mContext.startActivity(intent);
            }
        });

        viewHolder.playerPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TabletPlayerActivity.class);

                // The cast fails unless mContext is an Activity; the name playerImage links the
                // row photo to the shared-element transition.
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, viewHolder.playerPicture,
                                "playerImage");

                intent.putExtra("Player activity extra player id",prospect.playerID);
                intent.putExtra(TabletPlayerActivity.IMAGE_URL, prospect.playerImage);
                // The player page also receives a FavoritePlayer built from the prospect's ids,
                // names and sort field.
                intent.putExtra("Player activity extra player",
                        new FavoritePlayer(prospect.playerID, prospect.externalId, prospect.firstName, prospect.lastName, prospect.sortField));

                mContext.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only swaps the reference; refreshing the rows is left to the caller, and a null list would
     * make getItemCount throw.
     */
    public void setData(List<DLeagueProspect> data){
        list = data;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.playerRank) TextView playerRank;
        @BindView(R.id.playerPicture) ImageView playerPicture;
        @BindView(R.id.playerName) TextView playerName;
        @BindView(R.id.playerTeam) TextView playerTeam;
        @BindView(R.id.playerPosition) TextView playerPosition;
        @BindView(R.id.playerBio) TextView playerBio;
        @BindView(R.id.playerPageButton) TextView playerPageButton;
        @BindView(R.id.highlightsButton) TextView highlightsButton;
        @BindView(R.id.teamLogo) ImageView teamLogo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
