package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalUrlActionResolverTest {

    @Test
    public void anExternalLinkSomeAppOpensIsReportedAsAnEventOfItsResource() {
        YCUrlResolver.init(Activity.class, Activity.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        Shadows.shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/shop")), browser);
        int before = AnalyticsManager.getRecordedActions().size();

        Intent intent = YCUrlResolver.get().resolveUrl(
                new YCUrl("yc://action/EXTERNAL_URL?url=https%3A%2F%2Fexample.test%2Fshop&majorResource=SHOP"),
                activity, URLResolver.LaunchType.DO_NOT_LAUNCH);

        assertEquals("https://example.test/shop", intent.getDataString());
        List<AnalyticsAction> actions = AnalyticsManager.getRecordedActions();
        assertEquals(before + 1, actions.size());
        AnalyticsAction action = actions.get(actions.size() - 1);
        assertEquals("I", action.getMajorType());
        assertEquals("SHOP", action.getMajorResource());
        assertEquals("", action.getMinorResource());

        // A link nothing can open gives no intent and is not reported.
        assertNull(YCUrlResolver.get().resolveUrl(new YCUrl("yc://action/EXTERNAL_URL?url=nosuchscheme%3A%2F%2Fx&majorResource=SHOP"),
                activity, URLResolver.LaunchType.DO_NOT_LAUNCH));
        assertEquals(before + 1, AnalyticsManager.getRecordedActions().size());
    }
}
