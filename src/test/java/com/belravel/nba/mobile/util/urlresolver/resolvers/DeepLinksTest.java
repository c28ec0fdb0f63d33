/*
 * Resolves each kind of deep link through the shared YCUrlResolver from a bare activity, then
 * checks what comes back or what happens. That means dialogs for alerts, intents for feature
 * screens and actions, and started tabs for in-app browser links. resolve() passes DO_NOT_LAUNCH,
 * so most tests inspect the returned intent. A null return together with a shown dialog or a
 * started activity marks links that act directly. Robolectric's package manager shadow decides
 * which external links find an app. The league screens resolve only after
 * IntegrationInitializer.init has run on the activity.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.SubMenuActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Each deep link resolved through the app's YCUrlResolver, as its screens and menus resolve them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent resolve(String link) {
        // DO_NOT_LAUNCH means a returned intent is only built, not started, so later
        // getNextStartedActivity checks see only what a link started on its own.
        return YCUrlResolver.get().resolveUrl(new YCUrl(link), activity, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }

    @Test
    public void alertShowsItsTitleAndDescriptionOrTheGenericTitle() {
        // The alert link returns null and shows a dialog instead. Its percent-encoded description
        // is decoded into the message.
        assertNull(resolve("yc://feature/ALERT?title=Gates&description=Gates%20open%20at%206"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gates open at 6", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        resolve("yc://feature/ALERT?description=Rain%20delay");
        // With no title parameter, the dialog title falls back to Alert.
        assertEquals("Alert", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void externalAppOpensTheInstalledAppAtItsLink() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tickets";
        // Installing a package with the link's packageName makes that app count as present. The
        // intent then carries the decoded androidAppUrl, not appUrl.
        Shadows.shadowOf(activity.getPackageManager()).installPackage(info);

        Intent intent = resolve("yc://feature/EXTERNAL_APP?packageName=com.example.tickets&androidAppUrl=tickets%3A%2F%2Fevent%2F7&appUrl=other%3A%2F%2Fx");

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tickets://event/7", intent.getDataString());
    }

    @Test
    public void phoneCallActionDialsTheNumber() {
        // The bare number becomes a tel: URI with ACTION_DIAL, which opens the dialer with the
        // number but does not place the call.
        Intent intent = resolve("yc://action/PHONE_CALL?url=4125550100");

        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:4125550100", intent.getDataString());
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachFeatureLinkOpensItsScreenWithTheLinksParameters() {
        // The id and title query parameters become the id and title extras, decoded.
        Intent intent = resolve("yc://feature/NEWS?id=a7&title=Top%20Story");
        assertEquals(com.belravel.nba.mobile.media.news.NewsActivity.class.getName(), name(intent));
        assertEquals("a7", intent.getStringExtra("YinzMenuActivity id param"));
        assertEquals("Top Story", intent.getStringExtra("YinzMenuActivity title param"));

        // defaultType is passed on as the feedback type extra.
        intent = resolve("yc://feature/FEEDBACK?defaultType=app");
        assertEquals(com.belravel.nba.mobile.feedback.FeedbackActivity.class.getName(), name(intent));
        assertEquals("app", intent.getStringExtra("feedback type"));

        // The read defaults to false, so this passes only if IncludeLiveMedia=true set the live
        // extra.
        intent = resolve("yc://feature/LIVE_MEDIA?IncludeLiveMedia=true");
        assertEquals(com.belravel.nba.mobile.media.MediaActivity.class.getName(), name(intent));
        assertTrue(intent.getBooleanExtra("Media Activity extra is live", false));

        intent = resolve("yc://feature/CARDS_HOME?title=Today");
        assertEquals(NBAHomeActivity.class.getName(), name(intent));
        // The flags are exactly CLEAR_TOP with SINGLE_TOP, so an existing home screen is brought
        // forward rather than a new one stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertEquals("Today", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_TITLE));

        intent = resolve("yc://feature/DRAFT?id=2026");
        assertEquals(com.belravel.nba.mobile.draft.results.DraftResultsActivity.class.getName(), name(intent));
        assertEquals("2026", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_ID));
        // DRAFT with an id and DRAFT_LIST without one open the same screen.
        assertEquals(name(intent), name(resolve("yc://feature/DRAFT_LIST")));

        intent = resolve("yc://feature/EMOJI");
        assertEquals(com.belravel.nbamoji.EmojiSelectionActivity.class.getName(), name(intent));
        // The emoji screen gets the app's base url from resources, not from the link.
        assertEquals(activity.getString(R.string.config_base_url), intent.getStringExtra("YinzEmoji Config Server URL"));

        // the app's start turns the redesigned feature pages on
        intent = resolve("yc://feature/GALLERY?id=g1&type=MEDIA&date=2026-12-01");
        assertEquals(com.belravel.nba.mobile.media.photos.RedesignPhotoGridThumbsActivity.class.getName(), name(intent));
        assertEquals("MEDIA", intent.getStringExtra("Photo thumbs activity extra gallery type"));
        assertEquals("2026-12-01", intent.getStringExtra("Photo thumbs activity extra date"));
        // The path extra is a fixed prefix and does not include the id g1.
        assertEquals("Media/Gallery/", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_PATH));

        intent = resolve("yc://feature/BOX?id=g9");
        assertEquals(com.belravel.nba.mobile.gamestats.GameStatsTabActivity.class.getName(), name(intent));
        assertEquals("g9", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_ID));
        // isNCAABasketball=true switches BOX from the stats tab screen to the box score screen.
        assertEquals(com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity.class.getName(), name(resolve("yc://feature/BOX?id=g9&isNCAABasketball=true")));

        // The encoded url parameter is decoded before it goes into the web screen's url extra.
        intent = resolve("yc://feature/WEB?url=http%3A%2F%2Flocalhost%2Fpromo&title=Promo");
        assertEquals(WebActivity.class.getName(), name(intent));
        assertEquals("http://localhost/promo", intent.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("Promo", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_TITLE));

        // HUB_URL is a static that outlives this test. It is set only around the resolve and
        // cleared before any assertion can throw.
        LoyaltyManager.HUB_URL = "http://127.0.0.1:8080/rewards/hub";
        intent = resolve("yc://feature/LOYALTY_LAND?majorResource=REWARDS");
        LoyaltyManager.HUB_URL = "";
        assertEquals(WebActivity.class.getName(), name(intent));
        // The web url comes from HUB_URL, not from the link, and majorResource is passed as its
        // own extra.
        assertEquals("http://127.0.0.1:8080/rewards/hub", intent.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("REWARDS", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_MAJOR_RES));
    }

    @Test
    public void externalWebOpensTheUrlOnlyWhenSomeAppCanShowIt() {
        // No app is registered for the url yet, so EXTERNAL returns null.
        assertNull(resolve("yc://feature/EXTERNAL?url=http%3A%2F%2Flocalhost%2Fshop"));

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // This registers an app for exactly this view intent, so the same url now finds a handler.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/shop")), browser);
        Intent intent = resolve("yc://feature/BROWSER?url=http%3A%2F%2Flocalhost%2Fshop");

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/shop", intent.getDataString());
        // the external URL action too: a link some app opens, and nothing for one no app opens
        assertEquals("http://localhost/shop", resolve("yc://action/EXTERNAL_URL?url=http%3A%2F%2Flocalhost%2Fshop&majorResource=SHOP").getDataString());
        // No app handles the nosuchscheme url, so the action returns null.
        assertNull(resolve("yc://action/EXTERNAL_URL?url=nosuchscheme%3A%2F%2Fx&majorResource=SHOP"));
    }

    @Test
    public void internalBrowserOpensATabForALinkWithOrWithoutAResource() {
        // INTERNAL_BROWSER starts the tab itself and returns null, even under DO_NOT_LAUNCH.
        assertNull(resolve("yc://feature/INTERNAL_BROWSER?url=http%3A%2F%2Flocalhost%2Fshop&majorResource=SHOP"));
        Intent tab = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://localhost/shop", tab.getDataString());

        // CHROME, with no majorResource, also starts a tab for the decoded url.
        assertNull(resolve("yc://feature/CHROME?url=http%3A%2F%2Flocalhost%2Fshop"));
        assertEquals("http://localhost/shop", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void launchOverrideResolvesItsSupportedLinkWithTheSlide() {
        // The inner link is encoded so it stays a single url parameter. slideID ends up appended
        // to the inner link, as the backup extra shows.
        Intent intent = resolve("yc://action/LAUNCH_OVERRIDE?url=" + Uri.encode("yc://feature/WEB?url=promo") + "&slideID=4");

        assertEquals(WebActivity.class.getName(), name(intent));
        assertEquals("yc://feature/WEB?url=promo&slideID=4", intent.getStringExtra(AbstractYcUrlResolver.EXTRA_YCURL_BACKUP));
        // An inner link with a feature no resolver claims gives null.
        assertNull(resolve("yc://action/LAUNCH_OVERRIDE?url=" + Uri.encode("yc://feature/NO_SUCH_FEATURE")));
    }

    @Test
    public void dLeagueLinksOpenTheirScreensOnceTheHomeScreenRegistersThem() {
        new IntegrationInitializer().init(activity);

        assertEquals(com.belravel.nba.mobile.application.teams.DLeagueTeamListActivity.class.getName(), name(resolve("yc://feature/TEAM_LIST")));
        assertEquals(com.belravel.nba.mobile.application.players.DLeaguePlayerListActivity.class.getName(), name(resolve("yc://feature/PLAYER_LIST")));
        assertEquals(com.belravel.nba.mobile.application.players.prospect.DLeagueProspectWatchActivity.class.getName(), name(resolve("yc://feature/PROSPECT_WATCH")));
        assertEquals(com.belravel.nba.mobile.application.personalization.DLeaguePersonalizationActivity.class.getName(), name(resolve("yc://feature/FAV_PLAYER")));
    }

    @Test
    public void dLeagueTransactionsPassTheLinksPathAndTitleOnly() {
        new IntegrationInitializer().init(activity);
        // The path parameter is decoded. Only path and title are copied, so no major resource
        // extra is set.
        Intent intent = resolve("yc://feature/TRANSACTIONS?path=DLeague%2FTransactions&title=Moves");

        assertEquals(com.belravel.nba.mobile.application.players.transaction.DLeagueTransactionActivity.class.getName(), name(intent));
        assertEquals("DLeague/Transactions", intent.getStringExtra("d league transaction loading path"));
        assertEquals("Moves", intent.getStringExtra("d league transactions title"));
        assertFalse(intent.hasExtra("d league major resource"));
    }

    @Test
    public void favoriteTeamActionOpensItsLaunchLink() {
        new IntegrationInitializer().init(activity);
        // Without launchURL the favorite team action returns null.
        assertNull(resolve("yc://action/FAV_TEAM?name=PIT"));
        // as a screen resolves it: its target opens once
        Intent intent = YCUrlResolver.get().resolveUrl("yc://action/FAV_TEAM?name=PIT&launchURL=" + Uri.encode("yc://feature/TEAM_LIST"), activity);

        assertEquals(com.belravel.nba.mobile.application.teams.DLeagueTeamListActivity.class.getName(), name(intent));
        // The target was started once: the next poll matches it, and a second finds nothing.
        assertEquals(name(intent), name(Shadows.shadowOf(activity).getNextStartedActivity()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuOpenActionOpensTheMenuOfAMenuScreen() {
        // A menu screen built without an intent; its left drawer starts closed.
        SubMenuActivity screen = Robolectric.buildActivity(SubMenuActivity.class).setup().get();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));

        // MENU_OPEN acts on the given screen and returns null.
        assertNull(YCUrlResolver.get().resolveUrl(new YCUrl("yc://action/MENU_OPEN"), screen, URLResolver.LaunchType.DO_NOT_LAUNCH));
        // A second of looper time plus a forced computeScroll lets the drawer's open animation
        // advance, so isDrawerVisible sees it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        drawer.computeScroll();

        assertTrue(drawer.isDrawerVisible(Gravity.LEFT));
    }
}
