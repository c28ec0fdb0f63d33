/*
 * Renders a card's list of media items as a vertical stack of inflated rows under an optional
 * inner title. bind rebuilds the stack from scratch on every call. Each row gets a type icon, a
 * title in the card's primary text color and a click handler that reports analytics and then
 * either resolves a clickthrough URL or plays the item. The base bind is not called; styling is
 * applied through updateStyling at the end, whether or not the card has any items.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R

class MediaB11ViewHolder(itemView: View, provider: MiscDataProvider) : BaseMediaViewHolder(itemView, provider) {

    private val stack : ViewGroup = itemView.findViewById(R.id.card_media_stack_container)
    private val cardTitle : TextView = itemView.findViewById(R.id.card_media_stack_title)

    override fun bind(card: ShadowCard) {
        // Accepts a list of mediaItems and renders them into a vertical stack/list
        Card.getMediaItems(card)?.let {
            // Set the stack title (innerTitle) if included, otherwise hide the title
            if (card.additionalCardData.containsKey("innerTitle")
                && (card.additionalCardData["innerTitle"] as CharSequence?)?.isNotEmpty() == true
            ) {
                // The title shows only when innerTitle exists and is a non-empty CharSequence; a
                // missing, null or empty value hides it.
                cardTitle.text = card.additionalCardData["innerTitle"] as CharSequence?
                cardTitle.show()
            } else {
                cardTitle.hide()
            }

            // Render the media list
            stack.removeAllViews()
            // The stack was cleared just above, so a recycled holder never keeps rows from a
            // previous card.
            it.forEach { mediaItem ->
                if (mediaItem == null) return@forEach // Edge-case but skip any media items that are null

                // attachToRoot is false, so the stack only supplies layout params; the row is
                // added explicitly at the end of the loop.
                val mediaStackItem = inflater.inflate(R.layout.card_media_b11_stack_item, stack, false) as ConstraintLayout

                val typeIcon : ImageView = mediaStackItem.findViewById(R.id.card_media_stack_item_type_icon)
                val mediaTitle : TextView = mediaStackItem.findViewById(R.id.card_media_stack_item_title)
                mediaTitle.text = mediaItem.title
                // Colors are read from the card style at bind time, so later calls to
                // updateCardPrimaryTextColor do not recolor these rows.
                mediaTitle.setTextColor(card.style.getCardPrimaryTextColor(context))
                typeIcon.setColorFilter(card.style.getCardPrimaryTextColor(context))

                // Any type other than video, photos or audio gets the news icon.
                when(mediaItem.type) {
                    MediaItem.Type.VIDEO -> typeIcon.setImageResource(R.drawable.icon_video_stack)
                    MediaItem.Type.PHOTOS -> typeIcon.setImageResource(R.drawable.icon_photo_stack)
                    MediaItem.Type.AUDIO -> typeIcon.setImageResource(R.drawable.icon_audio_stack)
                    else -> typeIcon.setImageResource(R.drawable.icon_news_stack)
                }

                // On click listeners for the stack item
                mediaStackItem.setOnClickListener {
                    // Every row click is reported first, whichever path follows.
                    val reporter : RedesignAnalyticsReporter = cardView.redesignAnalyticsReporter
                    reporter.reportCardClickEvent(
                        cardView.major,
                        cardView.minor,
                        reporter.buildAnalyticsTypeMinor(
                            Card.ContentType.Media,
                            card.analyticsId,
                            -1,
                            mediaItem.id,
                        ),
                        Config.APP_ID
                    )
                    // A non-empty clickthrough URL takes priority; the item is played in
                    // MediaActivity only when there is none.
                    if (!TextUtils.isEmpty(mediaItem.cardData.clickthroughURL)) {
                        YCUrlResolver.get()?.resolveUrl(mediaItem.cardData.clickthroughURL, context)
                    } else {
                        AnalyticsManager.registerMediaItemClickEvent(
                            mediaItem.resourceMajor,
                            mediaItem.resourceMinor,
                            mediaItem.id,
                            null
                        )
                        // Only videos are passed the VOD autoplay value; other types get null.
                        val autoPlay : String? = when(mediaItem.type) {
                            MediaItem.Type.VIDEO -> "VOD"
                            else -> null
                        }

                        MediaActivity.playMediaItem(context, mediaItem, autoPlay, null)
                    }
                }

                stack.addView(mediaStackItem)
            }
        } ?: run {
            // A null item list still clears the rows and the title, so nothing from a recycled
            // binding is left.
            stack.removeAllViews()
            cardTitle.hide()
        }

        updateStyling(card.style)
    }

    override fun updateCardPrimaryTextColor(color: Int) {
        // Only the inner title follows later primary text color updates.
        cardTitle.setTextColor(color)
    }
}
