package com.belravel.nba.mobile.home.cards.transformations

import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.application.BaseApplication
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.CardsListResponse
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style

/**
 * Makes the list of cards to show from a cards feed: the feed's cards whose constraints hold here,
 * then the cards of its sources, in source order; with legacy inline ads, an ad card goes first
 * at the ads' starting index and then after every `frequency` cards. It also finds the card the
 * list scrolls to (scrollToIndex, 1-based).
 */
class CardTransformer {

    var scrollToIndex = 1
        private set

    fun transform(response: CardsListResponse, inlineAds: AdsData.InlineAds?, useLegacyInlineAds: Boolean): List<Card> {
        val context = BaseApplication.getInstance()
        val cards = ArrayList<Card>()
        response.cards.filterTo(cards) { it.isSatisfied(context) }
        response.sources.forEach { cards.addAll(it.cards) }

        if (useLegacyInlineAds && inlineAds != null && !inlineAds.isEmpty) {
            insertAds(cards, inlineAds)
        }

        scrollToIndex = cards.indexOfFirst { it.isScrollTarget }.let { if (it < 0) 1 else it + 1 }
        return cards
    }

    /**
     * Example: starting index 1 and frequency 3 over cards A..F gives A, ad, B, C, D, ad, E, F.
     * The ads are used in turn, starting over when there are more places than ads.
     */
    private fun insertAds(cards: ArrayList<Card>, inlineAds: AdsData.InlineAds) {
        val frequency = maxOf(inlineAds.frequency, 1)
        var index = maxOf(inlineAds.starting_index, 0)
        var adIndex = 0
        while (index <= cards.size) {
            val ad = inlineAds.ads[adIndex % inlineAds.ads.size]
            cards.add(index, ShadowCard(Card.ContentType.Ad, AD_TEMPLATE, Style(Node())).also {
                it.additionalCardData[Card.KEY_AD] = ad
            })
            adIndex++
            index += frequency + 1
        }
    }

    companion object {
        const val AD_TEMPLATE = "AD"
    }
}
