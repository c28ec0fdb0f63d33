/*
 * Dialog that shows a player's HTML biography. newInstance stores the PlayerCard as a serializable
 * argument, onCreate reads it back, and onCreateView binds it to the layout and loads its htmlBio
 * into a WebView. It extends the platform android.app.DialogFragment, so callers show it through
 * the activity's platform fragment manager rather than the support one.
 */
package com.belravel.nba.mobile.player;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobileapp.databinding.AflPlayerBioBinding;
import com.belravel.xfl.league.R;

public class AflPlayerBioFragment extends DialogFragment {

    private static final String ARG1 = "bio fragment one";

    private PlayerCard playerCard;

    private AflPlayerBioBinding mBinding;


    public AflPlayerBioFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AflPlayerBioFragment.
     */
    public static AflPlayerBioFragment newInstance(PlayerCard playerCard) {
        AflPlayerBioFragment fragment = new AflPlayerBioFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, playerCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card is read from the arguments bundle, which exists only when the fragment was
        // built through newInstance.
        playerCard = (PlayerCard) getArguments().getSerializable(ARG1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.afl_player_bio, container, false);
        mBinding.setPlayer(playerCard);

        //load the webpage
        mBinding.playerBioTextHtml.getSettings().setJavaScriptEnabled(true);
        mBinding.playerBioTextHtml.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the user follows inside this WebView instead of
        // handing them to another app.
        mBinding.playerBioTextHtml.setWebViewClient(new WebViewClient());
        // Relative links and resources in the bio resolve against htmlBaseUrl; the history URL is
        // null.
        mBinding.playerBioTextHtml.loadDataWithBaseURL(playerCard.htmlBaseUrl, playerCard.htmlBio, "text/html", "utf-8",  null);

        return mBinding.getRoot();
    }
}
