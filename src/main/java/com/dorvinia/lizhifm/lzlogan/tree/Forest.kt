package com.dorvinia.lizhifm.lzlogan.tree

/**
 * Prints each line to all of its printers, in order (console and file).
 */
class Forest(private vararg val printers: Printer) : Printer() {

    override fun print(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tag: String, msg: String
    ) {
        for (printer in printers) {
            printer.print(priority, timeStamp, inMainThread, threadId, threadName, tag, msg)
        }
    }
}
