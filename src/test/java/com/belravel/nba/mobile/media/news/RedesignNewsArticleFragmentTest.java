package com.belravel.nba.mobile.media.news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.HostScreen;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's news article: the fragment made by getInstance(game box path) reads the featured media item of the game's
 * box score (under base_url) and shows the news article of that item's id. No screen of the app creates it yet; a plain
 * menu screen holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedesignNewsArticleFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.serve("/Game/BoxScore/g7", "<BoxScore><FeaturedMediaItem><Id>41</Id><Type>NEWS</Type>"
                + "<Title>Preview</Title></FeaturedMediaItem></BoxScore>");
        // the fragment's path "/Media/News/" follows the base URL's own slash
        feeds.serve("/api//Media/News/41", "<Article><Id>41</Id><Headline>Three things to watch</Headline>"
                + "<Author>A. Analyst</Author><ReadTime>3 min read</ReadTime><Story>The line, the weather.</Story>"
                + "<StoryUrl>http://127.0.0.1/s/41</StoryUrl></Article>");
    }

    @Test
    public void showsTheArticleOfTheGamesFeaturedItem() throws Exception {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.list, RedesignNewsArticleFragment.getInstance("Game/BoxScore/g7"), "article").commitNow();
        TextView title = host.findViewById(R.id.news_title);
        RosterScreens.waitFor(() -> title.getText().length() > 0);
        assertEquals("Three things to watch", title.getText().toString());
        assertEquals("A. Analyst", ((TextView) host.findViewById(R.id.news_author)).getText().toString());
        assertEquals("3 min read", ((TextView) host.findViewById(R.id.news_estimated_read_time)).getText().toString());
        assertEquals("The line, the weather.", ((TextView) host.findViewById(R.id.news_content)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.news_content_scrollview).getVisibility());
    }
}
