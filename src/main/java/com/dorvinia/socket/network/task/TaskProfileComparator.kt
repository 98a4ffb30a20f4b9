/*
 * Orders task profiles by ascending task priority, then by ascending sequence number when
 * priorities tie.
 */
package com.dorvinia.socket.network.task

import java.util.Comparator

/**
 * Util for sorting task queues
 * 排序帮助类
 */
internal object TaskProfileComparator : Comparator<TaskProfile> {

    override fun compare(lhs: TaskProfile, rhs: TaskProfile): Int {
        val diff = lhs.task.priority - rhs.task.priority
        // With equal priorities, seqNum 3 versus 5 gives -2, so the lower sequence number sorts
        // first.
        return if (diff == 0) (lhs.seqNum - rhs.seqNum).toInt() else diff
    }
}
