package com.belravel.nba.mobile.home.recycler.inlineaudioplayer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.model.MediaItem;

/**
 * Plays one audio item at a time inside a media card, with its controls in the card. A card
 * starts a playback with init(...).play(); a recycled card showing the playing item takes the
 * running playback back with maintainVHInlinePlayingState(...).continueInlineAudioPlayBack().
 */
public interface InlineAudioManager {

    /** The card's side of a playback: what to call while it loads and when it pauses. */
    interface Playback {
        Playback setShowSpinnerAction(Runnable action);

        Playback setHideSpinnerAction(Runnable action);

        Playback setOnPauseBehavior(Runnable action);

        Playback setParentActivity(Activity activity);

        /** Starts the item from its start. */
        void play();

        /** Binds the card to the playback already running for the item. */
        void continueInlineAudioPlayBack();
    }

    boolean isPlaying();

    /** The id of the item playing, or "" when none is. */
    String getPlayingMediaItemId();

    /** The controls (play/pause) to show in the card, in container. */
    View inflateAudioControllerView(LayoutInflater inflater, ViewGroup container);

    /** Stops what plays now and makes a playback of item. */
    Playback init(Context context, MediaItem item);

    Playback maintainVHInlinePlayingState(Context context, MediaItem item);

    void stopCurrentAudioPlayBackIfExists();

    /** A card showing mediaItemId left the screen: its controls go, the audio plays on. */
    void handleViewHolderDetachedAction(String mediaItemId);
}
