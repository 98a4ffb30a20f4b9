/*
 * Replays the shared ZYVoicePlayer2 player while holding its mutex. Matching BlockTracer2 enter
 * and exit calls with the same id bracket the work, and the finally block closes the trace even if
 * it throws.
 */
package com.dorvinia.squeak.common.base.utils

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * 播放完成后，若地址不为空且已准备好，则重新开始播放
 */
suspend fun CoroutineScope.playWhenComplete(){
    BlockTracer2.enter(71222)
    try {
        // stopPlay clears url under this same mutex, so the url check and the play call cannot be
        // split by a stop.
        ZYVoicePlayer2.mutex.withLock {
            if (!TextUtils.isEmpty(ZYVoicePlayer2.url) && ZYVoicePlayer2.needsReset){
                ZYVoicePlayer2.player?.play()
                Ln.i("播放帮助类：调用循环播放:${ZYVoicePlayer2.url}")
            }
        }
    } finally {
        BlockTracer2.exit(71222)
    }
}
