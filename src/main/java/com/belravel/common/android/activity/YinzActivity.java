package com.belravel.common.android.activity;

import android.content.res.Resources;
import android.os.Build;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.application.BaseApplication;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import com.facebook.share.widget.ShareDialog;

/**
 * The base of every screen: it keeps the screen on the NavigationManager stack, gives it a main
 * thread handler and the Facebook share dialog, and colours the status bar with STATUS_BAR_COLOR
 * (a colour resource the application assigns).
 */
public class YinzActivity extends AppCompatActivity {

    public static final String EXTRA_OVERRIDE_LEAGUE = "YinzMenuActiivty override league param";

    /** Colour resource for the status bar; 0 leaves the theme's. */
    public static int STATUS_BAR_COLOR = 0;

    public Handler mainHandler;
    /** The screen's resources, kept from onCreate on. */
    protected Resources resources;
    public ShareDialog shareDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Kotlin screens read the field (as `resources`) before super.onCreate.
        resources = newBase.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        mainHandler = new Handler(Looper.getMainLooper());
        NavigationManager.pushActivity(this);
        // The dialog needs the Facebook SDK, which the application initialises.
        if (FacebookSdk.isInitialized()) {
            shareDialog = new ShareDialog(this);
        }
        if (STATUS_BAR_COLOR != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, STATUS_BAR_COLOR));
        }
    }

    @Override
    protected void onDestroy() {
        NavigationManager.removeActivity(this);
        super.onDestroy();
    }

    /** The application's answers to what differs between the league apps. */
    public BaseApplication getAppCustomizations() {
        return (BaseApplication) getApplication();
    }

    /** The league whose feeds this screen shows, when the intent names another than the app's. */
    public String getOverrideLeagueString() {
        return getIntent() != null ? getIntent().getStringExtra(EXTRA_OVERRIDE_LEAGUE) : null;
    }

    public String getAnalyticsMajorString() {
        return null;
    }

    public String getAnalyticsMinorString() {
        return null;
    }

    /** Extra data the analytics of this screen carry; none by default. */
    public Object getAnalyticsExtraDataObject() {
        return null;
    }

    /** The page detail and extra variables of this screen for Adobe analytics; none by default. */
    protected String getAdobePageDetail() {
        return null;
    }

    public HashMap<String, String> getLoadedAdobeExtraVars() {
        return null;
    }

    /** Sets the visibility of a view of the screen (none when the layout lacks it). */
    protected void setViewVisibility(android.view.View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** The analytics names the URL resolver reports for links opened from this screen. */
    public String getAnalyticsMajorForResolver() {
        return getAnalyticsMajorString();
    }

    public String getAnalyticsMinorForResolver() {
        return getAnalyticsMinorString();
    }
}
