package com.belravel.nba.mobile.survey;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the survey answers of this device: which choice was picked for each feedback item, and which feedback items
 * were sent (so their cards are not asked again). Set up at start with the survey server's base URL.
 */
public class SurveyManager {

    private static final String PREFS = "survey_manager";
    private static final String KEY_SENT = "sent_feedback";
    private static final String KEY_CHOICE = "choice_";

    private static SurveyManager instance;

    private final SharedPreferences prefs;
    public final String baseUrl;

    private SurveyManager(Context context, String baseUrl) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.baseUrl = baseUrl;
    }

    public static void initialize(Context context, String baseUrl) {
        instance = new SurveyManager(context, baseUrl);
    }

    /** Null until initialize ran. */
    public static SurveyManager getInstance() {
        return instance;
    }

    /** The choice id picked for that feedback item, or null. */
    public String getSelectedFeedbackChoice(String feedbackId) {
        return prefs.getString(KEY_CHOICE + feedbackId, null);
    }

    public void addFeedbackChoicetoPrefs(String feedbackId, String choiceId) {
        prefs.edit().putString(KEY_CHOICE + feedbackId, choiceId).apply();
    }

    /** Marks the feedback item as sent. */
    public void addFeedbacktoPrefs(String feedbackId) {
        Set<String> sent = new HashSet<>(prefs.getStringSet(KEY_SENT, new HashSet<String>()));
        sent.add(feedbackId);
        prefs.edit().putStringSet(KEY_SENT, sent).apply();
    }
}
