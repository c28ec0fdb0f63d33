package com.belravel.nba.mobile.home.recycler

import android.view.View
import com.belravel.nba.mobile.home.cards.ShadowCard

/**
 * A card this app has no view for: it takes no room.
 */
class HiddenCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(card: ShadowCard) {}
}
