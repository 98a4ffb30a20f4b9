package com.dorvinia.lizhifm.rds.impl

import com.zentezo.component.basetool.common.Statistic
import com.dorvinia.lizhifm.rds.RDSAgent

/**
 * Rds stat
 *
 */
class RDSStatistic private constructor() : Statistic {

    /**
     * Only one shared instance exists; the constructor is private, so callers reach it through
     * this lazily created property.
     */
    companion object {

        /**
         * Instance of [RDSStatistic]
         */
        internal val instance by lazy {
            RDSStatistic()
        }
    }

    /**
     * 统计
     *
     * @param eventId 指定的事件id
     * @param label 描述事件的tag
     */
    override fun stat(eventId: String, label: String?) {
        // Forwards unchanged; a null label is passed through to RDSAgent as is.
        RDSAgent.postEvent(eventId, label)
    }

    /**
     * 统计
     *
     * @param eventId 指定的事件id
     * @param map 需统计的数据
     */
    override fun stat(eventId: String, map: Map<String, Any?>?) {
        RDSAgent.postEvent(eventId, map)
    }

    /**
     * 是否需要实时上报,同步统计的数据
     *
     * @param eventId 指定的事件id
     * @param map 需统计的数据
     *
     * @return true,上报实时数据成功,false上报数据失败
     */
    override fun statRealtime(eventId: String, map: Map<String, Any?>?): Boolean =
        RDSAgent.postRealTimeEventSync(eventId, map)
}
