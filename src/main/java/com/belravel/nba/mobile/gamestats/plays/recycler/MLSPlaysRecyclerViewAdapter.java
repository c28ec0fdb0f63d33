/*
 * Feeds a RecyclerView with the plays held in a SoccerPlaysData list, using each play's PlayType
 * ordinal as its view type. getItemViewType picks that ordinal, onCreateViewHolder inflates
 * soccer_play_time for type T and soccer_play for every other type, and the holder looks up only
 * the views of that layout. onBindViewHolder then fills them: T rows get a title and a connecting
 * line, and other plays are drawn on the home or away side according to isHome, with the opposite
 * side hidden. setData swaps the list that all of these methods read.
 */
package com.belravel.nba.mobile.gamestats.plays.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlay;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlaysData;
import com.belravel.xfl.league.R;

public class MLSPlaysRecyclerViewAdapter extends RecyclerView.Adapter<MLSPlaysRecyclerViewAdapter.PlaysRecyclerViewHolder>
{
    /**
     * The list behind every row; it stays null until setData is called, and while null the count
     * is 0 and binding does nothing.
     */
    SoccerPlaysData data;

    /**
     * Caches the child views of one row; only the fields of the inflated layout are set, so the
     * rest stay null and binding must take the branch for the same type.
     */
    public class PlaysRecyclerViewHolder extends RecyclerView.ViewHolder
    {
        View playView;
        TextView time;
        ImageView timeIcon;
        View verticalLine;
        ImageView awayIcon;
        TextView awayTitle;
        TextView awaySubTitle;
        TextView homeTitle;
        TextView homeSubTitle;
        ImageView homeIcon;

        public PlaysRecyclerViewHolder(View itemView, int viewType)
        {
            super(itemView);
            playView = itemView;

            // The view type is a PlayType ordinal, so this test must match the one in
            // onCreateViewHolder or the lookups would run against the wrong layout.
            if(viewType == SoccerPlay.PlayType.T.ordinal())
            {
                time = (TextView) itemView.findViewById(R.id.soccer_play_time_text);
                timeIcon = (ImageView) itemView.findViewById(R.id.soccer_play_time_icon);
                verticalLine = itemView.findViewById(R.id.soccer_play_vertical_line);
            }
            else
            {
                awayIcon = (ImageView) itemView.findViewById(R.id.soccer_play_away_icon);
                awayTitle = (TextView) itemView.findViewById(R.id.soccer_play_away_title);
                awaySubTitle = (TextView) itemView.findViewById(R.id.soccer_play_away_subtitle);
                homeTitle = (TextView) itemView.findViewById(R.id.soccer_play_home_title);
                homeSubTitle = (TextView) itemView.findViewById(R.id.soccer_play_home_subtitle);
                homeIcon = (ImageView) itemView.findViewById(R.id.soccer_play_home_icon);
                // The play layout's time view has its own id, but it goes into the same time field
                // so both kinds of row can set their text through holder.time.
                time = (TextView) itemView.findViewById(R.id.soccer_play_time);
            }
        }
    }

    @Override
    public PlaysRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == SoccerPlay.PlayType.T.ordinal())
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_play_time, parent, false);
        }
        else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_play, parent, false);
        }
        PlaysRecyclerViewHolder vh = new PlaysRecyclerViewHolder(view, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(PlaysRecyclerViewHolder holder, int position) {
        if(data != null)
        {
            SoccerPlay play = data.get(position);
           if(play.type == SoccerPlay.PlayType.T)
           {
                holder.time.setText(play.title);
                // Only the final row hides its vertical line; with 5 plays, position 4 gets GONE
                // and positions 0 to 3 get VISIBLE, which a recycled holder needs after being last
                // before.
                if(position == data.size() - 1)
                {
                    holder.verticalLine.setVisibility(View.GONE);
                }
                else
                {
                    holder.verticalLine.setVisibility(View.VISIBLE);
                }
           }
           else
           {
               holder.time.setText(play.time);
               if(play.isHome)
                {
                    holder.homeTitle.setText(play.title);
                    // Calling equals on the literal means a null subTitle raises no exception;
                    // only an empty string hides the subtitle, and a null one goes to the else
                    // branch.
                    if("".equals(play.subTitle))
                    {
                        holder.homeSubTitle.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.homeSubTitle.setText(play.subTitle);
                        holder.homeSubTitle.setVisibility(View.VISIBLE);
                    }

                    // Each listed type sets its own icon drawable as the background; a type that
                    // hits default keeps whatever background the recycled view already had.
                    switch(play.type)
                    {
                        case G:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_goal);
                            break;
                        case S:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_switch);
                            break;
                        case D:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_doubleyellow);
                            break;
                        case Y:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_yellowcard);
                            break;
                        case R:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_redcard);
                            break;
                        case T:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_gamestatus);
                            break;
                        default:
                            break;
                    }

                    // INVISIBLE rather than GONE keeps the away column's space in the layout, so
                    // the home entry stays in its own column.
                    holder.awayIcon.setVisibility(View.INVISIBLE);
                    holder.awayTitle.setVisibility(View.INVISIBLE);
                    holder.awaySubTitle.setVisibility(View.INVISIBLE);

                    holder.homeIcon.setVisibility(View.VISIBLE);
                    holder.homeTitle.setVisibility(View.VISIBLE);
                }
               else
               {
                   // Mirrors the home branch, writing to the away views and hiding the home ones.
                   holder.awayTitle.setText(play.title);
                   if("".equals(play.subTitle))
                   {
                       holder.awaySubTitle.setVisibility(View.GONE);
                   }
                   else
                   {
                       holder.awaySubTitle.setText(play.subTitle);
                       holder.awaySubTitle.setVisibility(View.VISIBLE);
                   }

                   switch(play.type)
                   {
                       case G:
                           holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_goal);
                           break;
                       case S:
                           holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_switch);
                           break;
                       case D:
                           holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_doubleyellow);
                           break;
                       case Y:
                           holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_yellowcard);
                           break;
                       case R:
                           holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_redcard);
                           break;
                       case T:
                           holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_gamestatus);
                           break;
                       default:
                           break;
                   }

                   // The home subtitle is hidden together with the rest of the home side, since
                   // the visibility it got on an earlier home bind would otherwise remain.
                   holder.homeIcon.setVisibility(View.INVISIBLE);
                   holder.homeTitle.setVisibility(View.INVISIBLE);
                   holder.homeSubTitle.setVisibility(View.INVISIBLE);

                   holder.awayIcon.setVisibility(View.VISIBLE);
                   holder.awayTitle.setVisibility(View.VISIBLE);
               }
            }
        }

    }

    /**
     * Only replaces the reference and makes no notify call, so rows change only when the
     * RecyclerView next reads the count and binds.
     */
    public void setData(SoccerPlaysData data)
    {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, which keeps the RecyclerView from asking for view types or
        // binds.
        if(data != null)
        {
            return data.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(data != null)
        {
            // Reads the type of the play at that position; its ordinal is what onCreateViewHolder
            // and the holder constructor compare with T.
            return  data.get(position).type.ordinal();
        }
        // Only reached without data, and then the count is 0, so RecyclerView asks for no
        // positions.
        return -1;
    }
}
