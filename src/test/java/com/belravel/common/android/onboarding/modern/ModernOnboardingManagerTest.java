package com.belravel.common.android.onboarding.modern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belravel.common.android.onboarding.OnboardingPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModernOnboardingManagerTest {

    private static String config(String version, String pages) {
        return "{\"version\":\"" + version + "\",\"pages\":[" + pages + "]}";
    }

    private static final String PAGES = "{\"id\":\"welcome\",\"nextPageId\":\"where\"},"
            + "{\"id\":\"where\",\"buttons\":[{\"id\":\"allow\",\"actions\":[{\"action\":\"location\"}]}]}";

    @Test
    public void pagesShowUntilTheUserHasBeenThroughThatVersion() {
        Context context = RuntimeEnvironment.getApplication();

        ModernOnboardingManager manager = ModernOnboardingManager.fromJson(config("2", PAGES), context);
        assertTrue(manager.hasOnBoardingPagesToShow());
        assertTrue(manager.hasPage(OnboardingPage.PageActionType.LOCATION));
        assertFalse(manager.hasPage(OnboardingPage.PageActionType.PUSH));

        manager.viewedVersion(context);
        assertFalse(manager.hasOnBoardingPagesToShow());
        assertFalse(ModernOnboardingManager.fromJson(config("2", PAGES), context).hasOnBoardingPagesToShow());

        assertTrue(ModernOnboardingManager.fromJson(config("3", PAGES), context).hasOnBoardingPagesToShow());
        assertFalse(ModernOnboardingManager.fromJson(config("4", ""), context).hasOnBoardingPagesToShow());
    }
}
