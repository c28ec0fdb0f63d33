/*
 * Checks the redesigned transactions screen on one served feed. The screen starts from a deep link
 * with no parameters and fetches its transactions itself. It fills the container with one card per
 * month and puts an ad slot after the first month. Its year filter shows the feed's current
 * filter. The test waits for the first child, then checks card order, the days inside March and
 * the selected year text.
 */
package com.belravel.nba.mobile.transactions.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedesignTransactionsActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void eachMonthIsACardOfItsDaysWithTheAdSlotAfterTheFirst() throws Exception {
        // the screen asks base_url (this machine's port 8080) for its transactions
        feeds.serve("/transactions", "<Transactions><Filters><Filter Current=\"2024\"><FilterItems>"
                + "<Items Id=\"2024\" Name=\"2024\"/><Items Id=\"2023\" Name=\"2023\"/></FilterItems></Filter></Filters>"
                + "<Month Label=\"March\"><Day Date=\"Mar 2\">Signed QB Sam Jones</Day><Day Date=\"Mar 9\">Waived K Al Kerr</Day></Month>"
                + "<Month Label=\"April\"><Day Date=\"Apr 1\">Traded for WR Jo Samson</Day></Month></Transactions>");

        RedesignTransactionsActivity screen = Robolectric.buildActivity(RedesignTransactionsActivity.class,
                Links.open("yc://feature/LEAGUE_TRANSACTIONS")).setup().get();
        ViewGroup months = screen.findViewById(R.id.transactions_container);
        // The wait ends at the first child, and the count is checked right after. The test thus
        // relies on all cards and the ad slot being added together.
        FeedServerRule.waitUntil(() -> months.getChildCount() > 0);

        // Three children: the March card, the ad slot, then the April card. With two months there
        // is one slot, and it sits at index 1.
        assertEquals(3, months.getChildCount());
        assertEquals("March", text(months.getChildAt(0), R.id.activity_redesign_transactions_month_name));
        ViewGroup marchDays = months.getChildAt(0).findViewById(R.id.activity_redesign_transactions_days_container);
        assertEquals(2, marchDays.getChildCount());
        // Days keep feed order. Mar 9 is the second Day in March, so it is child 1 of the days
        // container.
        assertEquals("Mar 9", text(marchDays.getChildAt(1), R.id.activity_redesign_transactions_day_date));
        assertEquals("Waived K Al Kerr", text(marchDays.getChildAt(1), R.id.activity_redesign_transactions_day_transaction_info));
        assertEquals(R.id.adContainer, months.getChildAt(1).getId());
        assertEquals("April", text(months.getChildAt(2), R.id.activity_redesign_transactions_month_name));
        // The selected year text equals the Filter's Current attribute, 2024, which is also its
        // first item.
        assertEquals("2024", ((TextView) screen.findViewById(R.id.selected_year_filter)).getText().toString());
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
