package com.belravel.nba.mobile.survey.model.feedback

/** How a survey card asks its question. */
enum class FeedbackUIType {
    POLL, ICONS, SQUARE, MULTIPLECHOICE, STAR, SLIDER;

    companion object {
        /** The constant named, ignoring case; null for anything else. */
        fun fromString(value: String): FeedbackUIType? = values().firstOrNull { it.name.equals(value.trim(), true) }
    }
}
