/*
 * Binds a media card that fills in a formatted date after the base binding and paints a highlight
 * view with the card's primary tint.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.view.View
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.xfl.league.R
import java.text.ParseException

class MediaB10ViewHolder(itemView: View, provider: MiscDataProvider) : BaseMediaViewHolder(itemView, provider) {

    private var mediaHighlightView: View = itemView.findViewById(R.id.card_media_view)

    override fun bind(card: ShadowCard) {
        super.bind(card)
        Card.getMediaItem(card)?.let {
            // Set the date description
            try {
                // Unlike the A3 card, the date is shown with its casing unchanged, and a
                // ParseException falls back to the raw date_string.
                mediaDate?.let { date -> date.text = DateFormatter.formatDateToString(it.dateObject.time) }
            } catch (e: ParseException) {
                DLog.e("Invalid date format in Media Card. Using default format", e)
                mediaDate?.let { date -> date.text = it.date_string }
            }
        } 
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)

        // Runs after the base tint so the highlight view also takes the color.
        mediaHighlightView.setBackgroundColor(color)
    }
}
