package com.belravel.nba.mobile.accounts;

import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import org.robolectric.RuntimeEnvironment;

/** Starts the account manager as the app's start does and waits for the sign-on config that the test serves. */
public final class SignOnTestSetup {

    private SignOnTestSetup() {
    }

    public static void use() throws InterruptedException {
        SSOConfigData before = BelravelAccountManager.getSSOConfig();
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && BelravelAccountManager.getSSOConfig() == before; i++) Thread.sleep(50);
    }
}
