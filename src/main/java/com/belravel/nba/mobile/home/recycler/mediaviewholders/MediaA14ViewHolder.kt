/*
 * Binds a card that carries up to two media items into two fixed slots of views, each with a
 * container, card view, title, date, image, live indicator, type icon, read overlay and share
 * button. bind reads the items from the card, sets an impression action when there are exactly
 * two, and hands each item with its slot's views to bindMediaItem. After binding it calls
 * updateStyling. The color and background overrides at the end restyle both slots together, using
 * cardView, context and provider, which are not declared here.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.IsItemReadTask
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.media.MediaIconFactory
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.ui.YCShareButtonView
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R
import java.text.ParseException

/**
 * Each slot's views are looked up once, when the holder is built, and then reused on every bind.
 */
class MediaA14ViewHolder(itemView: View, provider : MiscDataProvider) : BaseMediaViewHolder(itemView, provider) {

    /**
     * Views of slot 1, which shows item 0.
     */
    private val card1Container     : ViewGroup   = itemView.findViewById(R.id.card_media_container1)
    private val cardView1          : CardView    = itemView.findViewById(R.id.card_media_cardview1)
    private val card1mediaTitle    : TextView    = itemView.findViewById(R.id.card_media_title1)
    private val card1mediaImage    : ImageView   = itemView.findViewById(R.id.card_media_image1)
    private val card1LiveIndicator : ImageView   = itemView.findViewById(R.id.card_media_live_indicator1)
    private val card1mediaIconOverlay: ImageView = itemView.findViewById(R.id.card_media_overlay_icon1)
    private val card1date          : TextView    = itemView.findViewById(R.id.card_media_date1)
    private val card1ShareButton   : YCShareButtonView = itemView.findViewById(R.id.card_media_share_button1)
    private val card1mediaReadOverlay: View = itemView.findViewById(R.id.card_media_read_overlay1)

    /**
     * Views of slot 2, which shows item 1 and is hidden when there is only one item.
     */
    private val card2Container     : ViewGroup   = itemView.findViewById(R.id.card_media_container2)
    private val cardView2          : CardView    = itemView.findViewById(R.id.card_media_cardview2)
    private val card2mediaTitle    : TextView    = itemView.findViewById(R.id.card_media_title2)
    private val card2mediaImage    : ImageView   = itemView.findViewById(R.id.card_media_image2)
    private val card2LiveIndicator : ImageView   = itemView.findViewById(R.id.card_media_live_indicator2)
    private val card2mediaIconOverlay: ImageView = itemView.findViewById(R.id.card_media_overlay_icon2)
    private val card2date          : TextView    = itemView.findViewById(R.id.card_media_date2)
    private val card2ShareButton   : YCShareButtonView = itemView.findViewById(R.id.card_media_share_button2)
    private val card2mediaReadOverlay: View = itemView.findViewById(R.id.card_media_read_overlay2)

    override fun bind(card: ShadowCard) {
        // When this is null nothing is bound, but updateStyling below still runs.
        val mediaItems = Card.getMediaItems(card)

        mediaItems?.let {

            // The impression action is only set for exactly two items, because it reports both
            // ids. One item, or three or more, sets no action here.
            if (mediaItems.size == 2) {
                cardView.setCardImpCustomAction {
                    cardView.redesignAnalyticsReporter.reportA14CardImpressionEvent(cardView.major, cardView.minor,
                        mediaItems[0].id, mediaItems[1].id,
                        Config.APP_ID, card.analyticsId)
                }
            }

            // Each slot is bound only when its item exists. Slot 2 is hidden when there is no
            // second item.
            if (mediaItems.size > 0) {
                // An empty list skips this call, so slot 1's views keep whatever they last showed.
                bindMediaItem(mediaItems[0],
                    card1mediaTitle, card1date, card1mediaImage, card1ShareButton, card1Container, card.analyticsId,
                    card1mediaIconOverlay, card1LiveIndicator, card1mediaReadOverlay, card.style)
            }

            // Items past index 1 are never bound.
            if (mediaItems.size > 1) {
                card2Container.show()
                bindMediaItem(mediaItems[1],
                    card2mediaTitle, card2date, card2mediaImage, card2ShareButton, card2Container, card.analyticsId,
                    card2mediaIconOverlay, card2LiveIndicator, card2mediaReadOverlay, card.style)
            } else {
                card2Container.hide()
            }
        }
        // This sits outside the let, so styling is applied even when the card has no media items.
        updateStyling(card.style)
    }


    /**
     * The share view, icon overlay and read overlay are nullable and are only touched through null
     * checks. Both calls in bind pass views for all of them.
     */
    private fun bindMediaItem(_mediaItem : MediaItem,
                           mediaTitleTV  : TextView,
                           mediaDateTV   : TextView,
                           mediaImageView: ImageView,
                           shareView     : YCShareButtonView?,
                           touchTarget   : View,
                           analyticsId   : String,
                           mediaIconOverlay: ImageView?,
                           liveIndicator : ImageView,
                           mediaReadOverlay: View?,
                              style: Style
    ) {
        val mediaItem = _mediaItem

        // Writes this card's major onto the item itself. The click analytics and the share data
        // further down then read it back through resourceMajor.
        mediaItem.resourceMajor = cardView.major

        mediaTitleTV.text = mediaItem.title

        try {
            // If formatting throws ParseException, the raw date_string is shown instead. The text
            // is set even when the date view is hidden below.
            mediaDateTV.text = DateFormatter.formatDate(mediaItem.dateObject, DateFormatter.DATE_FORMATTER_MONTH_SHORT)
        } catch (e: ParseException) {
            mediaDateTV.text = mediaItem.date_string
        }
        if (style.showDate) {
            mediaDateTV.show()
        } else {
            mediaDateTV.hide()
        }

                // All three must hold: the item is live now, the style allows the indicator, and
                // the app config enables live asset cards. Otherwise it is hidden.
                if (mediaItem.live_now && style.liveIndicatorEnabled && Config.USE_LIVE_ASSET_MEDIA_CARDS) {
                    liveIndicator.show()
                } else {
                    liveIndicator.hide()
                }

        // Clears any earlier Glide request on this view first, so a load started for a recycled
        // item cannot land after the new one.
        Glide.with(context).clear(mediaImageView)
        // The generic bitmap for the item's type stays as the image when the trimmed URL is blank.
        // Otherwise it shows until the load finishes.
        mediaImageView.setImageBitmap(MediaIconFactory.getGenericBitmap(context, mediaItem.type))
        if (mediaItem.fullImageUrl.trim().isNotEmpty()) {
            Glide.with(context)
                .load(mediaItem.fullImageUrl.trim())
                .into(mediaImageView)
        }

        // Set read overlay if the user hasn't already read it
        if (!mediaItem.live_event && mediaReadOverlay != null) {
            // Prefers id and falls back to groupId. When both are empty the overlay is hidden.
            // Live events never show it.
            val itemTaskId = if (!TextUtils.isEmpty(mediaItem.id)) mediaItem.id else if (!TextUtils.isEmpty(mediaItem.groupId)) mediaItem.groupId else null
            if (itemTaskId != null) {
                IsItemReadTask(mediaReadOverlay, context).execute(itemTaskId)
            } else {
                mediaReadOverlay.hide()
            }
        } else {
            mediaReadOverlay?.hide()
        }

        if (mediaIconOverlay != null) {
            // Only AUDIO and VIDEO get an icon drawable. Every other type hides the overlay.
            when (mediaItem.type) {
                MediaItem.Type.AUDIO -> {
                    mediaIconOverlay.setImageResource(R.drawable.audio_button_alt)
                    mediaIconOverlay.show()
                }
                MediaItem.Type.VIDEO -> {
                    mediaIconOverlay.setImageResource(R.drawable.video_play_button_alt)
                    mediaIconOverlay.show()
                }
                else -> {
                    // hide for all other types
                    mediaIconOverlay.hide()
                }
            }

        }

        // set onClick listener
        touchTarget.setOnClickListener {
            // Register cards redesign click event
            val reporter = cardView.redesignAnalyticsReporter
            // The click is reported before the branch, so it fires for both the URL path and the
            // player path. -1 is passed as the index argument.
            reporter.reportCardClickEvent(cardView.major, cardView.minor,
                reporter.buildAnalyticsTypeMinor(Card.ContentType.Media, analyticsId, -1, mediaItem.id),
                Config.APP_ID)
            // A non-empty clickthrough URL sends the tap to the resolver instead of the player. If
            // get() returns null, this path does nothing.
            if (!TextUtils.isEmpty(mediaItem.cardData.clickthroughURL)) {
                YCUrlResolver.get()?.resolveUrl(mediaItem.cardData.clickthroughURL, context)
            } else {
                // Register analytics
                AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor, mediaItem.resourceMinor, mediaItem.id, null)

                // Launch activity
                MediaActivity.playMediaItem(context, mediaItem, if (mediaItem.type == MediaItem.Type.VIDEO) "VOD" else null, null)
            }

            // Shows the read overlay at once after a tap on a non-live item, without waiting for a
            // new bind.
            if (!mediaItem.live_event) {
                mediaReadOverlay?.visibility = View.VISIBLE
            }
        }

        // Four outcomes. With the style flag off, the button is hidden. With media options on, a
        // shareable item gets a menu icon that opens the provider's action sheet, and any other
        // item gets a bookmark toggle. With media options off, a shareable item gets the plain
        // share icon and any other item is hidden.
        if (style.showShareButton) {
            if (Config.USE_CARDS_MEDIA_OPTIONS) {
                if(mediaItem.social.isShareable){
                    shareView?.setImageResource(R.drawable.icon_more_vertical)
                    shareView?.setOnClickListener{
                        provider?.showCardMediaActionSheet(mediaItem, style)
                    }
                } else {
                    // The bookmark icon reflects the saved state at bind time.
                    shareView?.setImageResource(if (SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id))  R.drawable.icon_bookmark_fill else R.drawable.icon_bookmark)
                    shareView?.setOnClickListener{
                        // The saved state is read again on every tap, so taps alternate. For
                        // example, a saved item shows the filled icon, and one tap switches it to
                        // the outline icon and removes it from the cache.
                        if (SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id)) {
                            shareView.setImageResource(R.drawable.icon_bookmark)
                            SavedMediaCache.getInstance(context).removeMediaItem(mediaItem.id, context)
                        } else {
                            shareView.setImageResource(R.drawable.icon_bookmark_fill)
                            SavedMediaCache.getInstance(context).storeSelectedMedia(mediaItem, context)
                        }
                    }
                }
                shareView?.show()
            } else {
                if(mediaItem.social.isShareable){
                    shareView?.setImageResource(R.drawable.icon_share)
                    shareView?.setShareData(mediaItem, mediaItem.resourceMajor, mediaItem.resourceMinor)
                    shareView?.show()
                } else {
                    shareView?.hide()
                }
            }
        } else {
            shareView?.hide()
        }
    }


    /**
     * Both slots are tinted even when slot 2 is hidden.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        card1mediaTitle.setTextColor(color)
        card2mediaTitle.setTextColor(color)

        // Tints the share, menu or bookmark icon to match the title color.
        card1ShareButton.setColorFilter(color)
        card2ShareButton.setColorFilter(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        card1date.setTextColor(color)
        card2date.setTextColor(color)
    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        // borderRadius is given in dp and converted to pixels for the corner radius of each card
        // view.
        cardView1.radius = UiUtils.dpToPixels(borderRadius).toFloat()
        cardView2.radius = UiUtils.dpToPixels(borderRadius).toFloat()

        // Draws a border 1 wide with the same radius. This one drawable object is set as the
        // background of both containers.
        val styledRectangleDrawable = GradientDrawable().getStyledRectangleDrawable(cardBGColor, cardBorderColor, 1, borderRadius)
        card1Container.background = styledRectangleDrawable
        card2Container.background = styledRectangleDrawable
    }

}
