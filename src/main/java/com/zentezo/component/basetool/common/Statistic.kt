/*
 * Routes event reports through a shared sink, out, which starts as a buffer that queues each event
 * and its label in a locked list; assigning a real implementation replays the queued events to it
 * while holding that lock.
 */
package com.zentezo.component.basetool.common

import java.util.LinkedList

interface Statistic {

    fun stat(eventId: String, label: String?)

    fun stat(eventId: String, label: Map<String, Any?>?)

    /**
     * Returns false unless overridden, so realtime delivery is reported as unhandled.
     */
    fun statRealtime(eventId: String, label: Map<String, Any?>?): Boolean {
        //空实现，给业务方自行实现
        return false
    }

    companion object {
        /**
         * Shared by every buffering call and by the out setter, and always accessed while holding
         * its own lock.
         */
        private val dataList by lazy {
            LinkedList<Pair<String, Any?>>()
        }
        // Buffers events until a real implementation is assigned to out
        private val backStatistic: Statistic = object : Statistic {
            override fun stat(eventId: String, label: Map<String, Any?>?) {
                synchronized(dataList) {
                    dataList.add(Pair(eventId, label))
                }
            }

            // A buffered realtime event is replayed later through the Map stat overload, not
            // through statRealtime.
            override fun statRealtime(eventId: String, label: Map<String, Any?>?): Boolean {
                synchronized(dataList) {
                    dataList.add(Pair(eventId, label))
                }
                return false
            }

            override fun stat(eventId: String, label: String?) {
                synchronized(dataList) {
                    dataList.add(Pair(eventId, label))
                }
            }

        }
        var out: Statistic = backStatistic
            set(value) {
                // Set before the replay so that new calls through out reach the new
                // implementation.
                field = value
                synchronized(dataList) {
                    for (pair in dataList) {
                        // A null label takes the Map overload; labels of any other type are
                        // dropped.
                        when (pair.second) {
                            null, is Map<*, *> -> {
                                //默认给个null，push event直接null用这个方法
                                value.stat(pair.first, pair.second as? Map<String, Any?>)
                            }

                            is String -> {
                                value.stat(pair.first, pair.second as String)
                            }

                            else -> {
                                //donothing
                            }
                        }
                    }
                }
            }
    }
}
