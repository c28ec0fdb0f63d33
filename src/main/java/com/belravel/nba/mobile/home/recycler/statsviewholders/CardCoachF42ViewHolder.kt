/*
 * Shows one coach on a card, in either a head-coach layout or a regular coach layout, picked on
 * each bind by the coach's emphasis flag. bind reads the coach from the card, or asks the loader
 * for it when none is attached yet. bindPlayerStatsData fills the chosen layout, hides the other,
 * tags analytics with the coach id and sets the tap action. Both layouts receive the card's
 * primary and tertiary text colours.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.roster.coaches.Coach
import com.belravel.nba.mobile.roster.coaches.CoachActivity
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R
import java.io.Serializable

/**
 * Bits for a card display a coach (or head coach)
 */
class CardCoachF42ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) :
    BaseViewHolder(itemView) {

    /**
     * Each view is looked up once per holder. The !! makes construction fail with a
     * NullPointerException if the inflated layout lacks one of these ids.
     */
    private val headCoachImage = itemView.findViewById<ImageView>(R.id.card_head_coach_detail_image)!!
    private val headCoachName = itemView.findViewById<TextView>(R.id.card_head_coach_detail_name)!!
    private val headCoachTitle = itemView.findViewById<TextView>(R.id.card_head_coach_detail_title)!!
    private val headCoachContainer = itemView.findViewById<ViewGroup>(R.id.card_coach_detail_head_coach_container)!!

    private val coachImage = itemView.findViewById<ImageView>(R.id.card_coach_detail_image)!!
    private val coachName = itemView.findViewById<TextView>(R.id.card_coach_detail_name)!!
    private val coachTitle = itemView.findViewById<TextView>(R.id.card_coach_detail_title)!!
    private val coachContainer = itemView.findViewById<ViewGroup>(R.id.card_coach_detail_coach_container)!!

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        val coachData = Card.getCoachItem(card)
        // With no coach attached, nothing is bound, so the views keep whatever an earlier bind
        // left in them. A null loader means no load is requested either.
        if (coachData == null) {
            loader?.loadDataFor(card, this.adapterPosition)
        } else {
            bindPlayerStatsData(coachData, card)
        }
    }

    fun bindPlayerStatsData(coachData: Coach, card: ShadowCard) {
        cardView.redesignAnalyticsReporter.apply {
            overrideAnalyticsTypeMinor(buildAnalyticsTypeMinor(
                card.contentType,
                card.analyticsId,
                card.carouselPosition,
                coachData.id
            ))
        }
        // Only the emphasised layout's views are written in this branch. The other layout's views
        // keep stale values but are hidden by the show/hide pair below.
        if (coachData.emphasis) {
            headCoachTitle.text = coachData.title
            headCoachName.text = coachData.name
            // An empty URL skips the Picasso request and clears the image view.
            if(coachData.imageUrl.isNotEmpty()) {
                Picasso.get().load(coachData.imageUrl)
                    .transform(ImageViewCircleTransformer())
                    .into(headCoachImage)
            } else {
                // Cancelling first stops a load started by an earlier bind of this recycled holder
                // from landing in the view after it has been cleared.
                Picasso.get().cancelRequest(headCoachImage)
                headCoachImage.setImageDrawable(null)
            }
            headCoachContainer.show()
            coachContainer.hide()
        } else {
            coachTitle.text = coachData.title
            coachName.text = coachData.name
            if(coachData.imageUrl.isNotEmpty()) {
                Picasso.get().load(coachData.imageUrl)
                    .transform(ImageViewCircleTransformer())
                    .into(coachImage)
            } else {
                Picasso.get().cancelRequest(coachImage)
                coachImage.setImageDrawable(null)
            }
            headCoachContainer.hide()
            coachContainer.show()
        }

        // A non-empty clickthrough URL takes priority, and TextUtils.isEmpty treats null as empty.
        // If no URL resolver is available, the tap does nothing; otherwise the whole coach object
        // is passed to CoachActivity.
        setCardOnClickAction {
            if (!TextUtils.isEmpty(coachData.cardData.clickthroughURL)) {
                YCUrlResolver.get()?.resolveUrl(
                    coachData.cardData.clickthroughURL,
                    this.context
                )
            } else {
                val sendIntent = Intent(this.context, CoachActivity::class.java)
                // The cast selects the Serializable overload of putExtra.
                sendIntent.putExtra(
                    "coach activity extra coach data",
                    coachData as Serializable
                )
                this.context.startActivity(sendIntent)
            }
        }

    }
    /**
     * Both name views are coloured, not just the visible one, so a holder that switches layout on
     * a later bind already has the right colour.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        super.updateCardPrimaryTextColor(color)
        headCoachName.setTextColor(color)
        coachName.setTextColor(color)
    }

    override fun updateCardTertiaryTextColor(color: Int) {
        super.updateCardTertiaryTextColor(color)
        headCoachTitle.setTextColor(color)
        coachTitle.setTextColor(color)

    }
}
