/*
 * Shows a player's biography text in a dialog: newInstance stores the text in the fragment's
 * arguments, and onCreateView reads it back into the bio_content view of the player_bio_dialog
 * layout.
 */
package com.belravel.nba.mobile.statistics.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belravel.xfl.league.R;

/** A dialog with a player's full biography. */
public class PlayerBioDialogFragment extends DialogFragment {

    private static final String ARG_BIO = "bio";

    /**
     * Create the dialog through this factory, not the constructor: onCreateView expects these
     * arguments, and Android restores them when it recreates the fragment.
     */
    public static PlayerBioDialogFragment newInstance(String bio) {
        PlayerBioDialogFragment fragment = new PlayerBioDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BIO, bio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_bio_dialog, container, false);
        ((TextView) view.findViewById(R.id.bio_content)).setText(getArguments().getString(ARG_BIO));
        return view;
    }
}
