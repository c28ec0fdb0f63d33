/*
 * Opens the privacy screen and checks its policy text and title, then checks the side menu before
 * and after a network menu config arrives. A stub intent resolver maps only the Scores entry to an
 * intent, so a click on the first rebuilt row can be checked by its action. The test sets static
 * fields on YinzMenuActivity, so tearDown resets them and later tests start from the defaults.
 */
package com.belravel.nba.mobile.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.bus.events.NetworkMenuLoadComplete;
import com.belravel.common.android.ui.menu.NavigationMenu;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The privacy screen (a YinzMenuActivity) as the settings open it: the policy in the frame under
 * the title bar, and the side menu, first from the raw default and then from the menu config
 * that Config stores and announces with NetworkMenuLoadComplete.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * Three items, one of them marked for tablets. Under the phone configuration the rebuilt menu
     * is expected to hold two rows, Scores then Tickets.
     */
    private static final String MENU = "<Menu><Items>"
            + "<Item Title=\"Scores\" URL=\"yc://feature/SCORES\"/>"
            + "<Item Title=\"Tablets only\" URL=\"yc://feature/T\" Device=\"tablet\"/>"
            + "<Item Title=\"Tickets\" URL=\"yc://feature/TICKETS\"/>"
            + "</Items></Menu>";

    @After
    public void tearDown() {
        // Static fields outlive the test. Resetting them keeps the resolver and the network-menu
        // mode from leaking into other tests.
        YinzMenuActivity.NETWORK_MENU_CONFIG = false;
        YinzMenuActivity.INTENT_RESOLVER = null;
    }

    @Test
    public void showsThePolicyAndTheMenuFromTheMenuConfig() {
        Context app = RuntimeEnvironment.getApplication();
        final Intent scores = new Intent("scores");
        // Returns the marker intent for any entry whose url ends with SCORES and null for every
        // other entry. The variant without analytics returns null for all entries.
        YinzMenuActivity.INTENT_RESOLVER = new YinzMenuActivity.NavigationMenuIntentResolver() {
            @Override
            public Intent intentForEntry(Context context, NavigationMenuEntry entry) {
                return entry.url.endsWith("SCORES") ? scores : null;
            }

            @Override
            public Intent intentForEntryNoAnalytics(Context context, NavigationMenuEntry entry) {
                return null;
            }
        };

        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent(app, PrivacyPolicyActivity.class)).setup().get();

        TextView policy = activity.findViewById(R.id.privacy_policy_text);
        assertTrue(policy.getText().toString().startsWith("Privacy Policy"));
        // The title bar shows the title in capitals, while the policy body starts in mixed case.
        assertEquals("PRIVACY POLICY", activity.getTitlebar().getTitleView().getText().toString());
        ListView list = activity.findViewById(R.id.nav_menu_list);
        // Before any network config exists, the first menu row comes from the raw default menu.
        assertEquals("Home", label(list, 0));

        // Config stores the menu feed and announces it; the open screen rebuilds its menu. The
        // phone menu leaves out the tablet entry.
        YinzMenuActivity.NETWORK_MENU_CONFIG = true;
        // commit writes synchronously, so the stored config is in place before the event is
        // posted.
        app.getSharedPreferences(NavigationMenu.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(NavigationMenu.PREFS_MENU_CONFIG, MENU).commit();
        RxBus.getInstance().post(new NetworkMenuLoadComplete());
        // Idling the main looper runs the menu rebuild triggered by the event before the row count
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tickets", label(list, 1));

        // Row 0 is now Scores, which the stub resolver maps to the marker intent with action
        // scores.
        list.performItemClick(null, 0, 0);
        assertEquals("scores", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Builds the row view straight from the adapter instead of reading the list's children, which
     * need not be laid out here.
     */
    private static String label(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.nav_menu_list_item_name)).getText().toString();
    }
}
