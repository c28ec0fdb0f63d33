/*
 * Checks the account manager against a sign-on server run through FeedServerRule. Segmentation
 * tokens come from the segmentation_token path, and the config path supplies accounts, workflows,
 * feature rules and the settings gate. setUp installs a dispatcher that serves ssoConfig once a
 * test sets it, hands out queued token answers one per request while recording those requests, and
 * returns 404 for anything else. It then initializes the manager. The shared fields are concurrent
 * or volatile because the server answers on its own thread.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.data.SSOGateConfigData;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BelravelAccountManagerTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /** The sign-on server's answers to segmentation_token, in order (the config it is asked for at start is not there). */
    private final ConcurrentLinkedQueue<MockResponse> tokenAnswers = new ConcurrentLinkedQueue<>();
    /**
     * Each segmentation_token request, in arrival order, so a test can inspect what the manager
     * actually sent.
     */
    private final ConcurrentLinkedQueue<RecordedRequest> tokenRequests = new ConcurrentLinkedQueue<>();
    /** The sign-on config the server gives (404 while null). */
    private volatile String ssoConfig;

    @Before
    public void setUp() throws Exception {
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Checked first, so a config request is served only after a test sets ssoConfig;
                // until then it falls through to the 404 below.
                if (request.getRequestUrl().encodedPath().equals("/sso/config") && ssoConfig != null) return new MockResponse().setBody(ssoConfig);
                if (!request.getRequestUrl().encodedPath().equals("/sso/segmentation_token")) return new MockResponse().setResponseCode(404);
                tokenRequests.add(request);
                // poll gives null once the queue is empty, so any extra token request also gets
                // 404.
                MockResponse answer = tokenAnswers.poll();
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // The dispatcher must already be installed here, because initialization may contact the
        // server.
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
    }

    @Test
    public void segmentationTokenComesFromTheSignOnServer() throws Exception {
        tokenAnswers.add(new MockResponse().setBody("<SegmentationToken Token=\"seg-42\"/>"));
        // Queued second, so the next token request after seg-42 receives a server error.
        tokenAnswers.add(new MockResponse().setResponseCode(500));

        // toBlocking().single() blocks this thread until the observable delivers its one value.
        SegmentationToken token = BelravelAccountManager.getSegmentationTokenObservable().toBlocking().single();
        // Polled only after the blocking call, so the first token request has already been
        // recorded by then.
        RecordedRequest request = tokenRequests.poll();

        assertEquals("/sso/segmentation_token", request.getRequestUrl().encodedPath());
        assertEquals("seg-42", token.getToken());
        // a failed answer gives no token (Config then asks the feeds without one)
        assertNull(BelravelAccountManager.getSegmentationTokenObservable().toBlocking().single());
        // the last token given is kept for the card list
        assertEquals("seg-42", BelravelAccountManager.getCachedSegmentationTokenStringObservable().toBlocking().single());
    }

    @Test
    public void theSignOnConfigGivesEachFeaturesAccountsAndTheSettingsGate() throws Exception {
        ssoConfig = "<SSOConfig>"
                + "<Account Type=\"BELRAVEL\"/><Account Type=\"FACEBOOK\" Permissions=\"email, public_profile\"/>"
                + "<Workflow Type=\"BELRAVEL_LOGIN\" LinkAccounts=\"true\"/><Workflow Type=\"FACEBOOK\" LinkAccounts=\"true\"/>"
                + "<Workflow Type=\"ANONYMOUS\"/>"
                + "<Feature Id=\"settings\"><OptionalAccount Type=\"FACEBOOK\"/>"
                + "<Promo Title=\"Sign in\"><Button Type=\"BELRAVEL_LOGIN\" Label=\"Log in\"/><Extra Key=\"show_skip_button\" Value=\"true\"/></Promo></Feature>"
                + "<Gate SettingsMode=\"DYNAMIC\" SettingsLoginUrl=\"yc://feature/login\"/>"
                + "</SSOConfig>";
        // Kept so the loop below can detect, by reference, when a new config object replaces it.
        SSOConfigData before = BelravelAccountManager.getSSOConfig();
        BelravelAccountManager.loadSSOConfig();
        // Waits at most 100 times 50 ms, five seconds in all, because the new config appears after
        // loadSSOConfig returns. If it never arrives, the assertions run on the old config and
        // fail.
        for (int i = 0; i < 100 && BelravelAccountManager.getSSOConfig() == before; i++) Thread.sleep(50);

        SSOConfigData config = BelravelAccountManager.getSSOConfig();
        // Two Account elements give two accounts. The FACEBOOK Permissions text "email,
        // public_profile" becomes two entries, split at the comma and trimmed.
        assertEquals(2, config.accounts.size());
        assertEquals(Arrays.asList("email", "public_profile"), config.getAccount(AuthenticationType.FACEBOOK).permissions);
        // BELRAVEL_LOGIN and FACEBOOK have LinkAccounts true and ANONYMOUS has none, which gives
        // 2.
        assertEquals(2, config.getNumberOfWorflowsWithLinkAccountsEnabled());
        SSOConfigData.FeatureConfig settings = BelravelAccountManager.getFeatureConfig(SSOConfigData.SSOFeatureType.SETTINGS);
        assertEquals(AuthenticationType.FACEBOOK, settings.optionalAccounts.get(0).type);
        // The upper-case name SETTINGS is expected to find the feature declared with Id settings;
        // its first Button supplies the label.
        assertEquals("Log in", BelravelAccountManager.getLandingPromoConfig("SETTINGS").buttons.get(0).label);
        // The extra's Value text "true" must come back as Boolean.TRUE, not as the string.
        assertEquals(Boolean.TRUE, settings.promo.extraData.get("show_skip_button"));
        // a feature the config does not name needs no account
        assertEquals(0, BelravelAccountManager.getFeatureConfig(SSOConfigData.SSOFeatureType.LOYALTY).requiredAccounts.size());
        assertEquals(SSOGateConfigData.SettingsMode.DYNAMIC, BelravelAccountManager.getSsoGateConfigData().getSettingsMode());
        assertEquals("yc://feature/login", BelravelAccountManager.getSsoGateConfigData().getSettingsLoginUrl());
    }
}
