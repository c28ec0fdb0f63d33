/*
 * Hosts SSOPersonalizationFragment for a three-item slide in a bare FragmentActivity, while
 * mockwebserver answers GET and POST on the DEFAULT profile segment. The GET reply stores
 * favorite_players as p3, so the third item starts chosen. The test then chooses p1, presses
 * continue, and polls until the fragment calls the host's next-page callback. The POST bodies
 * collected in stored show the value that was saved.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.personalization.SSOPersonalizationFragment;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The signed-in user's personalization page: the choices stored in the profile segment on the
 * sign-on server (mockwebserver) start chosen, and continue stores the chosen ids, in the slide's
 * order, as one comma-separated value.
 */
@RunWith(RobolectricTestRunner.class)
public class SSOPersonalizationFragmentTest {

    /**
     * Minimal host that implements the listener the fragment calls. next counts the forward calls,
     * and the back call does nothing.
     */
    public static class Host extends FragmentActivity implements EmbeddableFragmentListener {
        int next;

        @Override public void embeddedSendToNextPage() { next++; }
        @Override public void embeddedReturnToPreviousPage() { }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * The dispatcher runs on the server's own threads while the test reads from its thread, hence
     * a concurrent queue.
     */
    private final ConcurrentLinkedQueue<String> stored = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the DEFAULT segment path is answered; any other path gets 404.
                if (!request.getPath().equals("/sso/profile/segment/DEFAULT")) return new MockResponse().setResponseCode(404);
                // POST bodies are recorded and answered with an empty profile. Any other method
                // gets the stored choice, p3.
                if (request.getMethod().equals("POST")) {
                    stored.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("<Profile/>");
                }
                return new MockResponse().setBody("<Profile><Field Key=\"favorite_players\" Value=\"p3\"/></Profile>");
            }
        });
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theStoredChoicesStartChosenAndContinueStoresTheChosenIds() throws Exception {
        // The slide is built straight from XML rather than from a served config. HideSkip="true"
        // is what the skip-button check below relies on.
        Node slide = NodeFactory.nodeFromBytes(("<Slide Name=\"players\" Title=\"Favorite players\" PageTitle=\"Pick your players\""
                + " ContinueTitle=\"Done\" HideSkip=\"true\" UserProfileKey=\"favorite_players\" Segment=\"DEFAULT\">"
                + "<Item Id=\"p1\" Title=\"A. Runner\"/><Item Id=\"p2\" Title=\"B. Kicker\"/><Item Id=\"p3\" Title=\"C. Passer\"/>"
                + "</Slide>").getBytes(StandardCharsets.UTF_8));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be looked up right after.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SSOPersonalizationFragment.newInstance(new Slide(slide))).commitNow();

        RecyclerView grid = host.findViewById(R.id.selection_recycler_view);
        // Polls for up to about five seconds until the grid's adapter is set, which happens after
        // the segment GET is answered.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        grid.measure(0, 0);
        // Laying out the grid makes it create all three item views.
        grid.layout(0, 0, 1080, 1920);
        assertEquals("Pick your players", ((TextView) host.findViewById(R.id.selection_title)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.selection_skip_button).getVisibility());
        assertEquals(3, grid.getChildCount());
        // An INVISIBLE overlay marks an unchosen item. The VISIBLE overlay on the third item comes
        // from the stored p3.
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.personalization_icon_overlay).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.personalization_icon_overlay).getVisibility());

        // Chooses p1, so p1 and p3 are now both chosen.
        grid.getChildAt(0).performClick();
        host.findViewById(R.id.selection_continue).performClick();
        // Polls until the fragment calls embeddedSendToNextPage, which follows the save.
        for (int i = 0; i < 100 && host.next == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        // The body is form-encoded, so %2C is the comma. p1 comes before p3 in slide order even
        // though p3 was chosen first.
        assertEquals("favorite_players=p1%2Cp3", stored.poll());
        // Continue moved forward exactly once.
        assertEquals(1, host.next);
    }
}
