/*
 * Binds a media card that can switch between a still image and inline audio or video playback,
 * with an optional colored alert badge. bind first installs two lambdas that swap the image,
 * overlay icons, duration, live indicator and badge against the inline player container. It then
 * lets the base class bind and adds the date text, the inline click handlers, the badge, the
 * overlay icon and Carousel/Grid title sizing. mediaAlertShown is the state shared between bind
 * and those lambdas, so the badge reappears on pause only if the current item has one.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.toTitleCase
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.xfl.league.R
import java.text.ParseException
import java.util.Locale

class MediaA3ViewHolder(itemView: View, provider: MiscDataProvider) : BaseMediaViewHolder(itemView, provider) {

    private val mediaAlert : TextView = itemView.findViewById(R.id.card_media_alert)
    /**
     * Updated on every bind that has a media item, and read when the playback lambdas run rather
     * than when they are created, so they follow the latest badge state.
     */
    private var mediaAlertShown : Boolean = false

    private val dateAuthorContainer : ViewGroup = itemView.findViewById(R.id.card_media_date_author_container)

    override fun bind(card: ShadowCard) {
        // Runs when inline playback starts and hides everything drawn over or in place of the
        // player; duration and live indicator are touched only when their enabled flags are set.
        inlineMediaPlaybackPreAction = {
            inlineMediaViewContainer?.show()
            mediaImage?.hide()
            mediaOverlayIcon?.hide()
            mediaReadOverlay?.hide()

            if (durationTextEnabled) mediaDuration?.hide()
            if (liveIndicatorEnabled) mediaLiveIndicator?.hide()
            if (mediaAlertShown) mediaAlert.hide()
        }

        inlineMediaPlaybackPauseAction = {
            inlineMediaViewContainer?.hide()
            mediaImage?.show()
            mediaOverlayIcon?.show()
            mediaReadOverlay?.show()

            if (liveIndicatorEnabled) mediaLiveIndicator?.show()
            if (durationTextEnabled) mediaDuration?.show()
            if (mediaAlertShown) mediaAlert.show()
        }

        // Set before super.bind so the flag is already in place when the base class binds.
        isMediaLabelTitleCase = true
        super.bind(card)

        Card.getMediaItem(card)?.let {
            // Set the date description
            try {
                // The formatted date is lowercased with the default locale before title casing, so
                // an all-caps result does not stay all caps.
                mediaDate?.let { date -> date.text = DateFormatter.formatDateToString(it.dateObject.time).lowercase(Locale.getDefault()).toTitleCase() }
            } catch (e: ParseException) {
                DLog.e("Invalid date format in Media Card. Using default format", e)
                // The fallback uses the raw date_string with the same casing.
                mediaDate?.let { date -> date.text = it.date_string.lowercase(Locale.getDefault()).toTitleCase() }
            }

            // Type is a single value, so at most one of these two listeners is set here; otherwise
            // this method leaves mediaImage's listener as it was.
            if (it.type == MediaItem.Type.VIDEO && card.style.inlineVideoEnabled) {
                mediaImage?.setOnClickListener(inlineVideoAction)
            }

            if (it.type == MediaItem.Type.AUDIO && card.style.inlineAudioEnabled) {
                mediaImage?.setOnClickListener(inlineAudioAction)
            }

            if (it.alertData.isPresent) {
                // Alert colors come from hex strings in the alert data, with R.color.red and
                // R.color.white passed as the default resources.
                val bgColor = UiUtils.colorFromHex(context, it.alertData.bgColor, R.color.red)
                val textColor = UiUtils.colorFromHex(context, it.alertData.textColor, R.color.white)

                mediaAlert.background = GradientDrawable().getStyledRectangleDrawable(bgColor, bgColor, 0, 4)
                mediaAlert.text = it.alertData.label
                mediaAlert.setTextColor(textColor)

                mediaAlert.show()
                mediaAlertShown = true
            } else {
                mediaAlert.hide()
                mediaAlertShown = false
            }

            mediaOverlayIcon?.apply {
                // For any type other than AUDIO or VIDEO, return@apply leaves only this apply
                // block, so the title styling below still runs.
                when(it.type) {
                    MediaItem.Type.AUDIO -> setImageResource(R.drawable.audio_button_alt)
                    MediaItem.Type.VIDEO -> setImageResource(R.drawable.video_play_button_alt)
                    else -> return@apply
                }
            }
            
            // Make title 2 lines on 'new cards' (include Carousels)
            if (card.cardType == Card.CardType.Carousel || card.cardType == Card.CardType.Grid) {
                // Carousel and Grid titles are pinned to exactly two lines of 16sp text, truncated
                // with an ellipsis at the end.
                mediaTitle?.apply {
                    textSize = 16f
                    maxLines = 2
                    minLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }


    /**
     * Only the label and description take the secondary color, and the base implementation is not
     * called.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        mediaLabel?.setTextColor(color)
        mediaDescription?.setTextColor(color)
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        // Disabled in A3
    }

    // Hides the date/author row
    fun hideDateAuthorContainer() {
        dateAuthorContainer.hide()
    }
}
