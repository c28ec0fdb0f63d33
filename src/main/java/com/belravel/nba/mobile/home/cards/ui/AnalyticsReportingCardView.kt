package com.belravel.nba.mobile.home.cards.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.util.config.Config

/**
 * A home card: a CardView that knows its analytics names (major, minor, type minor) and reports a tap on it
 * before running the click actions its holder added. A card may replace its impression report with its own
 * (setCardImpCustomAction), run when it is first shown.
 */
class AnalyticsReportingCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    var major: String? = null
    var minor: String? = null
    var typeMinor: String = ""
    var internalName: String? = null
    var isInlineVideo = false
    val redesignAnalyticsReporter: RedesignAnalyticsReporter = RedesignAnalyticsManager

    private val clickActions = ArrayList<View.OnClickListener>()
    private var impressionAction: (() -> Unit)? = null
    private var impressionReported = false

    fun addOnClickAction(action: View.OnClickListener) {
        clickActions.add(action)
        setOnClickListener { view ->
            redesignAnalyticsReporter.reportCardClickEvent(major, minor, typeMinor, Config.APP_ID)
            for (clickAction in clickActions) clickAction.onClick(view)
        }
    }

    fun setCardImpCustomAction(action: () -> Unit) {
        impressionAction = action
        impressionReported = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!impressionReported) {
            impressionAction?.invoke()
            impressionReported = impressionAction != null
        }
    }
}
