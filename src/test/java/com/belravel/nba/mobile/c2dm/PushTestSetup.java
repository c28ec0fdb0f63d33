package com.belravel.nba.mobile.c2dm;

import org.robolectric.RuntimeEnvironment;

/** Points the push manager at a test's notification tags feed and waits until it has loaded them. */
public final class PushTestSetup {

    private PushTestSetup() {
    }

    public static void useTags(String tagsUrl, int tags) throws InterruptedException {
        BetterC2DMManager.tagsUrl = tagsUrl;
        BetterC2DMManager.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && BetterC2DMManager.getTagData().size() != tags; i++) Thread.sleep(20);
    }
}
