/*
 * Coroutine exception handler for a builder: it logs the failure, looks up the proxy for the
 * builder's platform type and passes it the builder's failure Intent, so listeners see a
 * STATUS_FAILED result.
 */
package com.zentezo.component.share.lzsharebase.base

import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BuilderExceptionHandler(key: CoroutineContext.Key<*>, private val builder: BaseBuilder) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ShareLogger.errorFormat("BaseBuilder", "coroutine exception platformType:${builder.getPlatformType()} errMsg:${exception.message}")
        ShareLogger.errorThrowable("BaseBuilder", exception)
        // Exceptions from the lookup, the cast or the dispatch are only logged here, not rethrown.
        try {
            val platform = ShareProxyProvider.getProxy(builder.getPlatformType()) as BasePlatform
            platform.onBroadcastReceiver(null, builder.getFailedIntent(exception.message))
        } catch (ex: Exception) {
            ShareLogger.errorThrowable("BaseBuilder", ex)
        }
    }
}
