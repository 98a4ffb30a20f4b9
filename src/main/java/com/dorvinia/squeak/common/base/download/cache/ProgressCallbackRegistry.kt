/*
 * Holds status-and-progress callbacks grouped by page tag and then by a string key.
 */
package com.dorvinia.squeak.common.base.download.cache

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class ProgressCallbackRegistry {
    private var callbacks = HashMap<String, HashMap<String, ((Int, Float) -> Unit)>>()

    fun getPageCallbacks(pageTag: String): HashMap<String, ((Int, Float) -> Unit)>? {
        BlockTracer2.enter(75758)
        // Creating the map on first access lets callers put into the returned map directly.
        if (callbacks[pageTag] == null) {
            callbacks[pageTag] = HashMap()
        }
        val hashMap = callbacks[pageTag]
        BlockTracer2.exit(75758)
        return hashMap
    }

    fun clearPageCallbacks(pageTag: String) {
        BlockTracer2.enter(75759)
        // Empties the page's map but keeps it registered; an unknown tag does nothing.
        callbacks[pageTag]?.clear()
        BlockTracer2.exit(75759)
    }
}
