package com.dorvinia.squeak.common.base.utils

import androidx.media2.common.SessionPlayer
import androidx.media2.player.MediaPlayer
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import kotlinx.coroutines.sync.Mutex

/**
 * The coroutine voice player: its play and stop actions (playUrlAction, playUrlAfterBufferFinishAction,
 * ForceStopPlayAction, stopPlay, playWhenComplete) run under [mutex] and share this state.
 */
object ZYVoicePlayer2 {

    /** Serializes the play and stop actions. */
    val mutex = Mutex()

    /** The kind of action under way, set by whoever runs one: 1 a play action, 2 a stop action. */
    @Volatile
    var playState = 1

    /** The url of the clip that plays; empty when none. */
    @Volatile
    var url = ""

    @Volatile
    var isLoop = false

    /** Whether the clip was started through the buffer-finished path. */
    @Volatile
    var bufferFinished = false

    /** Whether the player holds a prepared clip (it is reset before the next one). */
    @Volatile
    var needsReset = false

    var player: MediaPlayer? = null

    /** Makes a player when there is none, and notes whether the one there holds a clip. */
    fun prepareState() {
        val current = player
        if (current == null) {
            player = MediaPlayer(ApplicationContext.getContext())
            needsReset = false
        } else {
            needsReset = current.playerState != SessionPlayer.PLAYER_STATE_IDLE
        }
    }
}
