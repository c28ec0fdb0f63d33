package com.belravel.nba.mobile.media.dockedplayer

import android.content.Context
import com.belravel.common.android.bus.events.DockedPlayerActiveEvent
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.RxBus

/**
 * The player docked at the bottom of the screens after the user minimised the full-screen player: which item it
 * holds (and the list it came from), whether it shows audio or video, and whether that video was playing. The
 * screens learn that it shows or hides from DockedPlayerActiveEvent.
 */
object DockedMediaPlayer {

    @JvmField
    var dockedMediaItem: MediaItem? = null

    @JvmField
    var sourceListPath: String? = null

    var showingAudio = false
        private set
    var showingVideo = false
        private set
    var videoWasPlaying = false
        private set
    var audioSuspended = false
        private set

    fun showAudioDockedPlayer(show: Boolean) {
        showingAudio = show
        if (show) audioSuspended = false
        post()
    }

    fun showVideoDockedPlayer(show: Boolean, wasPlaying: Boolean) {
        showingVideo = show
        videoWasPlaying = show && wasPlaying
        post()
    }

    /** Pauses the docked audio while another player takes over. */
    fun suspendAudioPlayer() {
        if (showingAudio) audioSuspended = true
    }

    /** Closes the docked player and forgets its item. */
    fun releaseDockedPlayer(context: Context) {
        showingAudio = false
        showingVideo = false
        videoWasPlaying = false
        audioSuspended = false
        dockedMediaItem = null
        sourceListPath = null
        post()
    }

    private fun post() {
        RxBus.getInstance().post(DockedPlayerActiveEvent(showingAudio || showingVideo))
    }
}
