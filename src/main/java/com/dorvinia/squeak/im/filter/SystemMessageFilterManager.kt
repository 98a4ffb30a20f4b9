/*
 * Holds an ordered list of SystemMessageFilter instances and prunes a message list in place,
 * keeping a message only if every filter matches it.
 */
package com.dorvinia.squeak.im.filter

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz

class SystemMessageFilterManager {

    companion object {
        val TAG = "SystemMessageFilterManagerTAG"
    }

    /**
     * Filters run in insertion order; removeFilter drops only the first entry equal to its
     * argument.
     */
    private val systemFilters = mutableListOf<SystemMessageFilter>()

    fun addFilter(systemFilter: SystemMessageFilter) {
        systemFilters.add(systemFilter)
    }

    fun removeFilter(systemFilter: SystemMessageFilter) {
        systemFilters.remove(systemFilter)
    }

    fun clearFilters() {
        systemFilters.clear()
    }

    fun filterMessages(messageList: ArrayList<IMessage>) {
        val iterator = messageList.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            // The first rejecting filter logs and removes the message, and break skips the
            // remaining filters; with no filters every message is kept.
            for (filter in systemFilters) {
                if (!filter.matches(message)) {
                    logFilteredMessage(message, filter)
                    // 通过迭代器移除，避免遍历时修改列表
                    iterator.remove()
                    break
                }
            }
        }
    }

    private fun logFilteredMessage(
        message: IMessage,
        filter: SystemMessageFilter
    ) {
        Logz.tag(TAG).w("message-${message.msgId}被过滤,filter信息${filter.getFilterMessageText()}")
    }

}
