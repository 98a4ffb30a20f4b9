/*
 * Under the receiver's mutex, stops playback only when playState is 2, resets the player only if
 * needsReset is set, and clears url afterwards.
 */
package com.dorvinia.squeak.common.base.utils

import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.event.MessageEvent2
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

internal suspend fun ZYVoicePlayer2.ForceStopPlayAction() {
    mutex.withLock {
        if (playState == 2) {
            Ln.i("\u64ad\u653e\u5e2e\u52a9\u7c7b\uff1a\u5f3a\u5236\u8c03\u7528\u505c\u6b62")
            if (needsReset) {
                player?.reset()
            }
            // This is posted before url is cleared, so subscribers receive the url that was
            // playing.
            EventBus.getDefault().post(MessageEvent2(4, url))
            url = ""
        }
    }
}
