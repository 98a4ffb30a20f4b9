package com.zentezo.component.tekiapm.webview

/**
 * The web view report switch the "webview.pageRequest" APM config sets: whether page and
 * resource timings are reported, and the cost (ms) under which a resource timing is not worth
 * reporting.
 */
object WebViewReportSwitch {

    @Volatile
    private var enabled = false

    @Volatile
    private var resCost = 500

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @JvmStatic
    fun setResCost(cost: Int) {
        resCost = cost
    }

    /** Skips everything while off, and resource timings cheaper than resCost. */
    @JvmStatic
    fun shouldSkip(page: Boolean, duration: Int): Boolean = !enabled || (!page && duration < resCost)
}
