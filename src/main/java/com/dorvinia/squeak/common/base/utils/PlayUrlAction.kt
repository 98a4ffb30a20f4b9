/*
 * Starts playing a url on the shared player under the receiver's mutex, but only when playState is
 * 1 and the player is idle after prepareState. It sets music audio attributes and the media item,
 * then prepares, sets the repeat mode and plays. After that it records isLoop and url and clears
 * bufferFinished. In every other case it returns without starting playback.
 */
package com.dorvinia.squeak.common.base.utils

import android.media.AudioManager
import android.net.Uri
import androidx.media.AudioAttributesCompat
import androidx.media2.common.SessionPlayer
import androidx.media2.common.UriMediaItem
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import kotlinx.coroutines.sync.withLock

internal suspend fun ZYVoicePlayer2.playUrlAction(url: String, isLoop: Boolean) {
    mutex.withLock {
        // A null or empty url returns at once; the return leaves withLock, which still releases
        // the mutex.
        if (TextUtils.isNullOrEmpty(url)) {
            return
        }
        if (
            playState == 1
        ) {
            // A player left in the error state is discarded before preparing a new one
            if (player?.playerState == SessionPlayer.PLAYER_STATE_ERROR) {
                player?.close()
                player = null
            }
            prepareState()
            if (needsReset){
                player?.reset()
            }
            player?.let { exoPlayer ->
                if (exoPlayer.playerState == SessionPlayer.PLAYER_STATE_IDLE) {
                    exoPlayer.setAudioAttributes(
                        AudioAttributesCompat.Builder()
                            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build()
                    )
                    Ln.i("\u64ad\u653e\u5e2e\u52a9\u7c7b\uff1a\u60f3\u8981\u64ad\u653eurl:$url")
                    exoPlayer.setMediaItem(UriMediaItem.Builder(Uri.parse(url)).build())
                    exoPlayer.prepare()
                    if (isLoop) {
                        exoPlayer.setRepeatMode(SessionPlayer.REPEAT_MODE_ONE)
                    } else {
                        exoPlayer.setRepeatMode(SessionPlayer.REPEAT_MODE_NONE)
                    }
                    exoPlayer.play()
                    // The class qualifier is needed because the parameters isLoop and url shadow
                    // the receiver's properties of the same names.
                    ZYVoicePlayer2.isLoop = isLoop
                    ZYVoicePlayer2.url = url
                    // This is false here, whereas playUrlAfterBufferFinishAction sets it to true.
                    bufferFinished = false
                }
            }
        }
    }
}
