/*
 * Calls a callback up to times times on the main dispatcher, waiting delay before each call and
 * period after it, and stops early once the scope is no longer active.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 具体的协程repeat 循环方法
 */
internal suspend fun CoroutineScope.repeatLoop(
    times: Int,
    delay: Long,
    onRepeatInMain: (i: Int) -> Unit,
    period: Long
) {
    try {
        repeat(times) {
            if (!isActive) {
                // repeat is inline, so this return leaves repeatLoop entirely rather than skipping
                // one turn.
                return
            }
            // A delay of zero or less skips this wait, but period is always awaited.
            if (delay > 0) {
                kotlinx.coroutines.delay(delay)
            }
            Logz.d("repeat 数据回来 $it")
            // The callback receives the zero-based index, for example 0, 1, 2 when times is 3.
            withContext(Dispatchers.Main) {
                onRepeatInMain(it)
            }
            kotlinx.coroutines.delay(period)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Logz.d("repeat 出异常 $e")
    }
}
