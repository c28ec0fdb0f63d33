package com.belravel.common.android.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The YinzMenuActivity frame: the screen's layout in the frame, the title from the intent, and
 * the side menu built from the stored menu config feed. (No first-commit YinzMenuActivity screen
 * compiles yet, so a small test screen stands in.)
 */
@RunWith(RobolectricTestRunner.class)
public class YinzMenuActivityTest {

    public static class TestScreen extends YinzMenuActivity {
        @Override
        protected void populateViews() {
            setContentView(R.layout.list_loading_activity);
        }
    }

    private static final String MENU = "<Menu><Items>"
            + "<Item Title=\"Scores\" URL=\"yc://feature/SCORES\"/>"
            + "<Item Title=\"Tablets only\" URL=\"yc://feature/T\" Device=\"tablet\"/>"
            + "<Item Title=\"Tickets\" URL=\"yc://feature/TICKETS\"/>"
            + "</Items></Menu>";

    @Before
    public void setUp() {
        ScreensTestSetup.apply();
    }

    @After
    public void tearDown() {
        YinzMenuActivity.NETWORK_MENU_CONFIG = false;
        YinzMenuActivity.INTENT_RESOLVER = null;
    }

    @Test
    public void showsTheScreenInTheFrameWithTheStoredMenuConfig() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(NavigationMenu.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(NavigationMenu.PREFS_MENU_CONFIG, MENU).commit();
        YinzMenuActivity.NETWORK_MENU_CONFIG = true;
        final Intent scores = new Intent("scores");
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

        Intent intent = new Intent(app, TestScreen.class).putExtra("YinzMenuActivity title param", "SCHEDULE");
        TestScreen activity = Robolectric.buildActivity(TestScreen.class, intent).setup().get();

        assertNotNull(activity.findViewById(R.id.yinz_menu_activity_frame).findViewById(R.id.list));
        TextView title = activity.getTitlebar().getTitleView();
        assertEquals("SCHEDULE", title.getText().toString());

        // The phone menu leaves out the tablet entry; a tap opens the entry's screen.
        SideNavigationMenu menu = activity.getSideMenu();
        assertEquals(2, menu.getRows().size());
        assertEquals("Tickets", menu.getRows().get(1).entry.title);
        ListView list = activity.findViewById(R.id.nav_menu_list);
        list.performItemClick(null, 0, 0);
        assertEquals("scores", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
