package com.belravel.nba.mobile.media;

/** Posted on the "MEDIA_PLAYER_QUEUE_CLEAR" bus when the user clears the queue from its header. */
public class MediaQueueCacheClearEvent {
}
