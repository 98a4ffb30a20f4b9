package com.zentezo.component.cloudconfig.util

import com.zentezo.component.basetool.common.AppStateWatcher

/**
 * File-level state: only the first call registers a listener, later callers' lambdas are ignored.
 */
private var hasInit = false

// 上次检查的时间戳
private var lastCheckTime = System.currentTimeMillis()

fun onForegroundOrArriveCheckTime(checkInternal: () -> Long? = { null }, onForegroundCall: () -> Unit, onTimeArrivedCall: () -> Unit) {
    if (hasInit) {
        return
    }
    hasInit = true
    AppStateWatcher.addForegroundListener {

        val now = System.currentTimeMillis()
        fun timeToRefresh(now: Long): Boolean {
            // A null interval disables the timed check, leaving only the 30-minute foreground
            // rule.
            val checkInternal = checkInternal.invoke() ?: return false
            return (now - lastCheckTime > checkInternal).apply {
                if (this) {
                    CloudConfigLogger.log("触发超时配置检查")
                }
            }
        }

        // Either check passing runs the action and resets lastCheckTime, so both windows restart
        // together.
        val foreground = switchToForeground(now)
        if (foreground || timeToRefresh(now)) {
            if (foreground) onForegroundCall.invoke() else onTimeArrivedCall.invoke()
            lastCheckTime = now
        }
    }
}

/**
 * 每次切换到前台，距上次检查超过30分钟则触发检查
 */
private fun switchToForeground(now: Long): Boolean {
    // 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes since the last triggered check.
    return (now - lastCheckTime > 30 * 60 * 1000).apply {
        if (this) {
            CloudConfigLogger.log("触发前台切换配置检查")
        }
    }
}
