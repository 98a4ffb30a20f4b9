package com.dorvinia.lizhifm.lzlogan.tree

import android.util.Log

/**
 * Prints to Logcat (android.util.Log) with the line's priority and tag.
 */
class DebugPrinter : Printer() {

    override fun print(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tag: String, msg: String
    ) {
        Log.println(priority, tag, msg)
    }
}
