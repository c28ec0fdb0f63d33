package com.belravel.nba.mobile.util.urlresolver.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each deep link resolved through the app's YCUrlResolver, as its screens and menus resolve them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    private Activity activity;

    @Before
    public void setUp() {
        YCUrlResolver.init(Activity.class, Activity.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent resolve(String link) {
        return YCUrlResolver.get().resolveUrl(new YCUrl(link), activity, URLResolver.LaunchType.DO_NOT_LAUNCH);
    }

    @Test
    public void alertShowsItsTitleAndDescriptionOrTheGenericTitle() {
        assertNull(resolve("yc://feature/ALERT?title=Gates&description=Gates%20open%20at%206"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gates open at 6", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        resolve("yc://feature/ALERT?description=Rain%20delay");
        assertEquals("Alert", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void externalAppOpensTheInstalledAppAtItsLink() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tickets";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(info);

        Intent intent = resolve("yc://feature/EXTERNAL_APP?packageName=com.example.tickets&androidAppUrl=tickets%3A%2F%2Fevent%2F7&appUrl=other%3A%2F%2Fx");

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tickets://event/7", intent.getDataString());
    }

    @Test
    public void phoneCallActionDialsTheNumber() {
        Intent intent = resolve("yc://action/PHONE_CALL?url=4125550100");

        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:4125550100", intent.getDataString());
    }

    @Test
    public void newsOpensTheNewsScreenWithItsIdAndTitle() {
        Intent intent = resolve("yc://feature/NEWS?id=a7&title=Top%20Story");

        assertEquals(com.belravel.nba.mobile.media.news.NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a7", intent.getStringExtra("YinzMenuActivity id param"));
        assertEquals("Top Story", intent.getStringExtra("YinzMenuActivity title param"));
    }

    @Test
    public void feedbackOpensTheFeedbackScreenAtTheLinksType() {
        Intent intent = resolve("yc://feature/FEEDBACK?defaultType=app");

        assertEquals(com.belravel.nba.mobile.feedback.FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("app", intent.getStringExtra("feedback type"));
    }

    @Test
    public void liveMediaOpensTheMediaScreenInLiveMode() {
        Intent intent = resolve("yc://feature/LIVE_MEDIA?IncludeLiveMedia=true");

        assertEquals(com.belravel.nba.mobile.media.MediaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(true, intent.getBooleanExtra("Media Activity extra is live", false));
    }
}
