package com.belravel.nba.mobile.survey.network

import com.belravel.common.android.network.OkConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.survey.SurveyManager
import com.belravel.nba.mobile.survey.model.feedback.FeedbackResponse
import com.belravel.nba.mobile.survey.model.result.FeedbackAPIError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends a survey answer to the survey server (SurveyManager's base url + "Feedback/Submit") as
 * JSON: {"feedbackId": ..., "choices": [...]}.
 */
object SurveyRequestUtil {

    const val SUBMIT_PATH = "Feedback/Submit"

    /**
     * A FeedbackResponse when the server took the answer; a FeedbackAPIError with the title and
     * message of the server's JSON error (or none) when it refused it or couldn't be reached.
     */
    suspend fun submitSurveyFeedback(id: String?, selectedChoices: List<String>): Any? = withContext(Dispatchers.IO) {
        val baseUrl = SurveyManager.getInstance()?.baseUrl ?: return@withContext FeedbackAPIError(null, null)
        val body = JSONObject().put("feedbackId", id).put("choices", JSONArray(selectedChoices)).toString()
        val request = Request.Builder()
                .url(baseUrl + SUBMIT_PATH)
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
        try {
            OkConnectionFactory.getCachedClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    FeedbackResponse(id)
                } else {
                    val error = response.body?.string()?.let { runCatching { JSONObject(it) }.getOrNull() }
                    FeedbackAPIError(error?.optString("title")?.takeIf { it.isNotEmpty() }, error?.optString("message")?.takeIf { it.isNotEmpty() })
                }
            }
        } catch (e: Exception) {
            DLog.e("Survey answer not sent", e)
            FeedbackAPIError(null, null)
        }
    }
}
