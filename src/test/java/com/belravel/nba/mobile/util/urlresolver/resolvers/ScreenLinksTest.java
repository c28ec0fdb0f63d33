/*
 * Checks that yc links resolve to the right screens with the right extras along three routes. A
 * table of links is resolved with Links.open, and each returned intent is checked for its screen
 * class and string extras. Rows of the settings screen's side menu are clicked, and each started
 * activity is compared in order. An outside ACTION_VIEW intent for a yc link is checked to resolve
 * to the home screen, to forward to the linked screen exactly once after the main looper idles,
 * and to leave the cards list showing.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.belravel.nba.mobile.accounts.SSOAgeCheckActivity;
import com.belravel.nba.mobile.accounts.register.AflSSOLandingActivity;
import com.belravel.nba.mobile.audio.FightSongActivity;
import com.belravel.nba.mobile.calendar.LeagueCalendarActivity;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;
import com.belravel.nba.mobile.calendar.events.VenueCalendarActivity;
import com.belravel.nba.mobile.cheerleaders.calendar.CheerleaderCalendarActivity;
import com.belravel.nba.mobile.cheerleaders.media.CheerleaderMediaActivity;
import com.belravel.nba.mobile.custom.was.WallActivity;
import com.belravel.nba.mobile.draft.analysis.TeamAnalysisActivity;
import com.belravel.nba.mobile.fantasy.tracker.FantasyTrackerActivity;
import com.belravel.nba.mobile.gameday.activity.CardOptionsChooserActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NHLBoxScoreActivity;
import com.belravel.nba.mobile.gamestats.drive.DriveActivity;
import com.belravel.nba.mobile.gamestats.plays.NCAAPlayByPlayActivity;
import com.belravel.nba.mobile.gamestats.preview.PreviewActivity;
import com.belravel.nba.mobile.gamestats.recap.RecapActivity;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nba.mobile.injury.redesigninjury.view.RedesignInjuriesActivity;
import com.belravel.nba.mobile.leaders.LeadersActivity;
import com.belravel.nba.mobile.leaguescores.LeagueScoreActivity;
import com.belravel.nba.mobile.live.cameras.CameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.media.audio.AudioDownloadActivity;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.photos.submit.PhotoSubmitActivity;
import com.belravel.nba.mobile.media.filter.FilterMediaActivity;
import com.belravel.nba.mobile.media.news.GameNewsActivity;
import com.belravel.nba.mobile.messages.MessageActivity;
import com.belravel.nba.mobile.personalization.activity.FavoritePlayerMediaFeedActivity;
import com.belravel.nba.mobile.personalization.activity.PersonalizationWrapperActivity;
import com.belravel.nba.mobile.player.AflPlayerActivity;
import com.belravel.nba.mobile.qr.QrActivity;
import com.belravel.nba.mobile.radio.WatchListenPopupActivity;
import com.belravel.nba.mobile.reporting.NotificationActivity;
import com.belravel.nba.mobile.roster.CFLRosterActivity;
import com.belravel.nba.mobile.roster.RedesignedRosterActivity;
import com.belravel.nba.mobile.roster.TableRosterActivity;
import com.belravel.nba.mobile.schedule.ScheduleActivity;
import com.belravel.nba.mobile.scores.ScoresActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.application.EnvironmentSettingsActivity;
import com.belravel.nba.mobile.settings.application.LeagueApplicationSettingsActivity;
import com.belravel.nba.mobile.standings.StandingsActivity;
import com.belravel.nba.mobile.standings.StandingsFilterActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.player.RedesignPlayerActivity;
import com.belravel.nba.mobile.statistics.team.DrawActivity;
import com.belravel.nba.mobile.tickets.TicketsActivity;
import com.belravel.nba.mobile.tickets.hub.ExclusiveContentHomeActivity;
import com.belravel.nba.mobile.tickets.hub.STHBarcodeActivity;
import com.belravel.nba.mobile.tickets.hub.TicketHubHomeActivity;
import com.belravel.nba.mobile.timeline.TimelineActivity;
import com.belravel.nba.mobile.transactions.view.RedesignTransactionsActivity;
import com.belravel.nba.mobile.uber.UberMapActivity;
import com.belravel.nba.mobile.util.SubMenuActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.wallpapers.WallpaperActivity;
import com.belravel.nba.mobile.web.BlockingWebActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The links that open the screens nothing else opens, the side menu's entries and the links that screens emit: each
 * resolved from the started app starts its screen with the link's parameters under the extras that the screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLinksTest {

    /**
     * Extra keys that many screens share, reused in table rows so each pair names the key the
     * screen reads.
     */
    private static final String ID = "YinzMenuActivity id param";
    private static final String URL = "YinzMenuActivity url param";
    private static final String TITLE = "YinzMenuActivity title param";
    private static final String PATH = "YinzMenuActivity path param";

    /** The link, its screen, then the extras (key, value) that the screen gets. */
    private static final Object[][] LINKS = {
            {"yc://feature/SCORES", ScoresActivity.class},
            {"yc://feature/SCHEDULE", ScheduleActivity.class},
            {"yc://feature/STANDINGS?title=LADDER", StandingsTabActivity.class, TITLE, "LADDER", "Standings page title", "LADDER"},
            {"yc://feature/SETTINGS", ApplicationSettingsActivity.class},
            {"yc://feature/GAME_LEADERS?id=G1", LeadersActivity.class, ID, "G1"},
            {"yc://feature/INJ?gameID=G1", RedesignInjuriesActivity.class},
            {"yc://feature/CAMS_LIVE?path=/Live/Cameras/Rewind&title=REWIND", FencedCameraSelectionActivity.class,
                    PATH, "/Live/Cameras/Rewind", "key_path", "/Live/Cameras/Rewind", TITLE, "REWIND"},
            {"yc://feature/DOC_VIEWER/?url=http://127.0.0.1/rules.pdf", WebActivity.class, URL, "http://127.0.0.1/rules.pdf"},
            {"yc://feature/MESSAGES", MessageActivity.class},
            {"yc://feature/MEDIA_FILTER?title=Draft&tag=draft", FilterMediaActivity.class, TITLE, "Draft"},
            {"yc://feature/GAME_NEWS?id=g7", GameNewsActivity.class, ID, "g7"},
            {"yc://feature/LEAGUE_SCORES?id=r1&title=FIXTURES", LeagueScoreActivity.class,
                    "fixture activity default id", "r1", "fixture activity title", "FIXTURES"},
            {"yc://feature/STANDINGS_GROUPS", StandingsActivity.class},
            {"yc://feature/STANDINGS_FILTER", StandingsFilterActivity.class},
            {"yc://feature/LEAGUE_SETTINGS", LeagueApplicationSettingsActivity.class},
            {"yc://feature/ENVIRONMENT", EnvironmentSettingsActivity.class},
            {"yc://feature/PLAYER_LANDING?id=7", RedesignPlayerActivity.class, ID, "7"},
            {"yc://feature/LEAGUE_TRANSACTIONS", RedesignTransactionsActivity.class},
            {"yc://feature/ROSTER?title=Roster", RedesignedRosterActivity.class, TITLE, "Roster"},
            {"yc://feature/TABLE_ROSTER", TableRosterActivity.class},
            {"yc://feature/CFL_ROSTER?params=team%3DBCL", CFLRosterActivity.class, "CFL Roster Activity param string", "team=BCL"},
            {"yc://feature/HIGHLIGHTS?id=g1&showOverlay=yes", HighlightActivity.class, ID, "g1", "EXTRA_SHOW_OVERLAY", "yes"},
            {"yc://feature/CAMERAS?id=r1", CameraSelectionActivity.class, "Camera seelction extra replay id", "r1"},
            {"yc://feature/SHOT_TRACKER?id=B2", ShotTrackerActivity.class, ID, "B2"},
            {"yc://feature/DRIVES?id=G7", DriveActivity.class, ID, "G7"},
            {"yc://feature/TIMELINE?id=G5", TimelineActivity.class, ID, "G5"},
            {"yc://feature/PREVIEW?id=g9", PreviewActivity.class, ID, "g9"},
            {"yc://feature/RECAP?id=g7", RecapActivity.class, ID, "g7"},
            {"yc://feature/NCAA_PLAYS?id=C4", NCAAPlayByPlayActivity.class, ID, "C4"},
            {"yc://feature/NHL_BOX?id=N1", NHLBoxScoreActivity.class, ID, "N1"},
            {"yc://feature/AFL_PLAYER?id=7", AflPlayerActivity.class, "player activity player id", "7"},
            {"yc://feature/AFL_SIGN_ON?featureID=SETTINGS&featureUrl=" + Uri.encode("yc://feature/SETTINGS"), AflSSOLandingActivity.class,
                    "AflSSOLandingActivity Extra Feature Id", "SETTINGS", "AflSSOLandingActivity Extra YC Url", "yc://feature/SETTINGS"},
            {"yc://feature/DRAW?id=9", DrawActivity.class, "Team Id", "9"},
            {"yc://feature/CHEERLEADERS", CheerleaderMediaActivity.class},
            {"yc://feature/CHEERLEADER_CALENDAR", CheerleaderCalendarActivity.class},
            {"yc://feature/LEAGUE_CALENDAR", LeagueCalendarActivity.class},
            {"yc://feature/EVENTS", EventsListActivity.class},
            {"yc://feature/VENUE_CALENDAR", VenueCalendarActivity.class},
            {"yc://feature/TICKET_HUB?url=http://127.0.0.1/hub&service=VERITIX", TicketHubHomeActivity.class,
                    URL, "http://127.0.0.1/hub", "Ticket hub home activity extra service", "VERITIX"},
            {"yc://feature/EXCLUSIVE", ExclusiveContentHomeActivity.class},
            {"yc://feature/STH_CARD?url=" + Uri.encode("http://127.0.0.1/card?season=2026"), STHBarcodeActivity.class,
                    "barcode url for item", "http://127.0.0.1/card?season=2026"},
            {"yc://feature/TICKETS?url=http://127.0.0.1/tickets", TicketsActivity.class, URL, "http://127.0.0.1/tickets"},
            {"yc://feature/FANTASY?title=FANTASY", FantasyTrackerActivity.class, TITLE, "FANTASY"},
            {"yc://feature/LOCATOR?id=7", WebLocatorActivity.class, "extra venue id", "7"},
            {"yc://feature/FIGHT_SONG?songUrl=http://127.0.0.1/fight.mp3&lyricsUrl=http://127.0.0.1/fight.txt&songTitle=Fight%20On",
                    FightSongActivity.class, "fight song activity song url extra", "http://127.0.0.1/fight.mp3",
                    "fight song activity lyrics url extra", "http://127.0.0.1/fight.txt", "fight song activity song title extra", "Fight On"},
            {"yc://feature/WALLPAPERS", WallpaperActivity.class},
            {"yc://feature/PHOTO_SUBMIT", PhotoSubmitActivity.class},
            {"yc://feature/WALL", WallActivity.class},
            {"yc://feature/QR", QrActivity.class},
            {"yc://feature/RIDE_SHARE?title=Ride%20Share&path=Venue/RideShare", UberMapActivity.class, TITLE, "Ride Share", PATH, "Venue/RideShare"},
            {"yc://feature/WATCH_LISTEN?path=WatchListen", WatchListenPopupActivity.class, "path", "WatchListen"},
            {"yc://feature/RINGTONES?title=Ringtones", AudioDownloadActivity.class, TITLE, "Ringtones"},
            {"yc://feature/GAME_BLOG?id=9", BlogActivity.class, "blog article extra article id", "9", "blog article extra type", "GAME"},
            {"yc://feature/REPORT_PROBLEM?url=http://127.0.0.1/report", NotificationActivity.class, URL, "http://127.0.0.1/report"},
            {"yc://feature/SUBMENU?url=http://127.0.0.1/submenu", SubMenuActivity.class, URL, "http://127.0.0.1/submenu"},
            {"yc://feature/DRAFT_ANALYSIS?id=VIP&title=VIPERS", TeamAnalysisActivity.class, ID, "VIP", TITLE, "VIPERS"},
            {"yc://feature/PERSONALIZATION?id=Onboarding&slideID=teams", PersonalizationWrapperActivity.class,
                    "Personalization Wrapper Activity Personalization ID", "Onboarding", "Personalization Wrapper Activity Slide ID", "teams"},
            {"yc://feature/AGE_CHECK?url=" + Uri.encode("yc://feature/SCORES"), SSOAgeCheckActivity.class,
                    "SSO aged gated feature ycurl", "yc://feature/SCORES"},
            {"yc://feature/CARD_OPTIONS?url=http://127.0.0.1/options", CardOptionsChooserActivity.class, URL, "http://127.0.0.1/options"},
            {"yc://feature/FAVORITE_PLAYER_MEDIA?title=My%20Players", FavoritePlayerMediaFeedActivity.class,
                    "FavoritePlayerMediaFeedActivity title", "My Players"},
            {"yc://feature/BLOCKING_WEB?url=http://127.0.0.1/login&callback=http://127.0.0.1/done", BlockingWebActivity.class,
                    "Blocking Web activity extra url", "http://127.0.0.1/login", "Blocking Web activity extra callback url", "http://127.0.0.1/done"},
    };

    /**
     * Walks the table row by row and stops at the first failing assertion; every message starts
     * with the row's link, so a failure names the row that broke.
     */
    @Test
    public void eachLinkStartsItsScreenWithTheLinksParameters() {
        for (Object[] row : LINKS) {
            String link = (String) row[0];
            // Links.open gives the Intent for the link, and assertNotNull reports any link that
            // produced no intent, naming that link.
            Intent intent = Links.open(link);
            assertNotNull(link, intent);
            // Only the component's class name is compared; the second cell of each row is the
            // expected screen class.
            assertEquals(link, ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // Cells from index 2 on are read in (key, value) pairs, so a two-cell row checks only
            // its screen. The STANDINGS row has six cells: i=2 checks TITLE→"LADDER" and i=4
            // checks "Standings page title"→"LADDER", then i=6 ends the loop. A row with an odd
            // number of cells would fail here by reading past its end.
            for (int i = 2; i < row.length; i += 2) {
                // Every value is read as a string extra and compared after decoding: CFL_ROSTER's
                // team%3DBCL is expected as team=BCL, and FIGHT_SONG's Fight%20On as "Fight On".
                // STH_CARD's inner URL is encoded so its own ?season=2026 stays part of the url
                // value. GAME_BLOG's type "GAME" appears nowhere in its link, so that value comes
                // from the resolver itself.
                assertEquals(link + " " + row[i], row[i + 1], intent.getStringExtra((String) row[i]));
            }
        }
    }

    /**
     * Clicks the first four rows after Home in the settings screen's side menu and checks that
     * each one starts its screen.
     */
    @Test
    public void theSideMenusEntriesOpenTheirScreens() {
        // The settings screen is built from its own link's intent, and the menu is looked up there
        // through nav_menu_list.
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class,
                Links.open("yc://feature/SETTINGS")).setup().get();
        ListView menu = settings.findViewById(R.id.nav_menu_list);
        // The screens expected behind menu rows 1 to 4, in menu order.
        Class<?>[] screens = {ScoresActivity.class, ScheduleActivity.class, StandingsTabActivity.class, ApplicationSettingsActivity.class};
        // Each click gets a freshly built row view from the adapter at position i+1, so row 0
        // (Home) is skipped. The same number is passed as both position and id.
        for (int i = 0; i < screens.length; i++) {
            // the default menu: Home, then these
            menu.performItemClick(menu.getAdapter().getView(i + 1, null, menu), i + 1, i + 1);
            // getNextStartedActivity removes and returns the oldest recorded start, so taking one
            // per click checks the started screens in click order.
            assertEquals(screens[i].getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Checks that a yc link sent from outside the app is routed to the home screen, which forwards
     * it to its screen exactly once and leaves the cards list in place.
     */
    @Test
    public void aYcLinkOpenedOutsideTheAppReachesItsScreenOnceThroughTheHomeScreenWithItsCards() {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("yc://feature/SCORES"));
        // The package manager resolves the yc scheme intent to NBAHomeActivity, so the manifest
        // routes such links to the home screen.
        assertEquals(NBAHomeActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class, view).setup().get();
        // Runs the work posted during setup, so any forwarded start has been recorded before
        // counting begins.
        ShadowLooper.idleMainLooper();
        int scores = 0;
        // Drains every recorded start until null is returned and counts only ScoresActivity; the
        // null check on the component skips implicit intents, which have no component.
        for (Intent started; (started = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && ScoresActivity.class.getName().equals(started.getComponent().getClassName())) scores++;
        }
        // Exactly one: zero would mean the link was never forwarded, and two would mean it was
        // forwarded twice.
        assertEquals(1, scores);
        // back on the home screen (no splash was shown), the cards list is there
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CardListFragment);
    }
}
