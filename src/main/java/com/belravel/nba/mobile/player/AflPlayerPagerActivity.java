/*
 * Pages through players one per screen, using a player ID array passed in the intent. It opens on
 * the page whose ID matches the given current player, or on page 0 if none matches. The inner
 * adapter creates an AflPlayerFragment for each ID. The previous and next buttons are hidden at
 * the ends of the array; both the page-change listener and the button handlers keep their
 * visibility in step with the current page.
 */
package com.belravel.nba.mobile.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

public class AflPlayerPagerActivity extends YinzMenuActivity  {
    //intent extra labels
    public static final String PLAYER_IDS = "AflPlayerPagerActivity Player Id Array";
    /**
     * Extra keys that callers must use when starting this activity.
     */
    public static final String CURRENT_PLAYER_ID = "AflPlayerPagerActivity Current Player Id";

    // String array containing the IDs of players
    private String[] data;
    //ID of current player
    private String currentPlayerId;
    //Tab view for player stats modules
    private ViewPager mViewPager;
    //adapter for recycling fragments
    private PlayerFragmentPagerAdapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.afl_player_pager));
        setContentView(R.layout.afl_players_pager_activity);
        Intent intent = getIntent();
        // The ID array is required: the page lookup, the button checks and the adapter count all
        // read its length.
        if (intent.hasExtra(PLAYER_IDS)) {
            data = intent.getStringArrayExtra(PLAYER_IDS);

        }

        // Index of the starting page; for example, with IDs [a, b, c] and current b the pager
        // starts at 1, and an unknown ID leaves it at 0.
        int page =0;
        if(intent.hasExtra(CURRENT_PLAYER_ID)){
            currentPlayerId = intent.getStringExtra(CURRENT_PLAYER_ID);
            for (int i=0; i<data.length; i++){
                if(data[i].equals(currentPlayerId)){
                    page = i;
                    break;
                }
            }
        }


        adapter = new PlayerFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(page);
        // The listener is added after setCurrentItem, so the start page's button visibility is set
        // here by hand.
        if (page == 0){
            findViewById(R.id.prev_button).setVisibility(View.GONE);
        }
        // With one ID, page 0 is also the last page, so both buttons are hidden.
        if (page == data.length-1){
            findViewById(R.id.next_button).setVisibility(View.GONE);

        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for button moves alike, so visibility follows the page
                // however it was reached.
                if (position == 0){
                    findViewById(R.id.prev_button).setVisibility(View.GONE);
                }
                else{
                    findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
                }
                if (position == data.length -1){
                    findViewById(R.id.next_button).setVisibility(View.GONE);
                }
                else{
                    findViewById(R.id.next_button).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        postHideSpinner();

        findViewById(R.id.prev_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on the first page; moving from page 1 to page 0 hides the button.
                if (mViewPager.getCurrentItem() > 0) {
                    if (mViewPager.getCurrentItem() == 1){
                        findViewById(R.id.prev_button).setVisibility(View.GONE);
                    }
                    else{
                        findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
                    }
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);

                }
            }
        });
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides itself when moving onto the last page; for example, with 5 IDs, current
                // page 3 moves to 4.
                if (mViewPager.getCurrentItem() == data.length-2){
                    findViewById(R.id.next_button).setVisibility(View.GONE);
                }
                else{
                    findViewById(R.id.next_button).setVisibility(View.VISIBLE);
                }
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % data.length);

            }
        });

    }


    /**
     * Inner, non-static class, so it reads the activity's ID array directly;
     * FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the rest.
     */
    public class PlayerFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public PlayerFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built from the page's ID whenever the pager needs that page.
            return AflPlayerFragment.newInstance(data[position]);
        }

        @Override
        public int getCount() {
            return data.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return "";
        }

    }
}
