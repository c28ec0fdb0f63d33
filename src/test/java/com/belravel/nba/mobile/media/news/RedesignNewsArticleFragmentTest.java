package com.belravel.nba.mobile.media.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A game's news article, as its link (GAME_NEWS) opens it: the fragment reads the featured media item of the game's
 * box score (under base_url) and shows the news article of that item's id, with its document links and share; the
 * header scrolls with the story.
 */
@RunWith(RobolectricTestRunner.class)
public class RedesignNewsArticleFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.serve("/Game/Boxscore/g7", "<BoxScore><FeaturedMediaItem><Id>41</Id><Type>NEWS</Type>"
                + "<Title>Preview</Title></FeaturedMediaItem></BoxScore>");
        feeds.serve("/Game/Boxscore/g8", "<BoxScore><FeaturedMediaItem><Id>42</Id><Type>NEWS</Type></FeaturedMediaItem></BoxScore>");
        // the fragment's path "/Media/News/" follows the base URL's own slash
        feeds.serve("/api//Media/News/41", "<Article><Id>41</Id><Headline>Three things to watch</Headline>"
                + "<Author>A. Analyst</Author><ReadTime>3 min read</ReadTime>"
                + "<StoryHtml><![CDATA[<html><body><a href=\"http://127.0.0.1/rules.pdf\">Rules</a></body></html>]]></StoryHtml>"
                + "<Social><Text>Read</Text><URL>http://127.0.0.1/s/41</URL></Social></Article>");
    }

    @Test
    public void aGamesLinkShowsTheStoryThatItsBoxScoreFeatures() throws Exception {
        GameNewsActivity screen = Robolectric.buildActivity(GameNewsActivity.class, Links.open("yc://feature/GAME_NEWS?id=g7")).setup().get();
        TextView title = screen.findViewById(R.id.news_title);
        RosterScreens.waitFor(() -> title.getText().length() > 0);
        assertEquals("Three things to watch", title.getText().toString());
        assertEquals("A. Analyst", ((TextView) screen.findViewById(R.id.news_author)).getText().toString());
        assertEquals("3 min read", ((TextView) screen.findViewById(R.id.news_estimated_read_time)).getText().toString());

        // a document in the story opens in the document viewer
        WebView story = screen.findViewById(R.id.news_content_html);
        shadowOf(story).getWebViewClient().shouldOverrideUrlLoading(story, "http://127.0.0.1/rules.pdf");
        Intent document = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rules.pdf", document.getStringExtra("YinzMenuActivity url param"));

        // the header scrolls with the story
        story.scrollTo(0, 30);
        assertEquals(30, screen.findViewById(R.id.news_all_but_webview).getScrollY());
        // the Share button shows (not clicked here: ButterKnife drops a click while another test's click is pending)
        assertEquals(View.VISIBLE, screen.findViewById(R.id.news_share_button).getVisibility());
    }

    @Test
    public void aMissingStoryShowsTheServerError() throws Exception {
        Robolectric.buildActivity(GameNewsActivity.class, Links.open("yc://feature/GAME_NEWS?id=g8")).setup();
        RosterScreens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Server Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
