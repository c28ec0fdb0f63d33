/*
 * Checks the environment settings screen. Choosing an environment in its spinner puts an
 * environment header into ConnectionFactory's static default headers and stores both the
 * environment and the header value. The cards URL field rejects invalid text, applies and stores a
 * valid URL, and its clear button falls back to the cards_url resource. The header map and the
 * custom URL outlive the test, so tearDown removes the header and resets the cards URL.
 */
package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The environment settings (it loads no feed): a chosen environment becomes the request header and
 * is stored, a custom cards URL is checked, stored and shown again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSettingsActivityTest {

    @After
    public void tearDown() {
        // DEFAULT_HEADERS is static, so without this line later tests in the process would still
        // send the environment header.
        ConnectionFactory.DEFAULT_HEADERS.remove("X-BelraVel-Environment");
        Config.resetCustomCardsBaseUrl(RuntimeEnvironment.getApplication(), R.string.cards_url);
    }

    private static EnvironmentSettingsActivity start() {
        EnvironmentSettingsActivity activity = Robolectric.buildActivity(EnvironmentSettingsActivity.class,
                Links.open("yc://feature/ENVIRONMENT")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void keepsTheChosenEnvironmentAndCardsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentSettingsActivity activity = start();
        Spinner spinner = activity.findViewById(R.id.environment_spinner);
        EditText baseUrl = activity.findViewById(R.id.custom_baseurl);
        // With nothing stored, the spinner shows Production and no environment header is set.
        assertEquals("Production", spinner.getSelectedItem().toString());
        assertFalse(ConnectionFactory.DEFAULT_HEADERS.containsKey("X-BelraVel-Environment"));
        assertEquals(app.getString(R.string.cards_url), baseUrl.getText().toString());

        // Position 1 is Staging; the preferences keep two values for it, the environment key TEST
        // and the header value Staging.
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Staging", ConnectionFactory.DEFAULT_HEADERS.get("X-BelraVel-Environment"));
        assertEquals("TEST", app.getSharedPreferences(UrlSettingsManager.PREFS, Context.MODE_PRIVATE)
                .getString(UrlSettingsManager.KEY_ENVIRONMENT, null));
        assertEquals("Staging", app.getSharedPreferences(UrlSettingsManager.PREFS, Context.MODE_PRIVATE)
                .getString(UrlSettingsManager.KEY_ENVIRONMENT_HEADER, null));

        // an invalid URL is refused; a valid one becomes the cards URL
        baseUrl.setText("not a url");
        // Invalid text puts an error on the field and leaves the cards URL at the resource value.
        activity.findViewById(R.id.base_button).performClick();
        assertEquals("URL invalid!", baseUrl.getError().toString());
        assertEquals(app.getString(R.string.cards_url), Config.getCardsBaseUrl());
        baseUrl.setText("http://127.0.0.1:9/cards");
        activity.findViewById(R.id.base_button).performClick();
        assertEquals("http://127.0.0.1:9/cards", Config.getCardsBaseUrl());
        // A valid URL is applied at once and stored in Config.PREFS_BASE under pref_custom_burl.
        assertEquals("http://127.0.0.1:9/cards", app.getSharedPreferences(Config.PREFS_BASE, Context.MODE_PRIVATE)
                .getString("pref_custom_burl", null));

        // A new activity reads back both the environment and the custom URL.
        EnvironmentSettingsActivity again = start();
        assertEquals("Staging", ((Spinner) again.findViewById(R.id.environment_spinner)).getSelectedItem().toString());
        assertEquals("http://127.0.0.1:9/cards", ((EditText) again.findViewById(R.id.custom_baseurl)).getText().toString());

        // clearing goes back to the cards_url setting
        again.findViewById(R.id.clearCustomBaseUrl).performClick();
        // Clearing drops the custom URL, so the cards URL is the resource value again.
        assertEquals(app.getString(R.string.cards_url), Config.getCardsBaseUrl());
    }
}
