/*
 * Resolves sign-on related links through YCUrlResolver with DO_NOT_LAUNCH, so each call returns
 * the Intent it would start, and asserts that intent's target screen and extras. setUp serves a
 * config in which four features each require a BELRAVEL account, applies SignOnTestSetup, and only
 * then builds a plain host activity. Gated features land on SSOLandingActivity with their feature
 * id and the untouched link. The MEDIA_LIST and skip-sign-in links open their own screens, and an
 * SSO_GATE action goes to the home screen from a plain activity but is shown as a fragment over an
 * app screen.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.SSOLandingActivity;
import com.belravel.nba.mobile.accounts.SSOWebActivity;
import com.belravel.nba.mobile.accounts.SignOnTestSetup;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-on resolvers' links resolved through the app's YCUrlResolver, with a signed-out user
 * and the sign-on config (served on this machine) gating loyalty, Appetize, experiences and media.
 */
@RunWith(RobolectricTestRunner.class)
public class SSOResolversTest {

    /**
     * Each Feature Id here is the string that landing intents are expected to carry as
     * EXTRA_FEATURE_ID, for example LOYALTY for both the AMEX and hub links.
     */
    private static final String CONFIG = "<SSOConfig>"
            + "<Feature Id=\"LOYALTY\"><RequiredAccount Type=\"BELRAVEL\"/></Feature>"
            + "<Feature Id=\"APPETIZE\"><RequiredAccount Type=\"BELRAVEL\"/></Feature>"
            + "<Feature Id=\"EXPERIENCE\"><RequiredAccount Type=\"BELRAVEL\"/></Feature>"
            + "<Feature Id=\"MEDIA\"><RequiredAccount Type=\"BELRAVEL\"/></Feature>"
            + "</SSOConfig>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private Activity activity;

    /**
     * The config is served and the sign-on setup applied before the host activity is built, so
     * both are in place when that activity starts.
     */
    @Before
    public void setUp() throws Exception {
        feeds.serve("/sso/config", CONFIG);
        SignOnTestSetup.use();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * DO_NOT_LAUNCH makes the resolver return the Intent instead of starting it, with the plain
     * activity as the context.
     */
    private Intent resolve(String link) {
        return YCUrlResolver.get().resolveUrl(new YCUrl(link), activity, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }

    /**
     * Checks the landing screen, the gated feature id and the original link, compared as the full
     * string including its encoded query.
     */
    private static void assertLanding(Intent intent, String feature, String link) {
        assertEquals(SSOLandingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(feature, intent.getStringExtra(SSOLandingActivity.EXTRA_FEATURE_ID));
        assertEquals(link, intent.getStringExtra(SSOLandingActivity.EXTRA_FEATURE_YC_URL));
    }

    @Test
    public void eachGatedFeatureAsksASignedOutUserToSignIn() {
        // The query values arrive decoded: linkLabel SEE%20POINTS becomes "SEE POINTS" and title
        // becomes the title extra.
        String amex = "yc://feature/AMEX_LOYALTY_PAGE?title=Rewards&linkLabel=SEE%20POINTS";
        Intent intent = resolve(amex);
        assertLanding(intent, "LOYALTY", amex);
        assertEquals("SEE POINTS", intent.getStringExtra("Extra default button link label"));
        assertEquals("Rewards", intent.getStringExtra("YinzMenuActivity title param"));

        String appetize = "yc://feature/APPETIZE_ORDERS?title=Food";
        assertLanding(resolve(appetize), "APPETIZE", appetize);

        String experience = "yc://feature/EXPERIENCE?url=http%3A%2F%2F127.0.0.1%2Fvr&title=Courtside";
        intent = resolve(experience);
        assertLanding(intent, "EXPERIENCE", experience);
        assertEquals("http://127.0.0.1/vr", intent.getStringExtra("YinzMenuActivity url param"));

        String hub = "yc://feature/LOYALTY_USER_HUB?title=Hub";
        intent = resolve(hub);
        assertLanding(intent, "LOYALTY", hub);
        // The hub link gives no linkLabel, yet the intent carries "GO TO HUB", so that label is
        // supplied when the link has none.
        assertEquals("GO TO HUB", intent.getStringExtra("Extra default button link label"));
    }

    @Test
    public void authLockoutForAFeatureOpensTheLandingPage() {
        // The link names featureID=MEDIA, but the landing intent's feature id is the empty string;
        // only the title is carried over.
        Intent intent = resolve("yc://feature/YC_AUTH_LOCKOUT?featureID=MEDIA&title=Members");

        assertEquals(SSOLandingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra(SSOLandingActivity.EXTRA_FEATURE_ID));
        assertEquals("Members", intent.getStringExtra("YinzMenuActivity title param"));
    }

    @Test
    public void mediaWithoutAGateOpensTheMediaScreenWithTheLinksQuery() {
        // includeLiveMedia=1 turns into a true boolean extra, and the raw query is also kept
        // inside the param string.
        Intent intent = resolve("yc://feature/MEDIA_LIST?title=Videos&includeLiveMedia=1");

        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Videos", intent.getStringExtra("YinzMenuActivity title param"));
        assertTrue(intent.getBooleanExtra("Media Activity extra include live media seg button", false));
        assertTrue(intent.getStringExtra("Media Activity param string").contains("includeLiveMedia=1"));
    }

    @Test
    public void ssoWebOpensTheSignedInWebScreenWhenSignInIsSkipped() {
        // skipSSO=true gives SSOWebActivity rather than the landing page; sendTicketLoggedOut
        // becomes a boolean extra and url is decoded.
        Intent intent = resolve("yc://feature/SSO_WEB?featureID=MEDIA&skipSSO=true&sendTicketLoggedOut=true&url=http%3A%2F%2F127.0.0.1%2Fclub");

        assertEquals(SSOWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(SSOWebActivity.EXTRA_SEND_TICKET_LOGGED_OUT, false));
        assertEquals("http://127.0.0.1/club", intent.getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void ssoGateOutsideTheAppsScreensOpensTheHomeScreenWithTheLink() {
        // allowUrl holds a nested yc link, percent-encoded so that its own characters stay inside
        // that one parameter.
        String link = "yc://action/SSO_GATE?gateId=g1&allowUrl=yc%3A%2F%2Ffeature%2FNEWS&allowOnFailure=true";
        Intent intent = resolve(link);

        // A plain Activity is not one of the app's screens, so the link is handed to the home
        // screen unchanged as the intent's data.
        assertEquals(NBAHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void ssoGateInAScreenOfTheAppShowsTheGateOverIt() {
        // Built from the SETTINGS link's intent, so the screen starts the way the resolver would
        // open it.
        ApplicationSettingsActivity screen = Robolectric.buildActivity(ApplicationSettingsActivity.class, Links.open("yc://feature/SETTINGS")).setup().get();
        YCUrlResolver.get().resolveUrl(new YCUrl("yc://action/SSO_GATE?gateId=g1"), screen, URLResolver.LaunchType.DO_NOT_LAUNCH);
        // the gate's transaction alone: the main looper stays paused, so the gate's answer (which closes it) waits
        screen.getSupportFragmentManager().executePendingTransactions();

        // Once its transaction has run, the gate fragment is added and its view sits directly in
        // sso_wrapper_container.
        assertTrue(screen.ssoFragment.isAdded());
        assertEquals(screen.findViewById(R.id.sso_wrapper_container), screen.ssoFragment.getView().getParent());
    }
}
