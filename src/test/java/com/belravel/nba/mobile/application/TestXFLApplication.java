package com.belravel.nba.mobile.application;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application as every test (the start among them) runs it: Robolectric makes it in place of
 * XFLApplication, whose start runs as it is. Before each test it does the host's part that
 * Robolectric leaves out: it creates the manifest's content providers, as a device does at start.
 */
public class TestXFLApplication extends XFLApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers)
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
