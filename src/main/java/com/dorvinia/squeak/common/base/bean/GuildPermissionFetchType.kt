/*
 * Defines three fetch-type strings and maps each to whether cache and/or server data should be
 * read. BOTH_DATA makes both checks true.
 */
package com.dorvinia.squeak.common.base.bean

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

interface GuildPermissionFetchType {
    companion object {
        const val SERVER_DATA = "SERVER_DATA"
        const val CACHE_DATA = "CACHE_DATA"
        const val BOTH_DATA = "BOTH_DATA"

        /**
         * Matching is exact and case-sensitive; any other string makes both needCache and
         * needServer return false.
         */
        fun needCache(fetchType: String): Boolean {
            BlockTracer2.start(70893)
            val needCache = fetchType == CACHE_DATA || fetchType == BOTH_DATA
            BlockTracer2.end(70893)
            return needCache
        }

        fun needServer(fetchType: String): Boolean {
            BlockTracer2.start(70896)
            val needServer = fetchType == SERVER_DATA || fetchType == BOTH_DATA
            BlockTracer2.end(70896)
            return needServer
        }
    }
}
