/*
 * Drives the event detail screen through its share button and checks the intents it starts. The
 * test serves an event feed, waits for the title to fill, then uses `share` twice. The first time
 * it picks the email item and reads the chooser's wrapped mail intent. The second time it picks
 * the share-sheet item, before and after the shadow package manager gains an activity that accepts
 * plain-text `ACTION_SEND`. Each `share` call consumes the next started activity, so the
 * assertions must follow the order of the clicks.
 */
package com.belravel.nba.mobile.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.calendar.events.EventDetailActivity;
import com.belravel.xfl.league.R;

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
 * Sharing an event's link through the event screen's share button and its share popup: by email,
 * and through the system share sheet, which opens only when an app takes shared text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {

    /**
     * Served as the event's social URL, and expected at the end of both shared texts.
     */
    private static final String LINK = "http://127.0.0.1/events/42";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void theShareCarriesTheEventsLink() throws Exception {
        // The `Social` text and URL are what both share paths combine; `Title` only gives the wait
        // below something to watch for.
        feeds.serve("Venue/Event/42", "<Event Id=\"42\"><Title>Fan Fest</Title><Info>On the plaza</Info>"
                + "<Social><Text>Join us at Fan Fest</Text><URL>" + LINK + "</URL></Social></Event>");
        // The event id travels in the extra the screen reads, and it must match the "42" in the
        // served path.
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class,
                EventDetailActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("YinzMenuActivity id param", "42"))
                .setup().get();
        TextView title = activity.findViewById(R.id.event_title);
        // The title fills only once the feed has loaded, so sharing before this would find no
        // social text.
        FeedServerRule.waitUntil(() -> title.getText().length() > 0);

        // by email: a chooser whose mail holds the text and the link
        share(activity, 1);
        // `getNextStartedActivity` removes the intent it returns, so the later null check sees
        // only what the second share starts.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is the one wrapped inside the chooser, not the chooser itself.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The email path joins text and link with a space: "Join us at Fan Fest" + " " + the link.
        assertEquals("Join us at Fan Fest " + LINK, mail.getStringExtra(Intent.EXTRA_TEXT));

        // the system share sheet: nothing while no app takes shared text, then the text and link
        share(activity, 3);
        // With no activity resolving a plain-text `ACTION_SEND`, the share-sheet item starts
        // nothing.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        ComponentName sharer = new ComponentName("com.example.sharer", "com.example.sharer.Share");
        Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        // The filter needs `ACTION_SEND`, the default category and the `text/plain` type, so that
        // an implicit plain-text send resolves to the added component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        Shadows.shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        // Same item as before; only the package manager's contents have changed.
        share(activity, 3);
        Intent sheet = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sheet.getType());
        // Unlike the email path, this path joins text and link with a newline.
        assertEquals("Join us at Fan Fest\n" + LINK, sheet.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the share popup and taps the item at index `choice`, which is 1 for email and 3 for
     * the share sheet in this test. Idling the main looper runs any work the tap posted, so a
     * started activity is recorded before the caller reads it.
     */
    private static void share(EventDetailActivity activity, int choice) {
        activity.findViewById(R.id.event_share_button).performClick();
        // Robolectric keeps the most recently shown dialog, which is the popup the click just
        // opened.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(popup).clickOnItem(choice);
        ShadowLooper.idleMainLooper();
    }
}
