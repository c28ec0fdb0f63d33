package com.belravel.nba.mobile.analytics.cardsredesign

import com.belravel.nba.mobile.home.cards.Card

/**
 * The analytics of the cards: a card's type minor (what it shows, which card, where in a carousel,
 * which item), and the clicks, impressions and followed-category choices of the cards.
 */
interface RedesignAnalyticsReporter {

    fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String, carouselPosition: Int, itemId: String): String

    fun reportCardClickEvent(major: String?, minor: String?, typeMinor: String, appId: String)

    /** An A14 card (two media items) came on screen: one impression per item. */
    fun reportA14CardImpressionEvent(major: String?, minor: String?, firstItemId: String, secondItemId: String, appId: String, analyticsId: String)

    fun reportCurrSelectedCategories(categoryIds: List<String>, appId: String)
}
