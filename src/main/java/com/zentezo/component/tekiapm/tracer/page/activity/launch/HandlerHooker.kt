/*
 * Puts a ProxyHandlerCallback in place of the mCallback field of the current ActivityThread's mH
 * Handler. The proxy is built from the previous callback and that Handler. install unseals access
 * with Reflection first, then hooks, and sets hooked only when both succeed. Any throwable is
 * logged and swallowed, so a later install tries again.
 */
package com.zentezo.component.tekiapm.tracer.page.activity.launch

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.tekiapm.ProxyHandlerCallback
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.utils.ReflectionUtils

internal object HandlerHooker {
    private const val TAG: String = "HandlerHooker"

    private var hooked: Boolean = false

    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun hookActivityThreadHandler() {
        val clazz = Class.forName("android.app.ActivityThread")
        // The non-null assertions throw when the lookup yields null, and install catches that.
        val activityThread = ReflectionUtils.invokeMethod(clazz, "currentActivityThread", null)!!
        val originHandler =
            (ReflectionUtils.getField(activityThread.javaClass, "mH", activityThread) as Handler?)!!
        val originCallback =
            ReflectionUtils.getField(originHandler.javaClass, "mCallback", originHandler) as Handler.Callback?
        val proxyCallback = ProxyHandlerCallback(originCallback, originHandler)
        // Handler.dispatchMessage consults mCallback before handleMessage, so from here on the
        // proxy sees each message sent to mH.
        ReflectionUtils.setField(originHandler.javaClass, "mCallback", originHandler, proxyCallback)
    }

    fun install(app: Application) {
        try {
            if (hooked) {
                return
            }
            Reflection.unseal(app)
            hookActivityThreadHandler()
            hooked = true
        } catch (thr: Throwable) {
            ApmLogger.errorWithThrowable(TAG, "failed to hook ActivityThread", thr)
        }
    }

}
