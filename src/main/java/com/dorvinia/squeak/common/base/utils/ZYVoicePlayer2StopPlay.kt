/*
 * Stops the shared ZYVoicePlayer2 playback under its mutex, only when playState is 2 and a url is
 * set: it resets the player if needsReset, announces the stop, then clears url.
 */
package com.dorvinia.squeak.common.base.utils

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.event.MessageEvent2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.stopPlay(){
    BlockTracer2.enter(59462)
    try {
        ZYVoicePlayer2.mutex.withLock {
            if (ZYVoicePlayer2.playState == 2 && !TextUtils.isEmpty(ZYVoicePlayer2.url)) {
                Ln.i("播放帮助类：调用停止 - - url:${ZYVoicePlayer2.url}")
                if (ZYVoicePlayer2.needsReset) {
                    ZYVoicePlayer2.player?.reset()
                }
                // The event is posted before url is cleared so it carries the stopped address. The
                // empty url then makes repeated stops, and playWhenComplete, do nothing.
                EventBus.getDefault().post(MessageEvent2(4, ZYVoicePlayer2.url))
                ZYVoicePlayer2.url = ""
            }
        }
    } finally {
        BlockTracer2.exit(59462)
    }
}
