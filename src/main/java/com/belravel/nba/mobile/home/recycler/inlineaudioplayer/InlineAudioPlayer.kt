/*
 * A single object holds the one MediaPlayer and all state shared by the cards: the playing id, the
 * prepared flag, the current AudioPlayback and the controls view. init stops any running playback
 * and returns a new AudioPlayback. Its play() creates the player and prepares it asynchronously,
 * and the prepared listener starts the audio. stopCurrentAudioPlayBackIfExists releases the
 * player, clears all the state and then runs the old playback's hide-spinner and pause actions.
 * Completion, errors and failed setup all end there. updateController redraws the controls after
 * each change.
 */
package com.belravel.nba.mobile.home.recycler.inlineaudioplayer

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.DLog
import com.belravel.xfl.league.R

/**
 * The app's one inline audio player (android.media.MediaPlayer). It plays the item's url; the
 * controls in the card pause and resume it. Stopping (or the end of the audio) gives the card back
 * its normal look through the card's pause behaviour.
 */
object InlineAudioPlayer : InlineAudioManager, BackgroundAudioStateHandler {

    /**
     * Null when nothing plays, so isPlaying is also true while the audio is paused or still
     * preparing.
     */
    private var player: MediaPlayer? = null
    /**
     * Set by the prepared listener. togglePause ignores taps until then, because MediaPlayer
     * throws IllegalStateException on pause or start before it is prepared.
     */
    private var prepared = false
    private var playingId = ""
    /**
     * Only the most recently inflated controls are updated. A stop, or the playing card's detach,
     * clears this reference.
     */
    private var controllerView: View? = null
    private var current: AudioPlayback? = null

    override fun isPlaying(): Boolean = player != null

    override fun getPlayingMediaItemId(): String = playingId

    override fun inflateAudioControllerView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.inline_audio_controller, container, false)
        view.findViewById<ImageView>(R.id.inline_audio_play_pause)?.setOnClickListener { togglePause() }
        controllerView = view
        updateController()
        return view
    }

    override fun init(context: Context, item: MediaItem): InlineAudioManager.Playback {
        // Stops first, so at most one MediaPlayer exists.
        stopCurrentAudioPlayBackIfExists()
        // Uses the application context, so the playback holds no activity.
        return AudioPlayback(context.applicationContext, item)
    }

    override fun maintainVHInlinePlayingState(context: Context, item: MediaItem): InlineAudioManager.Playback {
        // Reuses the running playback when the item ids match; otherwise returns a new playback
        // that has not started.
        return current?.takeIf { it.item.id == item.id } ?: AudioPlayback(context.applicationContext, item)
    }

    override fun stopCurrentAudioPlayBackIfExists() {
        // Captured before the fields are cleared, so its spinner and pause actions can still run
        // below.
        val playback = current
        player?.let {
            try {
                // stop() throws IllegalStateException before preparation; it is caught so that
                // release still runs.
                it.stop()
            } catch (e: IllegalStateException) {
                DLog.v("InlineAudio", "Stopped before it was prepared")
            }
            it.release()
        }
        player = null
        prepared = false
        playingId = ""
        current = null
        controllerView = null
        // Hiding the spinner and then running the pause action returns the card to its idle look.
        playback?.hideSpinner?.run()
        playback?.onPause?.run()
    }

    override fun handleViewHolderDetachedAction(mediaItemId: String) {
        // An empty id never matches. Only the view reference is dropped; the audio plays on.
        if (mediaItemId.isNotEmpty() && mediaItemId == playingId) {
            controllerView = null
        }
    }

    override fun stopAudioPlayBack() {
        stopCurrentAudioPlayBackIfExists()
    }

    private fun togglePause() {
        val mediaPlayer = player ?: return
        if (!prepared) {
            return
        }
        if (mediaPlayer.isPlaying) mediaPlayer.pause() else mediaPlayer.start()
        updateController()
    }

    private fun updateController() {
        val view = controllerView ?: return
        // No player, or a prepared player that is not playing, shows the play icon. A player that
        // is still preparing shows the pause icon: prepared is false, so paused is false.
        val paused = player?.let { prepared && !it.isPlaying } ?: true
        view.findViewById<ImageView>(R.id.inline_audio_play_pause)?.setImageResource(
            if (paused) R.drawable.audio_button_alt else R.drawable.icon_pause)
        view.findViewById<TextView>(R.id.inline_audio_title)?.text = current?.item?.title ?: ""
    }

    private class AudioPlayback(val context: Context, val item: MediaItem) : InlineAudioManager.Playback {
        var showSpinner: Runnable? = null
        var hideSpinner: Runnable? = null
        var onPause: Runnable? = null

        /**
         * Each setter returns the playback itself, so calls can be chained.
         */
        override fun setShowSpinnerAction(action: Runnable) = apply { showSpinner = action }

        override fun setHideSpinnerAction(action: Runnable) = apply { hideSpinner = action }

        override fun setOnPauseBehavior(action: Runnable) = apply { onPause = action }

        /**
         * The activity is ignored.
         */
        override fun setParentActivity(activity: Activity?) = this

        override fun play() {
            // The shared state is set before the player exists, so updateController and the
            // listeners see this item.
            current = this
            playingId = item.id
            showSpinner?.run()
            val mediaPlayer = MediaPlayer()
            player = mediaPlayer
            mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            mediaPlayer.setOnPreparedListener {
                prepared = true
                hideSpinner?.run()
                it.start()
                updateController()
            }
            // Finishing the audio resets everything, just as a stop does.
            mediaPlayer.setOnCompletionListener { stopCurrentAudioPlayBackIfExists() }
            mediaPlayer.setOnErrorListener { _, what, extra ->
                DLog.v("InlineAudio", "Playback error $what/$extra for ${item.url}")
                stopCurrentAudioPlayBackIfExists()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            try {
                mediaPlayer.setDataSource(item.url)
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                DLog.e("Inline audio can't play ${item.url}", e)
                stopCurrentAudioPlayBackIfExists()
            }
            // While preparing, this shows the pause icon and the title. After a failure the
            // controls reference is null, so nothing is drawn.
            updateController()
        }

        override fun continueInlineAudioPlayBack() {
            current = this
            // A card that takes over the playback before preparation ends shows the spinner; after
            // that, the spinner is hidden.
            if (!prepared) showSpinner?.run() else hideSpinner?.run()
            updateController()
        }
    }
}
