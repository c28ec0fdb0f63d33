package com.belravel.common.android.onboarding.modern;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.util.DLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The onboarding, loaded from the onboarding config (JSON) under the config base URL, and offered
 * as a LiveData whose value is the loaded onboarding itself (null until it has loaded).
 * <p>
 * Onboarding has a version. Its pages are shown until the user has been through that version
 * (viewedVersion); a config with a newer version shows them again.
 */
public class ModernOnboardingManager extends LiveData<ModernOnboardingManager> implements OnboardingConfig {

    private static final String TAG = "Onboarding";
    static final String CONFIG_FILE = "onboarding.json";
    static final String PREFERENCES = "Modern onboarding";
    static final String KEY_VIEWED_VERSION = "viewed version";
    static final String KEY_VIEWED_PAGES = "viewed pages";

    private static final ModernOnboardingManager holder = new ModernOnboardingManager();
    private static Application application;
    private static String configUrl;

    /** Read from the config. */
    public String version;
    public String primaryStyleId;
    public List<Page> pages;
    public List<Style> styles;
    public List<PostOnboardingAction> postActions;

    private String viewedVersion;

    /** The config as JSON gives it. */
    private static class Content {
        String version;
        String primaryStyleId;
        List<Page> pages;
        List<Style> styles;
        List<PostOnboardingAction> postActions;
    }

    public static ModernOnboardingManager getInstance() {
        return holder;
    }

    /** Loads the onboarding config from configBaseUrl in the background. */
    public static void init(Application app, String configBaseUrl) {
        application = app;
        configUrl = configBaseUrl + (configBaseUrl.endsWith("/") ? "" : "/") + CONFIG_FILE;
        reloadConfig(app);
    }

    /** Loads the config again (after init); the LiveData gets the new onboarding. */
    public static void reloadConfig(final Context context) {
        if (configUrl == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(configUrl).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        holder.postValue(fromJson(response.body().string(), appContext));
                    } else {
                        DLog.v(TAG, "Onboarding config not loaded: " + response.code());
                    }
                } catch (Exception e) {
                    DLog.e("Onboarding config not loaded", e);
                }
            }
        }).start();
    }

    /** The onboarding a config describes, with what this user has viewed of it. */
    static ModernOnboardingManager fromJson(String json, Context context) {
        Content content = new Gson().fromJson(json, Content.class);
        ModernOnboardingManager manager = new ModernOnboardingManager();
        manager.version = content.version;
        manager.primaryStyleId = content.primaryStyleId;
        manager.pages = content.pages;
        manager.styles = content.styles;
        manager.postActions = content.postActions;
        manager.viewedVersion = prefs(context).getString(KEY_VIEWED_VERSION, null);
        return manager;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** True when the onboarding has pages and the user has not been through this version. */
    @Override
    public boolean hasOnBoardingPagesToShow() {
        if (pages == null || pages.isEmpty()) {
            return false;
        }
        return viewedVersion == null || !viewedVersion.equals(version);
    }

    /** True when a page, or one of its buttons, runs an action of the type. */
    @Override
    public boolean hasPage(OnboardingPage.PageActionType type) {
        if (pages == null) {
            return false;
        }
        for (Page page : pages) {
            if (runs(page.actions, type)) {
                return true;
            }
            if (page.buttons != null) {
                for (Page.Button button : page.buttons) {
                    if (runs(button.actions, type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean runs(List<HashMap<String, String>> actions, OnboardingPage.PageActionType type) {
        if (actions != null) {
            for (HashMap<String, String> action : actions) {
                if (OnboardingPage.PageActionType.fromString(action.get("action")) == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public Page getFirstPage() {
        return pages == null || pages.isEmpty() ? null : pages.get(0);
    }

    public int getTotalPages() {
        return pages == null ? 0 : pages.size();
    }

    public Page getPage(String id) {
        if (pages != null && id != null) {
            for (Page page : pages) {
                if (id.equals(page.id)) {
                    return page;
                }
            }
        }
        return null;
    }

    /** The page's position, counted from 1. */
    public int getPageNumberForPage(Page page) {
        return pages == null ? 0 : pages.indexOf(page) + 1;
    }

    public Style getPrimaryStyle() {
        Style style = getStyle(primaryStyleId);
        return style != null || styles == null || styles.isEmpty() ? style : styles.get(0);
    }

    public Style getStyleForPage(Page page) {
        Style style = page == null ? null : getStyle(page.styleId);
        return style != null ? style : getPrimaryStyle();
    }

    public Style getUnselectedStyleForButton(Page.Button button) {
        Style style = button == null ? null : getStyle(button.unselectedStyleId != null ? button.unselectedStyleId : button.styleId);
        return style != null ? style : getPrimaryStyle();
    }

    private Style getStyle(String id) {
        if (styles != null && id != null) {
            for (Style style : styles) {
                if (id.equals(style.id)) {
                    return style;
                }
            }
        }
        return null;
    }

    /** Records that the user saw the page. */
    public void viewedPage(Context context, String pageId) {
        SharedPreferences prefs = prefs(context);
        String viewed = prefs.getString(KEY_VIEWED_PAGES, "");
        prefs.edit().putString(KEY_VIEWED_PAGES, viewed.isEmpty() ? pageId : viewed + "," + pageId).apply();
    }

    /** Records that the user has been through this version: its pages are not shown again. */
    public void viewedVersion(Context context) {
        viewedVersion = version;
        prefs(context).edit().putString(KEY_VIEWED_VERSION, version).remove(KEY_VIEWED_PAGES).apply();
        if (getInstance().getValue() == this) {
            getInstance().postValue(this);
        }
    }
}
