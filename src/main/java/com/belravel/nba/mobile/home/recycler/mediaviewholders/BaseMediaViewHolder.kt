/*
 * Binds one media card's item into a recycler row: it fills the title, thumbnails, author,
 * description, duration, type label, date, live marker, overlay icon, sponsor logo and share or
 * bookmark button from the card style, then calls updateStyling. bind also builds one click
 * listener. For video and audio it can start inline playback inside inlineMediaViewContainer;
 * otherwise it opens the item through handleGenericOnClickAction. Inline video page views are
 * tracked in the shared NBAMobileApplication.inlineVideosViewed map, keyed by mMediaItemId.
 * onDetachedFromWindow stops this item's playback and ends that page view.
 * inlineMediaPlaybackPreAction and inlineMediaPlaybackPauseAction are not assigned here, so they
 * must be set before bind restores audio or a tap starts playback.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.belravel.common.android.analytics.AdobeManager
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.model.ShareData
import com.belravel.common.android.ui.ProgressSpinner
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.toTitleCase
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.application.NBAMobileApplication
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer
import com.belravel.nba.mobile.home.recycler.inlinevideoplayer.ImaInlineVideoPlayer
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.media.MediaIconFactory
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.ui.YCShareButtonView
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.video.ima.FullScreenImaVideoPlayerActivity
import com.belravel.nba.mobile.video.ima.ImaVideoView
import com.belravel.xfl.league.R
import java.io.Serializable
import java.util.Locale

/**
 * Every view lookup is nullable and every use is guarded, so a layout may leave out any of these
 * ids and bind still runs.
 */
open class BaseMediaViewHolder(itemView: View,
                               protected val provider: MiscDataProvider?): BaseViewHolder(itemView) {
    // Data
    var liveIndicatorEnabled = false
    /**
     * bind sets this to true when it shows a nonzero VIDEO or AUDIO duration.
     */
    var durationTextEnabled = false
    /**
     * The full-screen toggle clears this before calling onDetachedFromWindow, so the inline page
     * view stays open while the full-screen activity runs. onDetachedFromWindow always sets it
     * back to true at its end.
     */
    var shouldEndPageView = true
    /**
     * When true, the live label uses the lower-case string and the type label is lowercased and
     * then title-cased. When false, the upper-case live string and the raw type label are used.
     */
    var isMediaLabelTitleCase = false
    /**
     * Stays empty until bind runs. While it is empty, audio is not restored on rebind and inline
     * video is not stopped on detach, because both checks require a non-empty id.
     */
    var mMediaItemId = ""
    /**
     * Assigned only when an inline video page view starts. Reading it earlier throws, since it is
     * lateinit.
     */
    lateinit var inlineAnalyticsKey: String

    // Media item components
    protected val mediaTitle: TextView? = itemView.findViewById(R.id.card_media_title)
    protected val mediaImage: ImageView? = itemView.findViewById(R.id.card_media_image)
    protected val mediaAuthor: TextView? = itemView.findViewById(R.id.card_media_author)
    protected val mediaDuration: TextView? = itemView.findViewById(R.id.card_media_duration)
    protected val mediaOverlayIcon: ImageView? = itemView.findViewById(R.id.card_media_overlay_icon)
    protected val mediaSponsorImage: ImageView? = itemView.findViewById(R.id.card_media_sponsor_logo)
    protected val mediaFullScreenVideoToggle: ImageView? = itemView.findViewById(R.id.card_media_full_screen_toggle)
    protected val mediaLabel: TextView? = itemView.findViewById(R.id.card_media_label)
    protected val mediaTitleContainer: ViewGroup? = itemView.findViewById(R.id.card_media_title_container)
    protected val shareButton: YCShareButtonView? = itemView.findViewById(R.id.card_media_share_button)
    protected val mediaDate: TextView? = itemView.findViewById(R.id.card_media_date)
    protected val mediaReadOverlay: View? = itemView.findViewById(R.id.card_media_read_overlay)

    // Elements related to inline video
    val inlineMediaViewContainer: ViewGroup? = itemView.findViewById(R.id.card_media_inline_video_player_container)
    val progressSpinner: ProgressSpinner? = itemView.findViewById(R.id.video_spinner)
    val spinnerContainer: ViewGroup? = itemView.findViewById(R.id.video_spinner_frame)

    // new compared to classic media items
    protected val roundedCardImageView: RoundedCardImageView? = itemView.findViewById(R.id.card_media_rounded_image_container)
    protected val mediaLiveIndicator: ImageView? = itemView.findViewById(R.id.card_media_live_indicator)
    protected val mediaDescription: TextView? = itemView.findViewById(R.id.card_media_desc)

    protected val mediaTitleDivider: View? = itemView.findViewById(R.id.card_media_title_divider)

    // Actions for inline video playback
    lateinit var inlineVideoAction: View.OnClickListener
    lateinit var inlineAudioAction: View.OnClickListener
    /**
     * Passed to the video player and the audio manager as their pause callback.
     */
    lateinit var inlineMediaPlaybackPauseAction: () -> Unit
    /**
     * Invoked before inlineMediaViewContainer is cleared, each time inline playback starts or is
     * restored.
     */
    lateinit var inlineMediaPlaybackPreAction: () -> Unit

    override fun bind(card: ShadowCard) {
        // A card without a media item returns at once, so every view keeps whatever the previous
        // binding left in it.
        val mediaItem = Card.getMediaItem(card) ?: return

        mediaItem.setResourceMajor(cardView.major)
        mMediaItemId = mediaItem.id

        // The analytics type-minor combines content type, analytics id, carousel position and item
        // id. It is then applied to this holder through overrideAnalyticsTypeMinor.
        val typeMinor = cardView.getRedesignAnalyticsReporter().buildAnalyticsTypeMinor(
            card.getContentType(),
            card.getAnalyticsId(),
            card.getCarouselPosition(),
            mediaItem.id
        )

        overrideAnalyticsTypeMinor(typeMinor)

        if (card.getStyle().getShowTitleUppercase()) {
            mediaTitle?.text = mediaItem.title.uppercase(Locale.getDefault())
        } else {
            mediaTitle?.text = mediaItem.title
        }

        if (mediaImage != null) {
            // Always set the generic image - if an image url exists,
            // it will be loaded over the generic initially while
            // loading.
            Glide.with(this.context).clear(mediaImage!!)
            mediaImage!!.setImageBitmap(MediaIconFactory.getGenericBitmap(this.context, mediaItem.type))
            val imageUrl = mediaItem.fullImageUrl
            // A null or blank URL leaves the generic bitmap in place. Otherwise the trimmed URL is
            // loaded over it.
            if (!imageUrl.isNullOrBlank()) {
                Glide.with(this.context)
                    .load(imageUrl.trim())
                    .into(mediaImage!!)
            }
        }

        if (mediaAuthor != null) {
            // The author appears only when the style allows it and the text is non-empty. An empty
            // author hides the view even when the style says to show it.
            if (card.getStyle().getShowMediaAuthor() && !TextUtils.isEmpty(mediaItem.author)) {
                mediaAuthor!!.text = mediaItem.author
                mediaAuthor!!.show()
            } else {
                mediaAuthor!!.hide()
            }
        }

        if (mediaDescription != null) {
            if (card.getStyle().getShowMediaDescription()) {
                mediaDescription!!.text = mediaItem.description
                mediaDescription!!.show()
            } else {
                mediaDescription!!.hide()
            }

            if (card.getCardType() == Card.CardType.Carousel || card.getCardType() == Card.CardType.Grid) {
                // TextView.getMaxLines returns -1 when no line-based maximum is set, and then the
                // minimum is left alone. For example, maxLines 3 gives minLines 3, so a one-line
                // description still takes three rows in a carousel or grid card.
                val numLines = mediaDescription!!.maxLines
                if (numLines != -1) {
                    mediaDescription!!.minLines = numLines
                }
            }
        }

        if (mediaDuration != null) {
            // Only video and audio with a nonzero duration show it. An article, or a video whose
            // durationMillis is 0, hides the view.
            if ((mediaItem.type == MediaItem.Type.VIDEO
                        || mediaItem.type == MediaItem.Type.AUDIO)
                && mediaItem.durationMillis != 0L) {
                mediaDuration!!.text = mediaItem.formattedMediaDuration
                mediaDuration!!.show()
                durationTextEnabled = true
            } else {
                mediaDuration!!.hide()
            }
        }

        if (mediaLabel != null) {
            if (card.getStyle().getShowMediaTypeLabel()) {
                // Prioritize custom indicator label specified from card style
                if (card.getStyle().getMediaTypeIndicatorLabel().isNotBlank()) {
                    mediaLabel!!.text = card.getStyle().getMediaTypeIndicatorLabel()
                } else if (mediaItem.live_now
                    && card.getStyle().getLiveIndicatorEnabled()
                    && !Config.USE_LIVE_ASSET_MEDIA_CARDS) {
                    if (isMediaLabelTitleCase) {
                        mediaLabel!!.text = context.resources.getString(R.string.card_base_live_lower)
                    } else {
                        mediaLabel!!.text = context.resources.getString(R.string.card_base_live_upper)
                    }
                } else {
                    if (isMediaLabelTitleCase) {
                        mediaLabel!!.text = MediaItem.Type.toCardLabel(mediaItem.type).lowercase(Locale.getDefault()).toTitleCase()
                    } else {
                        mediaLabel!!.text = MediaItem.Type.toCardLabel(mediaItem.type)
                    }
                }

                mediaLabel!!.show()
            } else {
                mediaLabel!!.hide()
            }
        }

        if (mediaDate != null) {
            if (card.getStyle().getShowDate()) {
                mediaDate!!.show()
            } else {
                mediaDate!!.hide()
            }
        }

        if (mediaLiveIndicator != null) {
            // This is the image counterpart of the text live label above and needs the opposite
            // value of USE_LIVE_ASSET_MEDIA_CARDS.
            if (mediaItem.live_now && card.getStyle().getLiveIndicatorEnabled() && Config.USE_LIVE_ASSET_MEDIA_CARDS) {
                mediaLiveIndicator!!.show()
                liveIndicatorEnabled = true
            } else {
                mediaLiveIndicator!!.hide()
            }
        }

        if (mediaOverlayIcon != null) {
            // Video and audio get their play or listen icons. Every other type hides the overlay,
            // so a recycled holder does not keep a stale icon.
            when (mediaItem.type) {
                MediaItem.Type.VIDEO -> {
                    mediaOverlayIcon!!.setImageResource(R.drawable.video_play_button_alt)
                    mediaOverlayIcon!!.show()
                }

                MediaItem.Type.AUDIO -> {
                    mediaOverlayIcon!!.setImageResource(R.drawable.audio_button_alt)
                    mediaOverlayIcon!!.show()
                }

                else -> mediaOverlayIcon!!.hide()
            }
        }

        if (mediaSponsorImage != null) {
            // A whitespace-only URL counts as empty. In that case any earlier logo load is cleared
            // before the view is hidden.
            if (card.getStyle().getSponsorLogoUrl().trim().isNotEmpty()) {
                Glide.with(mediaSponsorImage!!.context)
                    .load(card.getStyle().getSponsorLogoUrl().trim())
                    .into(mediaSponsorImage!!)
                mediaSponsorImage!!.show()
            } else {
                Glide.with(mediaSponsorImage!!.context).clear(mediaSponsorImage!!)
                mediaSponsorImage!!.hide()
            }
        }

        // Restore the inline audio controls when this item
        // is still the one being played
        if (provider != null &&
            provider.getInlineAudioManager().isPlaying &&
            mMediaItemId.isNotEmpty() &&
            provider.getInlineAudioManager().getPlayingMediaItemId() == mediaItem.id &&
            inlineMediaViewContainer != null &&
            progressSpinner != null &&
            spinnerContainer != null
        ) {
            // Restoring rebuilds the container with this holder's controller view and spinner,
            // then rewires the spinner and pause callbacks to this holder before continuing
            // playback.
            inlineMediaPlaybackPreAction()

            inlineMediaViewContainer.removeAllViews()

            inlineMediaViewContainer.addView(
                provider.getInlineAudioManager().inflateAudioControllerView(inflater, inlineMediaViewContainer))

            // The spinner frame is added after the controller view, so it is drawn above it.
            inlineMediaViewContainer.addView(spinnerContainer)

            provider
                .getInlineAudioManager()
                .maintainVHInlinePlayingState(context, mediaItem)
                    .setShowSpinnerAction {
                        showSpinner()
                    }
                    .setHideSpinnerAction {
                        hideSpinner()
                    }
                    .setParentActivity(provider.getActivityRef())
                    .setOnPauseBehavior {
                        inlineMediaPlaybackPauseAction()
                    }
                    .continueInlineAudioPlayBack()
        }

        // handle click actions
        val vh = this

        // Routing example: a VIDEO item whose style enables inline video and whose container
        // exists goes to inlineVideoAction. The same item with inline video disabled falls through
        // to handleGenericOnClickAction. AUDIO follows the same pattern with inlineAudioAction.
        val clickAction = View.OnClickListener view@{
            // intercept click action first to start
            // inline media playback if needed
            if (mediaItem.type == MediaItem.Type.VIDEO &&
                card.getStyle().getInlineVideoEnabled() &&
                vh.inlineMediaViewContainer != null) {
                vh.inlineVideoAction.onClick(vh.mediaImage)

                return@view
            }

            if (mediaItem.type == MediaItem.Type.AUDIO &&
                card.getStyle().getInlineAudioEnabled() &&
                vh.inlineMediaViewContainer != null) {

                vh.inlineAudioAction.onClick(vh.mediaImage)

                return@view
            }

            // if we reach here means we need to handle
            // generic click action
            handleGenericOnClickAction(mediaItem)
        }

        // The card container, mediaImage and roundedCardImageView all share this one listener, so
        // a tap on any of them behaves the same.
        setCardOnClickAction (clickAction)
        // use the same listener for the outer container
        // and the media image
        mediaImage?.setOnClickListener(clickAction)
        roundedCardImageView?.setOnClickListener(clickAction)

        cardView.isInlineVideo = card.getStyle().getInlineVideoEnabled()

        // define behavior for starting inline video playback
        inlineVideoAction =
            View.OnClickListener {
                // check to ensure we do not trigger playback for the same item
                if (ImaInlineVideoPlayer.isPlaying() &&
                    ImaInlineVideoPlayer.playingMediaItemId == mediaItem.id) {
                    // Already playing this current item, just return
                    return@OnClickListener
                }

                // If the container, spinner or spinner frame is missing, the tap does nothing
                // further. There is no generic fallback on this path.
                if (vh.inlineMediaViewContainer != null &&
                    vh.progressSpinner != null &&
                    vh.spinnerContainer != null
                ) {
                    // mark video as read
                    MediaActivity.markItemAsRead(mediaItem, context)
                    // stop any inline audio playback
                    provider?.getInlineAudioManager()?.stopCurrentAudioPlayBackIfExists()

                    // this is called only once when the video is initially played.
                    if (!NBAMobileApplication.inlineVideosViewed.containsKey(vh.mMediaItemId)) {
                        // Page views for any other items still in the map are ended and the map is
                        // cleared. Afterwards the map holds only this item's key.
                        for ((key, value) in NBAMobileApplication.inlineVideosViewed) {
                            AnalyticsManager.endPageView(NBAMobileApplication.inlineVideosViewed[key])
                            DLog.v("INLINE_VIDEO", "Pageview ended")
                        }
                        NBAMobileApplication.inlineVideosViewed.clear()

                        //register click on inline video card
                        AnalyticsManager.registerCardViewClickEvent(cardView.major, cardView.minor, cardView.typeMinor, Config.APP_ID)
                        //register click on inline video media item
                        AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor, mediaItem.resourceMinor, mediaItem.id, null)

                        // The key returned by startPageView is kept both in the holder and in the
                        // shared map. onDetachedFromWindow later ends the page view using the map
                        // entry.
                        inlineAnalyticsKey = AnalyticsManager.startPageView(context.resources.getString(R.string.analytics_res_major_inline_video), vh.mMediaItemId, null, null)
                        NBAMobileApplication.inlineVideosViewed[vh.mMediaItemId] = inlineAnalyticsKey

                        if (AdobeManager.ADOBE_ENABLED)
                            AdobeManager.trackPageView(context.resources.getString(R.string.analytics_res_major_inline_video), null, null)
                        DLog.v("INLINE_VIDEO", "Pageview started")
                    }

                    vh.inlineMediaPlaybackPreAction()

                    vh.inlineMediaViewContainer.removeAllViews()

                    val videoView = ImaVideoView(context)

                    // The video view fills the container through MATCH_PARENT in both directions
                    // plus alignment to all four parent edges.
                    val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT)

                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP)

                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    videoView.layoutParams = params

                    // Child order is video, then spinner frame, then full-screen toggle, so the
                    // later views are drawn on top of the video.
                    vh.inlineMediaViewContainer.addView(videoView)

                    vh.inlineMediaViewContainer.addView(vh.spinnerContainer)

                    vh.inlineMediaViewContainer.addView(vh.mediaFullScreenVideoToggle)

                    // Spinner, toggle and pause callbacks all point at this holder, and the video
                    // view and container are handed over before initImaController and
                    // loadPrerollConfigAndPlay start playback.
                    ImaInlineVideoPlayer.init(mediaItem, context)
                        .setShowSpinnerBehavior {
                            vh.showSpinner()
                        }
                        .setHideSpinnerBehavior {
                            vh.hideSpinner()
                        }
                        .setHideFullScreenToggleBehavior {
                            vh.mediaFullScreenVideoToggle?.hide()
                        }
                        .setShowFullScreenToggleBehavior {
                            vh.mediaFullScreenVideoToggle?.show()
                        }
                        .setOnPauseBehavior {
                            vh.inlineMediaPlaybackPauseAction()
                        }
                        .setVideoView(videoView)
                        .setVideoViewContainer(vh.inlineMediaViewContainer)
                        .initImaController()
                        .loadPrerollConfigAndPlay()
                }
            }

        // A tap on the item that is already playing is ignored. Unlike video, audio registers both
        // click events on every start and opens no page view.
        inlineAudioAction = View.OnClickListener {
            if (InlineAudioPlayer.isPlaying() &&
                InlineAudioPlayer.playingMediaItemId == mediaItem.id) {
                // Already playing this current item, just return
                return@OnClickListener
            }

            if (vh.inlineMediaViewContainer != null &&
                vh.progressSpinner != null &&
                vh.spinnerContainer != null
            ) {
                // mark audio as read
                MediaActivity.markItemAsRead(mediaItem, context)

                // is there a video being played
                // kill it to free up the image view surface
                if (ImaInlineVideoPlayer.isPlaying()) {
                    // Any inline video is stopped first, even one belonging to another card,
                    // before audio takes over.
                    ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
                }

                //register click on inline audio card
                AnalyticsManager.registerCardViewClickEvent(cardView.major, cardView.minor, cardView.typeMinor, Config.APP_ID)
                //register click on inline audio media item
                AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor, mediaItem.resourceMinor, mediaItem.id, null)

                vh.inlineMediaPlaybackPreAction()

                vh.inlineMediaViewContainer.removeAllViews()

                // With no provider, nothing is added back to the cleared container and no audio
                // starts.
                provider?.let {
                    // Any current audio is stopped before the new controller is inflated. init is
                    // then given this item, and play starts it.
                    it.getInlineAudioManager().stopCurrentAudioPlayBackIfExists()

                    vh.inlineMediaViewContainer.addView(
                        it.getInlineAudioManager()
                            .inflateAudioControllerView(inflater, vh.inlineMediaViewContainer)
                    )

                    vh.inlineMediaViewContainer.addView(vh.spinnerContainer)

                    it.getInlineAudioManager()
                        .init(context, mediaItem)
                        .setShowSpinnerAction {
                            vh.showSpinner()
                        }
                        .setHideSpinnerAction {
                            vh.hideSpinner()
                        }
                        .setParentActivity(it.getActivityRef())
                        .setOnPauseBehavior {
                            vh.inlineMediaPlaybackPauseAction()
                        }
                        .play()
                }
            }
        }

        // The full-screen toggle is wired only for video items whose style enables inline video.
        if (mediaFullScreenVideoToggle != null &&
            mediaItem.type == MediaItem.Type.VIDEO &&
            card.getStyle().getInlineVideoEnabled()) {

            mediaFullScreenVideoToggle?.setOnClickListener {
                shouldEndPageView = false

                // Calling the detach handler directly stops inline playback and notifies the audio
                // manager. Because shouldEndPageView is false at that moment, the page view entry
                // stays in the map.
                onDetachedFromWindow()

                val intent = Intent(context, FullScreenImaVideoPlayerActivity::class.java)
                // The extra keys are plain string literals, so the receiving activity must read
                // the same text.
                intent.putExtra("Video player activity extra media item", mediaItem as Serializable)
                intent.putExtra("Video player activity extra analytics major res", context.resources.getString(R.string.analytics_res_major_inline_video))
                intent.putExtra("Video player activity extra analytics minor res", mediaItem.id)
                intent.putExtra("Is called from Inline Player", true)
                context.startActivity(intent)
            }
        }

        // Three outcomes are possible. With USE_CARDS_MEDIA_OPTIONS on, a shareable item gets the
        // more icon, which opens the action sheet, and a non-shareable item gets a bookmark
        // toggle. With the flag off, a shareable item gets share data, and otherwise the button is
        // hidden.
        if (card.getStyle().getShowShareButton()) {
            if (Config.USE_CARDS_MEDIA_OPTIONS) {
                if (mediaItem.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_more_vertical)
                    shareButton?.setOnClickListener {
                        provider?.showCardMediaActionSheet(mediaItem, card.getStyle())
                    }
                } else {
                    val isSaved = SavedMediaCache
                        .getInstance(context)
                        .isMediaItemSaved(mediaItem.id)

                    // The first icon reflects whether the item is already in SavedMediaCache.
                    shareButton?.setImageResource(if (isSaved) R.drawable.icon_bookmark_fill else R.drawable.icon_bookmark)

                    shareButton?.setOnClickListener {
                        // The cache is checked again on every tap instead of reusing isSaved, so
                        // repeated taps keep switching correctly between save and remove.
                        val isItemSaved = SavedMediaCache
                            .getInstance(context)
                            .isMediaItemSaved(mediaItem.id)

                        if (isItemSaved) {
                            shareButton?.setImageResource(R.drawable.icon_bookmark)
                            SavedMediaCache.getInstance(context).removeMediaItem(mediaItem.id, context)
                        } else {
                            shareButton?.setImageResource(R.drawable.icon_bookmark_fill)
                            SavedMediaCache.getInstance(context).storeSelectedMedia(mediaItem, context)
                        }
                    }
                }

                shareButton?.show()
            } else {
                if (mediaItem.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_share)
                    shareButton?.setShareData(
                        mediaItem as ShareData, mediaItem.resourceMajor, mediaItem.resourceMinor)
                    shareButton?.show()
                } else {
                    shareButton?.hide()
                }
            }
        } else {
            shareButton?.hide()
        }

        // minimum lines on the title are only
        // applied for carousel and grid cards
        if (card.getCardType() == Card.CardType.Carousel ||
            card.getCardType() == Card.CardType.Grid) {
            // use max lines as the min lines
            if (mediaTitle != null) {
                // Same rule as for the description: a line-based max of 3 becomes a min of 3, and
                // -1 leaves it unchanged.
                val numLines = mediaTitle!!.maxLines

                if (numLines != -1) {
                    mediaTitle!!.minLines = numLines
                }
            }
        }

        if (card.getStyle().getMediaBoldDateLabel()) {
            // Passing the current typeface keeps its family and changes only the style.
            mediaDate?.setTypeface(mediaDate?.typeface, Typeface.BOLD)
        } else {
            mediaDate?.setTypeface(mediaDate?.typeface, Typeface.NORMAL)
        }

        if (card.getStyle().getMediaBoldTypeIndicator()) {
            mediaLabel?.setTypeface(mediaLabel?.typeface, Typeface.BOLD)
        } else {
            mediaLabel?.setTypeface(mediaLabel?.typeface, Typeface.NORMAL)
        }

        // Clear and generic bitmap run before the null check below; the safe calls make them do
        // nothing when the view is absent.
        roundedCardImageView?.imageView?.let { Glide.with(this.context).clear(it) }
        roundedCardImageView?.imageView?.setImageBitmap(MediaIconFactory.getGenericBitmap(this.context, mediaItem.type))

        if (roundedCardImageView != null) {
            val imageUrl = mediaItem.fullImageUrl

            if (!imageUrl.isNullOrBlank()) {
                Glide.with(this.context)
                    .load(imageUrl.trim())
                    .into(roundedCardImageView?.imageView!!)
            }

            // The style's radius is given in dp and converted to pixels before it is applied.
            roundedCardImageView.setRadius(UiUtils.dpToPixels(card.getStyle().getCardMediaThumbRadius().radiusInDp))
        }

        // Runs after every view has been filled, so style changes apply to the bound content.
        updateStyling(card.getStyle())
    }

    /**
     * The primary colour covers the title, the share icon tint and the author.
     */
    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        mediaTitle?.setTextColor(color)
        shareButton?.setColorFilter(color)
        mediaAuthor?.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(@ColorInt color: Int) {
        mediaDescription?.setTextColor(color)
    }

    override fun updateCardTertiaryTextColor(@ColorInt color: Int) {
        mediaDate?.setTextColor(color)
    }

    override fun updateCardPrimaryTintColor(@ColorInt color: Int) {
        mediaLabel?.setTextColor(color)
    }

    /**
     * A new drawable is made on each call. With the default top-to-bottom orientation it fades
     * from transparent at the top to black at the bottom.
     */
    fun applyGradient() {
        val gradient = GradientDrawable() // create new one
        gradient.shape = GradientDrawable.RECTANGLE
        gradient.colors = intArrayOf(Color.TRANSPARENT, Color.BLACK)

        mediaTitleContainer?.background = gradient
    }

    /**
     * TextView.textSize is set in sp, so the choice is 17sp or 14sp.
     */
    fun updateMediaLabels(useLargeLabels: Boolean) {
        // Sets the text size for card_media_label
        if (useLargeLabels) {
            mediaLabel?.textSize = 17f
        } else {
            mediaLabel?.textSize = 14f
        }
    }

    /**
     * Passed to the inline players as their show-spinner callback.
     */
    internal fun showSpinner() {
        spinnerContainer?.show()
        progressSpinner?.startAnimation()
    }

    /**
     * Passed to the inline players as their hide-spinner callback.
     */
    internal fun hideSpinner() {
        spinnerContainer?.hide()
        progressSpinner?.stopAnimation()
    }

    /**
     * Used when a tap is not routed to inline playback. The click is recorded and any inline video
     * is stopped, then the item opens.
     */
    private fun handleGenericOnClickAction(mediaItem: MediaItem) {
        //register media item click
        AnalyticsManager.registerMediaItemClickEvent(
            mediaItem.resourceMajor, mediaItem.resourceMinor, mediaItem.id, null)

        // Inline video is stopped whichever item it belongs to, before navigating away.
        if (ImaInlineVideoPlayer.isPlaying()) {
            ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
        }

        // A non-empty clickthrough URL goes to YCUrlResolver, and nothing happens if get() returns
        // null. Otherwise MediaActivity plays the item, with "VOD" passed for a video and null for
        // any other type.
        if (!TextUtils.isEmpty(mediaItem.cardData.clickthroughURL)) {
            YCUrlResolver.get()?.resolveUrl(mediaItem.cardData.clickthroughURL, context)
        } else {
            MediaActivity.playMediaItem(
                context,
                mediaItem,
                // pass this value through if the item is a
                // VOD video, otherwise pass null
                if (mediaItem.type == MediaItem.Type.VIDEO) "VOD" else null,
                null
            )
        }
    }

    // stop inline playback of this item and end its
    // inline video page view when the holder is detached
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Only this holder's own item is stopped; another card's inline video keeps playing.
        if (ImaInlineVideoPlayer.isPlaying() &&
            mMediaItemId.isNotEmpty() &&
            ImaInlineVideoPlayer.playingMediaItemId == mMediaItemId
        ) {
            ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
        }

        // The audio manager receives the id even when it is empty.
        provider?.getInlineAudioManager()?.handleViewHolderDetachedAction(mMediaItemId)

        // The page view is ended and removed only when shouldEndPageView is true. The full-screen
        // toggle sets it to false to keep the entry.
        if (inlineMediaViewContainer != null &&
            shouldEndPageView &&
            NBAMobileApplication.inlineVideosViewed != null &&
            NBAMobileApplication.inlineVideosViewed.containsKey(mMediaItemId)
        ) {
            AnalyticsManager.endPageView(NBAMobileApplication.inlineVideosViewed[mMediaItemId])

            NBAMobileApplication.inlineVideosViewed.remove(mMediaItemId)

            DLog.v("INLINE_VIDEO", "Pageview ended")
        }

        // Set back to true so a later ordinary detach ends the page view again.
        shouldEndPageView = true

        DLog.v("ViewHolder detached, clearing InlineImaVideoPlayer state")
    }
}
