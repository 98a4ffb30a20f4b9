/*
 * Handles a compression error by printing its stack trace and emitting nothing.
 */
package com.dorvinia.squeak.common.base.manager.forum.helper

import kotlinx.coroutines.flow.FlowCollector

internal fun handleCompressUploadImageError(collector: FlowCollector<Pair<String, String>>, e: Throwable) {
    e.printStackTrace()
}
