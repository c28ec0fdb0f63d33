/*
 * Checks that a bottom tab bar marks as selected the tab whose link matches the URL of the screen
 * it sits on. The test sets the static tab resource ids, tab style, URL getter and intent resolver
 * by hand, starts a menu screen for the SCORES link, and gives the bar two entries. It then reads
 * each tab's label, line visibility and text colour. Because these hooks are static, restore
 * reinstates the URL getter and clears the resolver after each test.
 */
package com.belravel.common.android.ui.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YinzBottomTabBarTest {

    /**
     * Captured when the test instance is created, before the test body replaces it, so that
     * restore can put it back.
     */
    private final YinzMenuActivity.YinzMenuActivityYCUrlResolver defaultYcUrl = YinzMenuActivity.GET_YCURL;

    @After
    public void restore() {
        YinzMenuActivity.GET_YCURL = defaultYcUrl;
        YinzMenuActivity.INTENT_RESOLVER = null;
    }

    private static NavigationSideMenuEntry entry(String title, String url) {
        // The title and url are pasted into the XML unescaped, so they must not contain markup
        // characters.
        return new NavigationSideMenuEntry(NodeFactory.nodeFromString(
                "<Entry><Title>" + title + "</Title><URL>" + url + "</URL></Entry>"), title);
    }

    @Test
    public void theTabOfTheScreensLinkIsTheSelectedOne() {
        // The wiring Config.configYinzBottomTabBar does at start-up.
        YinzBottomTabBar.RESOURCE_ID_TAB_LAYOUT = R.layout.yinz_bottom_tab;
        YinzBottomTabBar.RESOURCE_ID_ICON = R.id.tab_icon;
        YinzBottomTabBar.RESOURCE_ID_LABEL = R.id.tab_label;
        YinzBottomTabBar.RESOURCE_ID_TAB_LINE = R.id.tab_line;
        YinzBottomTabBar.RESOURCE_ID_TAB_CONTAINER = R.id.tab_container;
        ExpandableNavigationMenu.tabStyle = ExpandableNavigationMenu.TabStyle.Line;
        // The screen's own link is read back from the EXTRA_URL extra that the intent below
        // carries.
        YinzMenuActivity.GET_YCURL = i -> i.getStringExtra(YinzMenuActivity.EXTRA_URL);
        YinzMenuActivity.INTENT_RESOLVER = new YinzMenuActivity.NavigationMenuIntentResolver() {
            @Override
            public Intent intentForEntry(Context context, NavigationMenuEntry e) {
                // Both methods return the same plain intent, so building tabs triggers no
                // analytics.
                return intentForEntryNoAnalytics(context, e);
            }

            @Override
            public Intent intentForEntryNoAnalytics(Context context, NavigationMenuEntry e) {
                return new Intent(context, YinzMenuActivity.class).putExtra(YinzMenuActivity.EXTRA_URL, e.url);
            }
        };

        Intent intent = new Intent().putExtra(YinzMenuActivity.EXTRA_URL, "yc://feature/SCORES");
        // setup() takes the activity through create, start and resume, so the bar has a live
        // activity to inflate its tabs in.
        YinzMenuActivity activity = Robolectric.buildActivity(YinzMenuActivity.class, intent).setup().get();
        YinzBottomTabBar bar = new YinzBottomTabBar(activity);
        bar.setTabs(activity, Arrays.asList(entry("Home", "yc://feature/HOME"), entry("Scores", "yc://feature/SCORES")), false);

        assertEquals(2, bar.getChildCount());
        View home = bar.getChildAt(0);
        View scores = bar.getChildAt(1);
        assertEquals("Scores", ((TextView) scores.findViewById(R.id.tab_label)).getText().toString());
        // With TabStyle.Line the selected tab shows its underline, while the unselected Home tab
        // hides its line as GONE rather than INVISIBLE.
        assertEquals(View.VISIBLE, scores.findViewById(R.id.tab_line).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_line).getVisibility());
        assertEquals(ExpandableNavigationMenu.selectedTintTextColor, ((TextView) scores.findViewById(R.id.tab_label)).getCurrentTextColor());
    }
}
