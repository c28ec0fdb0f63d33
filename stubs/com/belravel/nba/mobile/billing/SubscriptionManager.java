package com.belravel.nba.mobile.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Stand-in for the app-store subscription billing (the store's billing service can't be had here):
 * billing is not supported, a purchase can't be requested, and no subscription is ever authorized,
 * so whatever the app keeps for subscribers stays locked.
 */
public class SubscriptionManager {

    /** The screen that shows the store's buy page and hears how a purchase ended. */
    public interface BillingUserInterface {
        void startBuyPageActivity(PendingIntent intent, Intent extras);

        void onPurchaseStateChanged(Consts.PurchaseState purchaseState);
    }

    /** No purchase can be made, so the screen is never told of one. */
    public static void setUserInterfaceListener(BillingUserInterface listener) {
    }

    public static boolean isSubscriptionAuthorized() {
        return false;
    }

    public static boolean isSubscriptionBillingSupported() {
        return false;
    }

    /** No store to ask: the request is refused (false), and the screen is told of no purchase. */
    public static boolean requestPurchase(Activity activity, String productId, String itemType, String developerPayload) {
        return false;
    }
}
