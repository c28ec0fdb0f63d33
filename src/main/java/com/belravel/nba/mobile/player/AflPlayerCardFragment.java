/*
 * Draws a player's card: image, a percentage arc, up to three bar graphs built from the stat
 * groups, and a button that opens the bio dialog. newInstance packs the card and the stat list
 * into arguments and onCreate unpacks them. onAttach keeps the context and, when the host
 * implements View.OnClickListener, that listener; onCreateView then binds everything. The bio
 * button's handler is set only when such a listener was found, and the handler opens
 * AflPlayerBioFragment itself. onDetach clears both references.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobile.statistics.player.data.PlayerCardStat;
import com.belravel.nba.mobile.statistics.player.data.PlayerCardStatItem;
import com.belravel.nba.mobileapp.databinding.AflPlayerCardBinding;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AflPlayerCardFragment extends Fragment {

    private static final String ARG1 = "player card fragment one";
    private static final String ARG2 = "player card fragment two";

    private PlayerCard playerCard;
    private ArrayList<PlayerCardStat> stats;

   AflPlayerCardBinding mBinding;
    private View.OnClickListener mOnClickListener;
    /**
     * Set in onAttach and cleared in onDetach; while it is null, onCreateView returns no view.
     */
    private Context mContext;

    public AflPlayerCardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AflPlayerCardFragment.
     */
    public static AflPlayerCardFragment newInstance(PlayerCard playerCard, ArrayList<PlayerCardStat> playerCardStats) {
        AflPlayerCardFragment fragment = new AflPlayerCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, playerCard);
        args.putSerializable(ARG2, playerCardStats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Only a host that is itself a View.OnClickListener causes the bio button to be wired
        // below.
        if(context instanceof View.OnClickListener) {
            mOnClickListener = (View.OnClickListener) context;
        }

    }   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerCard = (PlayerCard) getArguments().getSerializable(ARG1);
        // Unchecked cast that matches the ArrayList stored by newInstance.
        stats = (ArrayList<PlayerCardStat>) getArguments().getSerializable(ARG2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With no attached context, no view is built and the fragment has no UI.
        if (mContext == null) {
            return null;
        }

        mBinding = DataBindingUtil.inflate(inflater, R.layout.afl_player_card, container, false);

        if (playerCard != null) {

            mBinding.setPlayer(playerCard);

            if (!TextUtils.isEmpty(playerCard.image_url)) {
                Picasso.get().load(playerCard.image_url).into(mBinding.playerCardImage);
            }

            // The stroke is 8 dp converted to pixels; the filled part uses the team color and the
            // rest is light grey.
            mBinding.playerCardStatArc.setStrokeWidth(UiUtils.pixelsFromDips(8, mContext));
            mBinding.playerCardStatArc.setFullColor(ContextCompat.getColor(mContext, R.color.team_primary));
            mBinding.playerCardStatArc.setEmptyColor(Color.rgb(212, 212, 212));

            //hide the bio button if the html is empty
            if(TextUtils.isEmpty(playerCard.htmlBio))
            mBinding.playerCardBioButton.setVisibility(View.GONE);

            //implement the bio HTML button
            if(mOnClickListener != null) {
                // Every tap creates a new bio dialog for the same card and shows it under the tag
                // BIO_FRAGMENT, using the platform fragment manager the platform DialogFragment
                // needs.
                mBinding.playerCardBioButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AflPlayerBioFragment newFragment = AflPlayerBioFragment.newInstance(playerCard);
                        newFragment.show(getActivity().getFragmentManager(), "BIO_FRAGMENT");
                    }
                });

                mBinding.playerCardBioButton.setTag(AflPlayerFragment.PLAYER_BIO);
            }


            // Walks every stat group and item. A PercentCircle item sets the single arc, so when
            // there are several, the last one wins. The first Bar item in a group draws that
            // group's bars, and break skips the rest of that group's items. A later group with a
            // Bar item redraws the same three bar views.
            for (PlayerCardStat stat : stats) {

                for (PlayerCardStatItem item : stat.items) {

                    //only items with a graph type are drawn
                    if (item.graphType != null) {
                        //DRAW an arc for any present arcs presents
                        if (item.graphType.equals("PercentCircle")) {
                            mBinding.playerCardStatArc.setPercentage(item.statValueNum / item.statMaxNum);
                            mBinding.playerCardStatOneArcLabel.setText(item.stat);
                            mBinding.playerCardStatArcTitle.setText(stat.title);
                        }


                        //DRAW a bar graph section if a bar graph is present
                        if (item.graphType.equals("Bar")) {
                            drawPlayerBarGraphs(stat);
                            break;
                        }
                    }

                }
            }

        }

        return mBinding.getRoot();
    }

    /**
     * Fills up to three bar views from the group's first three items, each scaled against the
     * largest value among those three; values 10, 20 and 40 set the bars to 10/40, 20/40 and
     * 40/40. Items after the third are ignored, and slots with no item are hidden. It is only
     * called from within a loop over this group's items, so the list is never empty when
     * Collections.max runs.
     */
    private void drawPlayerBarGraphs(PlayerCardStat playerCardStat) {

        //set the bar graph title
        mBinding.playerCardStatBarTitle.setText(playerCardStat.title);

        //get the maximum value from the anticipated displayed items
        PlayerCardStatItem mPlayerCardStatitemMax;
        // With more than three items, the max is taken over only the first three, the only ones
        // drawn; subList returns a view of the list, not a copy.
        if (playerCardStat.items.size()>3) {
            mPlayerCardStatitemMax = Collections.max(playerCardStat.items.subList(0, 3), new Comparator<PlayerCardStatItem>() {
                @Override
                public int compare(PlayerCardStatItem t1, PlayerCardStatItem t2) {
                    // Orders items by statValueNum ascending, so Collections.max returns the item
                    // with the largest value.
                    if (t1.statValueNum == t2.statValueNum)
                        return 0;
                    else if (t1.statValueNum > t2.statValueNum)
                        return 1;
                    else
                        return -1;
                }
            });
        } else {
            mPlayerCardStatitemMax = Collections.max(playerCardStat.items, new Comparator<PlayerCardStatItem>() {
                @Override
                public int compare(PlayerCardStatItem t1, PlayerCardStatItem t2) {
                    if (t1.statValueNum == t2.statValueNum)
                        return 0;
                    else if (t1.statValueNum > t2.statValueNum)
                        return 1;
                    else
                        return -1;
                }
            });
        }


        //item 1
        if (playerCardStat.items.size() > 0) {

            // Each bar gets its item's value over the max, together with the item's stat text; the
            // title is set separately.
            mBinding.playerCardBarStatOne.setBar((playerCardStat.items.get(0).statValueNum / mPlayerCardStatitemMax.statValueNum),
             playerCardStat.items.get(0).stat);
            mBinding.playerCardBarStatOne.setTitle(playerCardStat.items.get(0).title);

        } else {
            mBinding.playerCardBarStatOne.setVisibility(View.GONE);
        }

        if (playerCardStat.items.size() > 1) {
            mBinding.playerCardBarStatTwo.setBar((playerCardStat.items.get(1).statValueNum / mPlayerCardStatitemMax.statValueNum),
                    playerCardStat.items.get(1).stat);
            mBinding.playerCardBarStatTwo.setTitle(playerCardStat.items.get(1).title);

        } else {
            mBinding.playerCardBarStatTwo.setVisibility(View.GONE);
        }

        if (playerCardStat.items.size() > 2) {
            mBinding.playerCardBarStatThree.setBar((playerCardStat.items.get(2).statValueNum / mPlayerCardStatitemMax.statValueNum),
                    playerCardStat.items.get(2).stat);
            mBinding.playerCardBarStatThree.setTitle(playerCardStat.items.get(2).title);
        } else {
            mBinding.playerCardBarStatThree.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context makes any later onCreateView return null, and clearing the listener
        // drops the reference to the host.
        mContext = null;
        mOnClickListener = null;
    }
}
