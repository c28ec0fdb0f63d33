package com.belravel.nba.mobile.analytics.cardsredesign

import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.nba.mobile.home.cards.Card

/**
 * Reports the cards' analytics through AnalyticsManager.
 */
object RedesignAnalyticsManager : RedesignAnalyticsReporter {

    private const val MAJOR_FAVORITE_CATEGORIES = "FAV_CATEGORIES"

    /**
     * The parts joined with "|", leaving out the carousel position when the card is in none (-1)
     * and an empty item id: Media, "top-news", 2, "123" gives "Media|top-news|2|123".
     */
    override fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String, carouselPosition: Int, itemId: String): String {
        val parts = mutableListOf(contentType.name, analyticsId)
        if (carouselPosition >= 0) parts.add(carouselPosition.toString())
        if (itemId.isNotEmpty()) parts.add(itemId)
        return parts.joinToString("|")
    }

    override fun reportCardClickEvent(major: String?, minor: String?, typeMinor: String, appId: String) {
        AnalyticsManager.registerCardViewClickEvent(major, minor, typeMinor, appId)
    }

    override fun reportA14CardImpressionEvent(major: String?, minor: String?, firstItemId: String, secondItemId: String, appId: String, analyticsId: String) {
        for (itemId in listOf(firstItemId, secondItemId)) {
            AnalyticsManager.registerCardViewOnScreenEvent(major, minor,
                    buildAnalyticsTypeMinor(Card.ContentType.Media, analyticsId, -1, itemId), appId)
        }
    }

    /** One event with the chosen ids joined by commas. */
    override fun reportCurrSelectedCategories(categoryIds: List<String>, appId: String) {
        AnalyticsManager.registerEvent(MAJOR_FAVORITE_CATEGORIES, appId, categoryIds.joinToString(","))
    }
}
