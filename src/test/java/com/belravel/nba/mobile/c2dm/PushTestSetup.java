package com.belravel.nba.mobile.c2dm;

import org.robolectric.RuntimeEnvironment;

/** Starts the push manager as the app's start does and waits until it has loaded the tags feed that the test serves. */
public final class PushTestSetup {

    private PushTestSetup() {
    }

    public static void useTags(int tags) throws InterruptedException {
        BetterC2DMManager.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && BetterC2DMManager.getTagData().size() != tags; i++) Thread.sleep(20);
    }
}
