package com.dorvinia.lizhifm.lzlogan.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logan.LoganManager

/**
 * Registered by Logz.init for "lizhi.logz.flush" (sent by Logz.flushAllProcess): each process of
 * the app flushes its buffered log lines into its log file.
 */
class ProcessFlushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "lizhi.logz.flush") return
        if (LoganManager.core != null) {
            LoganManager.flush()
        }
    }
}
