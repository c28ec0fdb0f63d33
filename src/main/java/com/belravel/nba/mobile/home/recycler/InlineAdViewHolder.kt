/*
 * Draws an inline ad card from the AdsData.Ad stored under Card.KEY_AD in the card's extra data.
 * The ad's id becomes the card's analytics type minor, Glide loads the picture and a tap resolves
 * the clickthrough URL through YCUrlResolver.
 */
package com.belravel.nba.mobile.home.recycler

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.belravel.common.android.ads.AdsData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R

/**
 * An inline ad among the cards: the ad's image; a tap opens its clickthrough url.
 */
class InlineAdViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.card_inline_ad_image)

    override fun bind(card: ShadowCard) {
        // Without an ad, the recycled holder keeps its previous picture and tap action.
        val ad = card.additionalCardData[Card.KEY_AD] as? AdsData.Ad ?: return
        overrideAnalyticsTypeMinor(ad.id ?: "")
        if (!ad.image_url.isNullOrBlank()) {
            Glide.with(context).load(ad.image_url.trim()).into(image)
        } else {
            // Cancels any load from an earlier bind of this recycled holder, so an older ad's
            // picture cannot land here.
            Glide.with(context).clear(image)
            image.setImageDrawable(null)
        }
        setCardOnClickAction {
            if (!ad.clickthrough_url.isNullOrBlank()) {
                YCUrlResolver.get()?.resolveUrl(ad.clickthrough_url, context)
            }
        }
    }
}
