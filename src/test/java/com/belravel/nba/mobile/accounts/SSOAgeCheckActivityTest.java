/*
 * Registers a resolver for a BEER feature and has mockwebserver answer the profile request with
 * the test's profile XML, or with a 404 error. It opens SSOAgeCheckActivity through an AGE_CHECK
 * link whose url query carries the encoded beer link. start() polls the main looper until the
 * activity either finishes or shows the date-of-birth entry. In one test the profile's date of
 * birth is in 1980, and the gated feature opens. In the other there is no profile, the user enters
 * a date ten years back, and the denied text replaces the picker.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The 21-or-older gate in front of a feature link, asking the sign-on server (mockwebserver) for the profile's date of birth. */
@RunWith(RobolectricTestRunner.class)
public class SSOAgeCheckActivityTest {

    /**
     * Answers for the BEER feature with a fixed intent whose action "gated feature" lets the first
     * test recognize that the feature was opened.
     */
    static class GatedResolver extends AbstractYcUrlResolver {
        @Override public String[] getFeatures() { return new String[] {"BEER"}; }
        @Override public Intent resolve(YCUrl ycUrl, Context context) { return new Intent("gated feature"); }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * Body of the /sso/profile reply. Null makes the dispatcher answer 404. Each test sets it
     * before start(), because the dispatcher reads it when the request arrives.
     */
    private String profile;

    @Before
    public void setUp() throws Exception {
        // Registers the resolver on the shared resolver instance, replacing any resolver already
        // held for the same feature.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new GatedResolver());
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /sso/profile with a profile set gets a body. Every other request gets the
                // 404 with an Error element.
                return request.getPath().equals("/sso/profile") && profile != null
                        ? new MockResponse().setBody(profile)
                        : new MockResponse().setResponseCode(404).setBody("<Error Title=\"Not found\" Message=\"No profile\"/>");
            }
        });
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
    }

    private SSOAgeCheckActivity start() throws Exception {
        // Uri.encode keeps the inner link's ':' and '/' inside a single url query value.
        Intent intent = Links.open("yc://feature/AGE_CHECK?url=" + Uri.encode("yc://feature/beer"));
        SSOAgeCheckActivity activity = Robolectric.buildActivity(SSOAgeCheckActivity.class, intent).setup().get();
        // Polls at most 100 times with 50 ms sleeps, about five seconds. It stops early on either
        // outcome: the activity finishing or the birth-date layout becoming visible.
        for (int i = 0; i < 100 && !activity.isFinishing()
                && activity.findViewById(R.id.sso_age_gate_enter_birthdate_layout).getVisibility() != View.VISIBLE; i++) {
            // The sleep gives the background profile request time to complete, and idle then runs
            // the result it posted to the main thread.
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        return activity;
    }

    @Test
    public void aProfileBornOver21YearsAgoOpensTheFeature() throws Exception {
        // A date of birth in 1980 is more than 21 years back, so the gate passes without asking
        // for a date.
        profile = "<Profile FullName=\"Pat Fan\" Dob=\"1980-05-01T00:00:00Z\"/>";
        SSOAgeCheckActivity activity = start();
        assertTrue(activity.isFinishing());
        assertEquals("gated feature", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutADateOfBirthTheUserEntersOneAndAnUnder21DateIsDenied() throws Exception {
        profile = null; // the server has no profile: the error path asks for the date
        SSOAgeCheckActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sso_age_gate_enter_birthdate_layout).getVisibility());

        DatePicker picker = activity.findViewById(R.id.sso_age_gate_date_picker);
        // Sets January 1 of the year ten years before the current one, which is under 21 whatever
        // today's date is. Month 0 is January in this API.
        picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10, 0, 1);
        // the submit button's bound method (ButterKnife's debounced click may be held off by an earlier test's click)
        activity.submitClick();
        // Runs the work the submit posted before the description is read.
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(activity.getString(R.string.sso_age_gate_denied),
                ((TextView) activity.findViewById(R.id.sso_age_gate_description)).getText().toString());
        // After a denial the picker is hidden, so another date cannot be entered.
        assertEquals(View.GONE, activity.findViewById(R.id.sso_age_gate_date_picker).getVisibility());
    }
}
