/*
 * Writes a sign-on config that lists two account types into a temporary folder, serves that folder
 * with a FeedServer on port 8080, and lets BelravelAccountManager load the config. It then
 * registers a user and waits until that user is signed in. The test opens LinkAccountActivity with
 * the loaded config as an extra, reads the texts of the table list, and clicks its first two rows
 * to see which one starts a screen. setUp has to finish registration before the test body runs.
 * tearDown logs out and stops the server, so the next test starts signed out.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.feedserver.FeedServer;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The linked accounts screen as the settings screen opens it (with the sign-on config), for a user who registered
 * the app's own account on the sign-on server stand-in (where signon_server_url points): the own account is linked,
 * the config's other account not.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountActivityTest {

    /**
     * TemporaryFolder gives each test a fresh root, so the config written here does not carry over
     * between tests.
     */
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // The config goes under sso/ inside the folder that the server gets as its root.
        File config = new File(data.getRoot(), "sso/config.xml");
        // A fresh temporary folder has no sso/ directory, and without it Files.write would fail
        // because the parent does not exist.
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "<SSOConfig><Account Type=\"BELRAVEL\"/><Account Type=\"FACEBOOK\"/></SSOConfig>"
                .getBytes(StandardCharsets.UTF_8));
        server = new FeedServer(data.getRoot(), 8080).start();
        // Keeps the config object from before initialization so the wait below can tell when a new
        // one has been assigned. The check is by reference, so any newly set object ends the wait.
        SSOConfigData before = BelravelAccountManager.getSSOConfig();
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
        // Initialization loads the config in the background, so this polls until the manager's
        // config reference changes.
        RosterScreens.waitFor(() -> BelravelAccountManager.getSSOConfig() != before);
        RegistrationData user = new RegistrationData(AuthenticationType.BELRAVEL);
        user.setEmail("fan@example.com");
        user.setPassword("Pass1234");
        user.setFirst("Fan");
        user.setLast("One");
        BelravelAccountManager.registerUser(user, null);
        // The test body expects the BELRAVEL account to show as linked, so the user must be
        // authenticated before setUp returns.
        RosterScreens.waitFor(BelravelAccountManager::isUserAuthenticated);
    }

    @After
    public void tearDown() throws Exception {
        // Logs out synchronously, so the signed-in state is cleared before the server goes away
        // and before the next test starts.
        BelravelAccountManager.logoutSync(RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void listsTheConfigsAccountsWithWhetherEachIsLinked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkAccountActivity.class);
        // The extra key must match the one LinkAccountActivity reads. The config passed is the one
        // the manager loaded in setUp.
        intent.putExtra("LinkAccountActivity accounts config", BelravelAccountManager.getSSOConfig());
        // setup() runs the activity through create, start and resume, so the list is built before
        // it is read.
        LinkAccountActivity screen = Robolectric.buildActivity(LinkAccountActivity.class, intent).setup().get();
        ViewGroup list = screen.findViewById(R.id.table_list_frame);

        String linked = screen.getString(R.string.link_account_linked);
        String notLinked = screen.getString(R.string.link_account_not_linked);
        // Each account contributes its type and then its state, in config order. The state strings
        // come from resources, so a wording change does not break the check.
        assertEquals(Arrays.asList("BELRAVEL", linked, "FACEBOOK", notLinked), RosterScreens.texts(list));

        // a linked account opens nothing; an unlinked one the settings sign-on landing page
        list.getChildAt(0).performClick();
        // getNextStartedActivity gives null when nothing was started, which is how clicking a
        // linked row is shown to do nothing.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent landing = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BelravelAccountManager.LANDING_ACTIVITY, landing.getComponent().getClassName());
        // String.valueOf lets the check pass whether the extra holds the enum itself or its name.
        assertEquals(SSOConfigData.SSOFeatureType.SETTINGS.name(), String.valueOf(landing.getSerializableExtra("sso feature id")));
    }
}
