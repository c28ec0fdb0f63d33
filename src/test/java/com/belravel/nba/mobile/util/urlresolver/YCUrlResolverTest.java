/*
 * Exercises the app's shared YCUrlResolver. NamedResolver claims the single feature SCOREBOARD and
 * returns an intent whose action is its name, which shows which registered resolver wins. Other
 * tests cover a feature that no resolver claims and the home link, which the resolver both returns
 * and starts. With DO_NOT_LAUNCH the resolver returns an intent without starting it. The
 * two-argument form starts the intent it returns.
 */
package com.belravel.nba.mobile.util.urlresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class YCUrlResolverTest {

    static class NamedResolver extends AbstractYcUrlResolver {
        final String name;
        NamedResolver(String name) { this.name = name; }
        @Override public String[] getFeatures() { return new String[] {"SCOREBOARD"}; }
        /**
         * parseYCUrl reads the link, then addDefaultIntentExtras copies its id and title onto the
         * intent named after this resolver.
         */
        @Override public Intent resolve(YCUrl ycUrl, Context context) {
            parseYCUrl(ycUrl);
            Intent intent = new Intent(name);
            addDefaultIntentExtras(intent, ycUrl);
            return intent;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void featureGoesToItsResolverAndLaterAddsDoNotReplaceIt() {
        YCUrlResolver.get().addFeatureResolver(new NamedResolver("first"));
        YCUrlResolver.get().addFeatureResolver(new NamedResolver("second"));

        // The link spells the feature in lower case yet reaches the SCOREBOARD resolver, so
        // feature matching ignores case.
        Intent intent = YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/scoreboard?id=9&title=Scores"), activity, URLResolver.LaunchType.DO_NOT_LAUNCH);

        // The first registration stays: a later addFeatureResolver for the same feature does not
        // replace it.
        assertEquals("first", intent.getAction());
        assertEquals("9", intent.getStringExtra("YinzMenuActivity id param"));
        assertEquals("Scores", intent.getStringExtra("YinzMenuActivity title param"));
        // DO_NOT_LAUNCH built the intent but started nothing.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // addOrOverrideFeatureResolver does replace, so the same feature now returns the
        // override's intent.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new NamedResolver("override"));
        assertEquals("override", YCUrlResolver.get().resolveUrl("yc://feature/SCOREBOARD", activity, URLResolver.LaunchType.DO_NOT_LAUNCH).getAction());
    }

    @Test
    public void unknownFeatureResolvesToNothingAndLaunchesNothing() {
        // An unclaimed feature returns null and starts nothing, even with the launching form.
        assertNull(YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/NO_SUCH_FEATURE?id=1"), activity));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeLinkStartsTheHomeScreenWithItsExtras() {
        Intent returned = YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/HOME?title=Main"), activity);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // assertSame shows the started intent is the very object returned, not a copy.
        assertSame(returned, started);
        assertEquals(NBAHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Main", started.getStringExtra("YinzMenuActivity title param"));
        // Besides the link's title, the home intent gets the label Home and a backup of the whole
        // link as given.
        assertEquals("Home", started.getStringExtra("Extra default button link label"));
        assertEquals("yc://feature/HOME?title=Main", started.getStringExtra("Extra YCUrl back up for the intent"));
    }
}
