package com.belravel.nba.mobile.accounts;

import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import org.robolectric.RuntimeEnvironment;

/** Points the account manager at a test's sign-on server and waits for the sign-on config it serves. */
public final class SignOnTestSetup {

    private SignOnTestSetup() {
    }

    public static void use(String signOnUrl) throws InterruptedException {
        SSOConfigData before = BelravelAccountManager.getSSOConfig();
        BelravelAccountManager.signOnUrl = signOnUrl;
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && BelravelAccountManager.getSSOConfig() == before; i++) Thread.sleep(50);
    }

    public static void reset() {
        BelravelAccountManager.signOnUrl = null;
    }
}
