package com.zentezo.component.tekiapm.cobra

import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.report.ApmReporter

object Cobra {
    private const val EVENT_NAME = "EVENT_INFRA_TEKI_APM_COBRA"
    private const val MODULE = "cobra"

    const val TYPE_STOP = 0
    const val TYPE_START = 1
    const val TYPE_EXTRA_2 = 2
    const val TYPE_EXTRA_3 = 3

    /**
     * Reports are sent through reportWithMode under this module, whose mode is set here to 1 and
     * by stop to 0.
     */
    fun start() {
        ApmReporter.setMode(MODULE, 1)
    }

    fun stop() {
        ApmReporter.setMode(MODULE, 0)
    }

    /**
     * The caller's map is nested under "value"; "trace" holds the type and "page" the current
     * activity class, null when none is tracked.
     */
    fun report(type: Int, map: Map<String, Any?>) {
        val mapRes = mutableMapOf<String, Any?>()
        mapRes["trace"] = type

        val page = AppStateWatcher.currentActivityRef?.get() ?.javaClass ?.canonicalName
        mapRes["page"] = page
        mapRes["value"] = map

        ApmReporter.reportWithMode(
            MODULE,
            EVENT_NAME,
            mapRes as Map<String, Any>
        )
    }

}
