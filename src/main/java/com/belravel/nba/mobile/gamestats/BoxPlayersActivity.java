/*
 * Shows the box-score fragment for one game in a single frame, titled from an intent extra.
 * onCreate stores the title before super.onCreate runs. populateViews reuses a fragment already
 * registered under FRAGMENT_TAG or builds one for the game id. populateTitlebar falls back to
 * "PLAYERS" when neither the inherited title nor the extra supplies one.
 */
package com.belravel.nba.mobile.gamestats;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.xfl.league.R;

public class BoxPlayersActivity extends YinzMenuActivity {
    public static final String FRAGMENT_TAG = "box players activity fragment tag";
    public static final String EXTRA_TITLE = "box players activity title extra";
    public static final String EXTRA_GAME_ID = "boc players activity game id extra";

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so title already holds the extra while the base class sets
        // up.
        if(getIntent().hasExtra(EXTRA_TITLE)){
            this.title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.box_players_activity);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag reuses a fragment the FragmentManager restored after recreation, such
        // as a rotation, instead of adding a second one.
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if(fragment == null){
            fragment = BoxScoreFragmentFactory.createFragment(getIntent().getStringExtra(EXTRA_GAME_ID));
        }
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(com.belravel.xfl.league.R.id.fragment_frame, fragment, FRAGMENT_TAG);
        ft.commit();
    }

    @Override
    protected void populateTitlebar() {
        if(android.text.TextUtils.isEmpty(mTitle))
        {
            // The inherited mTitle wins; if it is empty the extra is used, and if that is empty
            // too the title becomes "PLAYERS".
            mTitle = TextUtils.isEmpty(title)? "PLAYERS": title;
        }

        // Set the page title
        super.populateTitlebar();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_player;
    }
}
