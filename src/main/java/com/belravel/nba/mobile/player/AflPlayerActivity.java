/*
 * Screen for one player: onCreate reads the player id from the launching intent, and populateViews
 * adds an AflPlayerFragment for that id to the container and then hides the spinner.
 */
package com.belravel.nba.mobile.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

public class AflPlayerActivity extends YinzMenuActivity implements View.OnClickListener {

    public static final String PLAYER_ID = "player activity player id";

    private static final String PLAYER_CARD_TAG = "player card fragment tag";

    private String playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Without this extra, playerId stays null and the fragment below is created with a null
        // id.
        if(intent.hasExtra(PLAYER_ID)){
            playerId = intent.getStringExtra(PLAYER_ID);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.afl_player_activity);
        setTitle(R.string.player);

    }

    @Override
    protected void populateViews() {

        // Each call adds another fragment rather than replacing an existing one.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.afl_player_fragment_container, AflPlayerFragment.newInstance(playerId), PLAYER_CARD_TAG)
                .commit();

        postHideSpinner();
    }
}
