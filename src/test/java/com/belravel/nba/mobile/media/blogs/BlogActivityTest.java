/*
 * Starts the story screen and the game-blog screen against article feeds on the mock server and
 * checks their text, share intent and hidden buttons. A NEWS item built from inline XML is routed
 * by MediaActivity to NewsActivity, whose screen fetches Media/News/7; the game-blog link instead
 * fetches Media/Blog/9. Each test waits for the title to fill, since the article loads
 * asynchronously, before reading other views.
 */
package com.belravel.nba.mobile.media.blogs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.news.NewsActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A story as the media list opens it (NewsActivity, the blog screen), on its article feed served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class BlogActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // A static on the loading base class, assigned before any screen is built so it holds a
        // real drawable id.
        com.belravel.common.android.loading.LoadingActivity.RESOURCE_ID_REFRESH_ICON = R.drawable.icon_refresh;
        // Read only by the game-blog test; it has no Social or Disclaimer element, unlike the news
        // article below.
        feeds.serve("Media/Blog/9", "<Article><Id>9</Id><Headline>Live: kickoff</Headline><Author>Desk</Author>"
                + "<Timestamp>2026-08-01T14:00:00Z</Timestamp><Story>We are under way.</Story>"
                + "<StoryUrl>http://127.0.0.1/b/9</StoryUrl></Article>");
        // The Social text and URL here are what the share assertion expects, joined by a newline.
        feeds.serve("Media/News/7", "<Article><Id>7</Id><Headline>Camp opens</Headline><Author>J. Writer</Author>"
                + "<Timestamp>2026-08-01T14:00:00Z</Timestamp><Story>Day one of camp.</Story>"
                + "<StoryUrl>http://127.0.0.1/s/7</StoryUrl><Disclaimer>Team site</Disclaimer>"
                + "<Social><Text>Read</Text><URL>http://127.0.0.1/s/7</URL></Social></Article>");
    }

    @Test
    public void showsTheStoryOfTheFeed() throws Exception {
        MediaItem item = new MediaItem(NodeFactory.nodeFromString("<Item><Id>7</Id><Type>NEWS</Type><Title>Camp opens</Title></Item>"));
        Intent intent = MediaActivity.getIntentToPlayMediaItem(RuntimeEnvironment.getApplication(), item, null);
        // A NEWS item routes to NewsActivity, which the share step below casts to BlogActivity to
        // reach its shareButton.
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.news_title);
        FeedServerRule.waitUntil(() -> title.getText().length() > 0);
        assertEquals("Camp opens", title.getText().toString());
        assertEquals("J. Writer", ((TextView) activity.findViewById(R.id.news_author)).getText().toString());
        assertEquals("Day one of camp.", ((TextView) activity.findViewById(R.id.news_content)).getText().toString());
        // The plain Story text fills news_content and leaves it visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_content).getVisibility());
        assertEquals("Team site", ((TextView) activity.findViewById(R.id.news_disclaimer)).getText().toString());

        // the title bar's share icon shares the story's social text and link, as the in-page Share button does
        ResolveInfo sharer = new ResolveInfo();
        // One activity registered for text/plain ACTION_SEND, so the send intent resolves in
        // Robolectric's package manager.
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.sharer";
        sharer.activityInfo.name = "com.example.sharer.Share";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        ((BlogActivity) activity).shareButton.performClick();
        // Sharing starts a chooser that wraps the send intent, which is read back through
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Social text, a newline, then the Social URL.
        assertEquals("Read\nhttp://127.0.0.1/s/7", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aGameBlogLoadsFromTheBlogPathWithoutShareAndWebButtons() throws Exception {
        // a game's blog: the blog extras with type GAME (the story screen above sets STORY)
        Intent intent = Links.open("yc://feature/GAME_BLOG?id=9&type=GAME");
        // Built directly as BlogActivity from the link's intent; id 9 selects the Media/Blog/9
        // feed served in setUp.
        BlogActivity activity = Robolectric.buildActivity(BlogActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.news_title);
        FeedServerRule.waitUntil(() -> title.getText().length() > 0);
        assertEquals("Live: kickoff", title.getText().toString());
        assertEquals("We are under way.", ((TextView) activity.findViewById(R.id.news_content)).getText().toString());
        // With type GAME both the share and web buttons are gone, though the story text shows.
        assertEquals(View.GONE, activity.findViewById(R.id.news_share_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.news_web_button).getVisibility());
    }
}
