package com.belravel.nba.mobile.survey.model.feedback

/** The survey server took the answer of a question. */
class FeedbackResponse(val feedbackId: String?)
