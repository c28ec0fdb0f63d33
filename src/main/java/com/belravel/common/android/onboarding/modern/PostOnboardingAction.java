/*
 * Gson fills mYcUrl from the JSON key "ycUrl"; the constructor sets the same field directly.
 */
package com.belravel.common.android.onboarding.modern;

import com.google.gson.annotations.SerializedName;

/** A link opened when onboarding ends. */
public class PostOnboardingAction {
    @SerializedName("ycUrl")
    private String mYcUrl;

    public PostOnboardingAction(String ycUrl) {
        mYcUrl = ycUrl;
    }

    public String getmYcUrl() {
        return mYcUrl;
    }
}
