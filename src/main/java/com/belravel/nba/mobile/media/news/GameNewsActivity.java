package com.belravel.nba.mobile.media.news;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

/** A game's news article (GAME_NEWS): the story that the game's box score (the link's id) features. */
public class GameNewsActivity extends YinzMenuActivity {

    @Override
    protected void populateViews() {
        setContentView(R.layout.fragment_host_activity);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_host_frame,
                RedesignNewsArticleFragment.getInstance(getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + id)).commit();
    }
}
