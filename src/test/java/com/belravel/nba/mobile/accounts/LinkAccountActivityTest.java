package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * The linked accounts screen as the settings screen opens it (with the sign-on config), for a user
 * signed in on the sign-on server served here whose profile has one of the config's two accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.serve("sso/config", "<SSOConfig><Account Type=\"FACEBOOK\"/><Account Type=\"TICKETMASTER\"/></SSOConfig>");
        feeds.serve("sso/authenticate", "<Ticket Token=\"t-1\"><Profile UserName=\"fan@example.com\">"
                + "<Account Type=\"FACEBOOK\"/></Profile></Ticket>");
        SignOnTestSetup.use(feeds.server.url("/api/sso/").toString());
        BelravelAccountManager.authenticateUser(AuthenticationType.BELRAVEL, null,
                new AccountCredentials(AuthenticationType.BELRAVEL, "fan@example.com", "Pass1234"));
        RosterScreens.waitFor(BelravelAccountManager::isUserAuthenticated);
    }

    @After
    public void tearDown() throws Exception {
        BelravelAccountManager.logoutSync(RuntimeEnvironment.getApplication());
        SignOnTestSetup.reset();
    }

    @Test
    public void listsTheConfigsAccountsWithWhetherEachIsLinked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkAccountActivity.class);
        intent.putExtra("LinkAccountActivity accounts config", BelravelAccountManager.getSSOConfig());
        LinkAccountActivity screen = Robolectric.buildActivity(LinkAccountActivity.class, intent).setup().get();
        ViewGroup list = screen.findViewById(R.id.table_list_frame);

        String linked = screen.getString(R.string.link_account_linked);
        String notLinked = screen.getString(R.string.link_account_not_linked);
        assertEquals(Arrays.asList("FACEBOOK", linked, "TICKETMASTER", notLinked), RosterScreens.texts(list));

        // a linked account opens nothing; an unlinked one the settings sign-on landing page
        list.getChildAt(0).performClick();
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent landing = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BelravelAccountManager.LANDING_ACTIVITY, landing.getComponent().getClassName());
        assertEquals(SSOConfigData.SSOFeatureType.SETTINGS.name(), String.valueOf(landing.getSerializableExtra("sso feature id")));
    }
}
