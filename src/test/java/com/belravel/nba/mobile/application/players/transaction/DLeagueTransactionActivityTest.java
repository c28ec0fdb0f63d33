/*
 * Tests the transactions screen under Robolectric. Each test builds its intent by resolving a
 * TRANSACTIONS link and starts the activity. The `path` query picks the served feed that the
 * activity loads. setUp fixes the locale and time zone and serves two feeds: an empty league feed
 * and a recalls feed with three transactions. tearDown restores the JVM-wide defaults. The tests
 * cover row text and dates, the button container, the analytics major string, the empty feed and a
 * path the server does not answer.
 */
package com.belravel.nba.mobile.application.players.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.players.prospect.DLeagueProspectWatchActivity;
import com.belravel.nba.mobile.application.resolvers.DLeagueTransactionsResolver;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;
import java.util.TimeZone;

/** The transactions list, opened through its TRANSACTIONS deep link with a feed path: a row per transaction, its UTC date and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class DLeagueTransactionActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * The previous defaults are captured here so tearDown can put them back. Locale and TimeZone
     * defaults are shared by the whole JVM and would otherwise leak into later tests.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // The US locale makes the month label come out as "MAR" and "NOV".
        Locale.setDefault(Locale.US);
        // New York is behind UTC, so a 02:00Z time falls on the previous local day and shows
        // whether the row uses the UTC date.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // This empty feed is what a link without a path loads, as the second test shows.
        feeds.serve("League/Transactions", "<Transactions/>");
        // Three transactions: the first has two headline buttons, the second has an empty
        // HeadlineButtons element, and the third has a date that is not ISO 8601.
        feeds.serve("DLeague/Recalls", "<Transactions>"
                + "<Transaction Type=\"RECALL\" Description=\"Recalled from Rio\" Date=\"2026-03-01T02:00:00Z\">"
                + "<Player><Id>7</Id><PlayerCard><Name>Ty Ross</Name><Position>G</Position></PlayerCard></Player>"
                + "<HeadlineButtons><Button><Title>Prospects</Title><URL>yc://feature/PROSPECT_WATCH</URL></Button>"
                + "<Button><Title>Stats</Title><URL>yc://feature/PLAYER_LIST</URL></Button></HeadlineButtons></Transaction>"
                + "<Transaction Type=\"ASSIGNMENT\" Description=\"Assigned to Rio\" Date=\"2026-11-20T18:00:00Z\">"
                + "<Player><Id>9</Id><PlayerCard><Name>Lee Park</Name><Position>F</Position></PlayerCard></Player>"
                + "<HeadlineButtons/></Transaction>"
                + "<Transaction Type=\"RECALL\" Description=\"Recalled from Rio\" Date=\"March 3\">"
                + "<Player><Id>11</Id><PlayerCard><Name>Jo Kim</Name><Position>C</Position></PlayerCard></Player>"
                + "<HeadlineButtons/></Transaction></Transactions>");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    /**
     * Waits only until an adapter is set, not for a count. The tests rely on the adapter already
     * holding the whole feed when it is attached, then lay out the list so its rows exist.
     */
    private static RecyclerView loaded(DLeagueTransactionActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.transaction_recycler_view);
        FeedServerRule.waitUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachTransactionWithItsDateAndButtons() throws Exception {
        // path=DLeague%2FRecalls decodes to DLeague/Recalls, the feed served in setUp.
        // majorResource supplies the analytics string checked below.
        Intent intent = new DLeagueTransactionsResolver().resolve(
                new YCUrl("yc://feature/TRANSACTIONS?path=DLeague%2FRecalls&title=Moves&majorResource=RECALLS"), RuntimeEnvironment.getApplication());
        DLeagueTransactionActivity activity = Robolectric.buildActivity(DLeagueTransactionActivity.class, intent).setup().get();
        RecyclerView list = loaded(activity);

        // The value comes from the link's majorResource parameter.
        assertEquals("RECALLS", activity.getAnalyticsMajorString());
        assertEquals(3, list.getChildCount());
        View recall = list.getChildAt(0);
        assertEquals("Ty Ross", text(recall, R.id.playerName));
        assertEquals("G", text(recall, R.id.playerPosition));
        assertEquals("Recalled from Rio", text(recall, R.id.recalled_label));
        // 02:00 UTC on 1 March is still 28 February in New York: the row shows the UTC date
        assertEquals("1", text(recall, R.id.transaction_day));
        // The month is the upper-case US abbreviation of the UTC month.
        assertEquals("MAR", text(recall, R.id.transaction_month));
        assertEquals("2026", text(recall, R.id.transaction_year));
        assertEquals("Prospects", text(recall, R.id.button_one));
        assertEquals("Stats", text(recall, R.id.button_two));
        // A second Button element makes button_two visible with its title.
        assertEquals(View.VISIBLE, recall.findViewById(R.id.button_two).getVisibility());

        View assignment = list.getChildAt(1);
        assertEquals("Lee Park", text(assignment, R.id.playerName));
        assertEquals("NOV", text(assignment, R.id.transaction_month));
        // An empty HeadlineButtons element hides the whole button container.
        assertEquals(View.GONE, assignment.findViewById(R.id.button_container).getVisibility());

        // a date that is not ISO 8601 leaves the row without a date
        View undated = list.getChildAt(2);
        assertEquals("Jo Kim", text(undated, R.id.playerName));
        // Joining the three texts checks that day, month and year are all empty in one assertion.
        assertEquals("", text(undated, R.id.transaction_day) + text(undated, R.id.transaction_month) + text(undated, R.id.transaction_year));

        // The button's deep link, resolved as the home screen registers the resolvers
        new IntegrationInitializer().init(activity);
        recall.findViewById(R.id.button_one).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DLeagueProspectWatchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutAPathItListsTheLeaguesTransactionsAndAnEmptyFeedShowsNoRows() throws Exception {
        // With no path, the activity loads League/Transactions, and with no majorResource the
        // analytics string is ASSIGNMENTS.
        Intent intent = new DLeagueTransactionsResolver().resolve(new YCUrl("yc://feature/TRANSACTIONS"), RuntimeEnvironment.getApplication());
        DLeagueTransactionActivity activity = Robolectric.buildActivity(DLeagueTransactionActivity.class, intent).setup().get();
        RecyclerView list = loaded(activity);

        assertEquals("ASSIGNMENTS", activity.getAnalyticsMajorString());
        // The empty feed gives an attached adapter with zero items, so no rows are laid out.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aFeedTheServerHasNotShowsTheServerError() throws Exception {
        // Nothing is served for DLeague/Gone, so loading that path makes the activity show an
        // error dialog instead of rows.
        Intent intent = new DLeagueTransactionsResolver().resolve(
                new YCUrl("yc://feature/TRANSACTIONS?path=DLeague%2FGone&title=Moves"), RuntimeEnvironment.getApplication());
        DLeagueTransactionActivity activity = Robolectric.buildActivity(DLeagueTransactionActivity.class, intent).setup().get();
        // The wait holds until an alert dialog exists, because the failure arrives asynchronously.
        FeedServerRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Server Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The loading spinner frame must no longer be visible after the error.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility());
    }
}
