package com.belravel.nba.mobile.home.recycler.inlinevideoplayer

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.video.ima.ImaVideoView

/**
 * The app's one inline video player of the cards. It plays a video item in a card's video view;
 * IMA (its preroll ads) can't be had here, so loadPrerollConfigAndPlay plays the content at once.
 * The card's behaviours show and hide its spinner and full screen toggle, and restore the card
 * when the video pauses, ends or is stopped.
 */
object ImaInlineVideoPlayer {

    private var current: Playback? = null

    fun isPlaying(): Boolean = current != null

    /** The id of the item playing, or "" when none is. */
    val playingMediaItemId: String
        get() = current?.item?.id ?: ""

    /** Stops and forgets the video playing, if any; the card gets its look back. */
    fun stopVideoPlayBackAndReleaseResources(keepState: Boolean) {
        val playback = current ?: return
        current = null
        playback.videoView?.videoView?.stopPlayback()
        playback.hideSpinner?.run()
        playback.hideToggle?.run()
        if (!keepState) {
            playback.container?.removeAllViews()
        }
        playback.onPause?.run()
    }

    fun init(item: MediaItem, context: Context): Playback {
        stopVideoPlayBackAndReleaseResources(false)
        return Playback(item, context)
    }

    class Playback(val item: MediaItem, val context: Context) {
        var showSpinner: Runnable? = null
        var hideSpinner: Runnable? = null
        var showToggle: Runnable? = null
        var hideToggle: Runnable? = null
        var onPause: Runnable? = null
        var videoView: ImaVideoView? = null
        var container: ViewGroup? = null

        fun setShowSpinnerBehavior(action: Runnable) = apply { showSpinner = action }
        fun setHideSpinnerBehavior(action: Runnable) = apply { hideSpinner = action }
        fun setShowFullScreenToggleBehavior(action: Runnable) = apply { showToggle = action }
        fun setHideFullScreenToggleBehavior(action: Runnable) = apply { hideToggle = action }
        fun setOnPauseBehavior(action: Runnable) = apply { onPause = action }
        fun setVideoView(view: ImaVideoView) = apply { videoView = view }
        fun setVideoViewContainer(view: ViewGroup) = apply { container = view }

        /** The ad controller of IMA; nothing to set up without IMA. */
        fun initImaController() = this

        fun loadPrerollConfigAndPlay() {
            val view = videoView?.videoView ?: return
            current = this
            showSpinner?.run()
            hideToggle?.run()
            view.setOnPreparedListener {
                hideSpinner?.run()
                showToggle?.run()
                view.start()
            }
            view.setOnCompletionListener { if (current === this) stopVideoPlayBackAndReleaseResources(false) }
            view.setOnErrorListener { _, what, extra ->
                DLog.v("InlineVideo", "Playback error $what/$extra for ${item.url}")
                if (current === this) stopVideoPlayBackAndReleaseResources(false)
                true
            }
            view.setVideoURI(Uri.parse(item.url))
        }
    }
}
