package com.dorvinia.socket.network.task

import com.dorvinia.socket.network.util.NetUtil
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

// Scans the task list whenever a trigger arrives, or after one second without one.
internal suspend fun TaskManager.runLoop() {
    while (true) {
        // Whichever comes first wins: a trigger scans at once, otherwise the one-second timeout
        // scans anyway, so the list is still rescanned with no triggers.
        select<Unit> {
            mTriggerChannel.onReceive {
                NetUtil.info(NetUtil.logger, "runLoop() mTriggerChannel onReceive, scan now.")
                scan(mTaskList)
            }

            onTimeout(1000L) {
                NetUtil.info(NetUtil.logger, "runLoop() 1s timeout, scan now.")
                scan(mTaskList)
            }
        }
    }
}
