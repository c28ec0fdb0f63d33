package com.belravel.nba.mobile.survey.model.result

/** The survey server refused an answer (or couldn't be reached): what to tell the user. */
class FeedbackAPIError(val mTitle: String?, val mMessage: String?)
