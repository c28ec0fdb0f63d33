/*
 * Shows one team logo per Node in a RecyclerView and reports taps on them. Each row is inflated
 * from the item layout, and bind builds a light-background logo URL from the node's TriCode
 * attribute and hands it to Picasso to load into the row's image. The view holder is an inner
 * class, so its click handler reads the adapter's node list and listener directly. A tap looks up
 * the node at the holder's current adapter position and, if a listener is set, passes that node's
 * Id and TriCode to it.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.List;

public class DLeagueTeamAdapter extends RecyclerView.Adapter<DLeagueTeamAdapter.DLeagueTeamViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<Node> mTeamNodes;

    public DLeagueTeamAdapter(Context context, List<Node> teamNodes) {
        mContext = context;
        mTeamNodes = teamNodes;
    }

    @Override
    public DLeagueTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team, parent, false);
        return new DLeagueTeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DLeagueTeamViewHolder dLeagueTeamViewHolder, int position) {
        dLeagueTeamViewHolder.bind(mTeamNodes.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mTeamNodes == null ? 0 : mTeamNodes.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped team's Id attribute and, as internalName, its TriCode attribute.
     */
    interface OnItemClickListener {
        void onItemClick(final String id, final String internalName);
    }

    class DLeagueTeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mImageView;

        DLeagueTeamViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks on the whole row view.
            itemView.setOnClickListener(this);
            mImageView = itemView.findViewById(R.id.image_view_item_team);
        }

        @Override
        public void onClick(View v) {
            // Uses the position at tap time rather than at bind time, because rows are recycled
            // and rebound to other nodes.
            Node team = mTeamNodes.get(getAdapterPosition());

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(
                        team.getAttributeWithName("Id"),
                        team.getAttributeWithName("TriCode")
                );
            }
        }

        void bind(Node team) {
            String logoUrl = LogoFactory.logoUrl(team.getAttributeWithName("TriCode"), LogoFactory.BackgroundType.LIGHT);

            Picasso.get()
                    .load(logoUrl)
                    .into(mImageView);
        }
    }
}
