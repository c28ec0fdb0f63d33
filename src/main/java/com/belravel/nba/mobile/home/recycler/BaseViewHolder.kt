package com.belravel.nba.mobile.home.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView

/**
 * A card's view holder. Its layout's root is the card (an AnalyticsReportingCardView, which
 * reports the card's impressions and clicks). bind draws a card; updateStyling hands the card
 * style's colours to the update* hooks, which each holder applies to its own views.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val cardView: AnalyticsReportingCardView = itemView as AnalyticsReportingCardView

    abstract fun bind(card: ShadowCard)

    fun updateStyling(style: Style) {
        updateBackgroundAndBorderColor(style.getCardBGColor(context), style.getCardBorderColor(context), CARD_CORNER_RADIUS_DP)
        updateCardPrimaryTextColor(style.getCardPrimaryTextColor(context))
        updateCardSecondaryTextColor(style.getCardSecondaryTextColor(context))
        updateCardTertiaryTextColor(style.getCardTertiaryTextColor(context))
        updateCardPrimaryTintColor(style.getCardPrimaryTintColor(context))
    }

    open fun updateBackgroundAndBorderColor(@ColorInt cardBGColor: Int, @ColorInt cardBorderColor: Int, borderRadius: Int) {
        cardView.setCardBackgroundColor(cardBGColor)
        cardView.radius = UiUtils.dpToPixels(borderRadius).toFloat()
    }

    open fun updateCardPrimaryTextColor(@ColorInt color: Int) {}

    open fun updateCardSecondaryTextColor(@ColorInt color: Int) {}

    open fun updateCardTertiaryTextColor(@ColorInt color: Int) {}

    open fun updateCardPrimaryTintColor(@ColorInt color: Int) {}

    /** The card's analytics type minor, for its impression and click reports. */
    fun overrideAnalyticsTypeMinor(typeMinor: String) {
        cardView.typeMinor = typeMinor
    }

    /** What a tap on the card does. */
    fun setCardOnClickAction(action: View.OnClickListener) {
        cardView.setOnClickListener(action)
    }

    /** The card left the screen. */
    open fun onDetachedFromWindow() {}

    companion object {
        const val CARD_CORNER_RADIUS_DP = 8
    }
}
