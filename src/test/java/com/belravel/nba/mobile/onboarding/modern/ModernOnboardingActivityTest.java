/*
 * Runs the JSON-configured onboarding as the application's onboarding intent starts it. setUp
 * serves a two-page config at version 5, starts the manager against the server and waits until the
 * manager reports that version. The first test moves from the detail page to the HTML page by a
 * targeted button and ends on an untargeted one. It then checks that the viewed version is stored,
 * and that serving version 6 and reloading makes onboarding needed again. The second test checks
 * that the terms dialog returns after the terms page is left, and stops once accepted.
 */
package com.belravel.nba.mobile.onboarding.modern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The modern onboarding as the app starts it (XFLApplication.getOnboardingIntent), on the onboarding
 * config served under the config base URL: a detail page, then an HTML page, then the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ModernOnboardingActivityTest {

    /**
     * Two styles are defined: main sets the page colours and a bar progress view, and cta styles
     * the first page's first button. The welcome page names rules both as nextPageId and as its
     * first button's target. Maybe later and Done have no target, and Back points to welcome.
     */
    private static final String CONFIG = "{\"version\":\"5\",\"primaryStyleId\":\"main\",\"styles\":["
            + "{\"id\":\"main\",\"backgroundColor\":\"#101820\",\"textColor\":\"#FFFFFF\",\"progressViewStyle\":\"BAR\","
            + "\"progressViewBackgroundColor\":\"#333333\",\"progressColor\":\"#FFB612\"},"
            + "{\"id\":\"cta\",\"backgroundColor\":\"#FFB612\",\"textColor\":\"#101820\",\"buttonType\":\"BAR\"}],"
            + "\"pages\":["
            + "{\"id\":\"welcome\",\"pageType\":\"DETAILPAGE\",\"descriptionHtml\":\"<p>Scores and news</p>\",\"nextPageId\":\"rules\","
            + "\"buttonOrientation\":\"VERTICAL\",\"buttons\":[{\"id\":\"go\",\"text\":\"Get started\",\"targetPageId\":\"rules\",\"styleId\":\"cta\"},"
            + "{\"id\":\"later\",\"text\":\"Maybe later\"}]},"
            + "{\"id\":\"rules\",\"pageType\":\"HTMLPAGE\",\"descriptionHtml\":\"<p>House rules</p>\",\"buttonOrientation\":\"HORIZONTAL\","
            + "\"buttons\":[{\"id\":\"done\",\"text\":\"Done\"},{\"id\":\"back\",\"text\":\"Back\",\"targetPageId\":\"welcome\"}]}]}";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // Served before init, so the manager's first fetch finds the config.
        feeds.serve("config/onboarding.json", CONFIG);
        Application app = RuntimeEnvironment.getApplication();
        // The base ends in /api/config with no trailing slash. The tests serve
        // config/onboarding.json beneath it.
        ModernOnboardingManager.init(app, feeds.server.url("/api/config").toString());
        // The config loads in the background. Waiting for version 5 keeps every test from starting
        // before the pages exist.
        FeedServerRule.waitUntil(() -> "5".equals(version()));
    }

    private static String version() {
        // The value is read directly and can still be null before the first load, hence the null
        // check.
        ModernOnboardingManager manager = ModernOnboardingManager.getInstance().getValue();
        return manager == null ? null : manager.version;
    }

    @Test
    public void showsTheConfigPagesInTurnAndRemembersTheVersionAtTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No viewed version is stored yet, so version 5 counts as unseen.
        assertTrue(((BaseApplication) app).onboardingNeedsShown());
        ModernOnboardingActivity activity = Robolectric.buildActivity(ModernOnboardingActivity.class,
                ((BaseApplication) app).getOnboardingIntent(app)).setup().get();
        // Runs the posted fragment work on the main looper before any view is read.
        ShadowLooper.idleMainLooper();

        // the detail page: its HTML in the style's text colour, its two buttons stacked
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.onboarding_container);
        assertTrue(page instanceof OnboardingDetailPageFragment);
        // The WebView is checked through the last data handed to loadDataWithBaseURL. That data
        // holds the page HTML together with the style's text colour.
        String html = Shadows.shadowOf((WebView) activity.findViewById(R.id.content_view_html)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>Scores and news</p>"));
        assertTrue(html.contains("color: #FFFFFF"));
        assertEquals("Get started", text(activity, R.id.button_one));
        assertEquals("Maybe later", text(activity, R.id.button_two));
        // The page defines only two buttons, so the third slot is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.button_three).getVisibility());
        ProgressBar progress = activity.findViewById(R.id.onboarding_progress_bar);
        // Progress follows the page position: first of two pages gives 50, second of two gives
        // 100.
        assertEquals(50, progress.getProgress());

        // its first button leads to the HTML page, whose buttons sit side by side
        activity.findViewById(R.id.button_one).performClick();
        // The click replaces the fragment in the container, so the looper is drained again.
        ShadowLooper.idleMainLooper();
        // Looked up again, since the click put a new fragment into the container.
        page = activity.getSupportFragmentManager().findFragmentById(R.id.onboarding_container);
        assertTrue(page instanceof OnboardingHTMLPageFragment);
        assertTrue(Shadows.shadowOf((WebView) page.getView().findViewById(R.id.content_view_html))
                .getLastLoadDataWithBaseURL().data.contains("<p>House rules</p>"));
        // HORIZONTAL orientation uses the _horizontal button ids. They are read from the page's
        // own view.
        assertEquals("Done", ((TextView) page.getView().findViewById(R.id.button_one_horizontal)).getText().toString());
        assertEquals("Back", ((TextView) page.getView().findViewById(R.id.button_two_horizontal)).getText().toString());
        assertEquals(100, progress.getProgress());

        // a button with no target ends onboarding; this version is not shown again
        page.getView().findViewById(R.id.button_one_horizontal).performClick();
        // Lets the finishing step and the preference write run before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Once onboarding finishes, the viewed version is kept in these private preferences under
        // the key shown, and the need flag turns false.
        assertEquals("5", app.getSharedPreferences("Modern onboarding", Context.MODE_PRIVATE).getString("viewed version", null));
        assertFalse(((BaseApplication) app).onboardingNeedsShown());

        // a newer version of the config shows onboarding again
        feeds.serve("config/onboarding.json", CONFIG.replace("\"version\":\"5\"", "\"version\":\"6\""));
        // Only the version string changes. Serving the new body first and then reloading lets the
        // manager pick up 6, and the test waits for it.
        ModernOnboardingManager.reloadConfig(app);
        FeedServerRule.waitUntil(() -> "6".equals(version()));
        // A stored 5 against a loaded 6 makes onboarding needed again.
        assertTrue(((BaseApplication) app).onboardingNeedsShown());
    }

    @Test
    public void theTermsPopupComesBackUntilAccepted() {
        Application app = RuntimeEnvironment.getApplication();
        ModernOnboardingActivity activity = Robolectric.buildActivity(ModernOnboardingActivity.class,
                ((BaseApplication) app).getOnboardingIntent(app)).setup().get();
        ShadowLooper.idleMainLooper();
        // The latest dialog the shadow recorded. The title check shows it is the terms prompt.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms of Service", Shadows.shadowOf(popup).getTitle().toString());

        // reading the terms opens them on the web, and coming back asks again
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the terms page. The started intent carries the terms link as
        // its url extra.
        ShadowLooper.idleMainLooper();
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getString(R.string.terms_of_service_link), terms.getStringExtra("YinzMenuActivity url param"));
        // Returning from the terms page with RESULT_CANCELED is expected to raise the prompt
        // again.
        Shadows.shadowOf(activity).receiveResult(terms, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Identity is compared: a fresh dialog instance has to be showing, not the first one.
        assertTrue(again != popup && again.isShowing());

        // accepted once, it is not asked again
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button accepts here. After it, a newly built activity shows no prompt.
        ShadowLooper.idleMainLooper();
        // Clears the shadow's dialog record, so a null latest dialog below means the new activity
        // showed none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ModernOnboardingActivity.class, ((BaseApplication) app).getOnboardingIntent(app)).setup();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String text(ModernOnboardingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
