package com.dorvinia.lizhifm.lzlogan.tree

import com.dorvinia.lizhifm.lzlogan.base.Tree

/**
 * Writes one finished log line somewhere (Logcat, the log file). After the printer's own output,
 * the line also goes to the trees planted with Logz.plant.
 */
abstract class Printer {

    fun printLog(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tag: String, msg: String
    ) {
        print(priority, timeStamp, inMainThread, threadId, threadName, tag, msg)
        Tree.dispatch(priority, tag, msg)
    }

    internal abstract fun print(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tag: String, msg: String
    )
}
