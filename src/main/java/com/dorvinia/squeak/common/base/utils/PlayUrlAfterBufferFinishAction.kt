/*
 * Follows the same flow as playUrlAction, with two differences: a player in the error state is not
 * discarded first, and after starting playback it sets bufferFinished to true and posts a
 * MessageEvent2 with code 5 and the new url on EventBus. It runs under the receiver's mutex and
 * does nothing unless url is non-empty, playState is 1 and the player is idle.
 */
package com.dorvinia.squeak.common.base.utils

import android.media.AudioManager
import android.net.Uri
import androidx.media.AudioAttributesCompat
import androidx.media2.common.SessionPlayer
import androidx.media2.common.UriMediaItem
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.event.MessageEvent2
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

internal suspend fun ZYVoicePlayer2.playUrlAfterBufferFinishAction(url: String, isLoop: Boolean) {
    mutex.withLock {
        if (TextUtils.isNullOrEmpty(url)) {
            // Returning here exits withLock, so the mutex is released.
            return
        }
        if (
            playState == 1
        ) {
            // Unlike playUrlAction, a player in the error state reaches prepareState without being
            // closed.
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
                    ZYVoicePlayer2.isLoop = isLoop
                    ZYVoicePlayer2.url = url
                    bufferFinished = true
                    Ln.i("\u64ad\u653e\u5e2e\u52a9\u7c7b\uff1a\u60f3\u8981\u7f13\u51b2\u5b8c\u4e4b\u540e\u64ad\u653eurl")
                    // This reads the stored url just assigned from the parameter, so subscribers
                    // see the url that has just started.
                    EventBus.getDefault().post(MessageEvent2(5, ZYVoicePlayer2.url))
                }
            }
        }
    }
}
