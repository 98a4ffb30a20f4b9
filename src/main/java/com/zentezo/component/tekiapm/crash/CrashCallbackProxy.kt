/*
 * Wraps a Bugly crash callback so every crash first goes to CrashEventReporter and then to an
 * optional delegate, whose results are passed back unchanged.
 */
package com.zentezo.component.tekiapm.crash

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

class CrashCallbackProxy(context: Context, private val delegate: CrashReport.CrashHandleCallback? = null) :
    CrashReport.CrashHandleCallback() {
    /**
     * Holds the application context when there is one, so the proxy does not keep an activity
     * alive.
     */
    private val context: Context = context.applicationContext ?: context

    override fun onCrashHandleStart(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): MutableMap<String, String> {
       // Null strings become empty ones. The crash is recorded before the delegate runs.
       CrashEventReporter.report(context, crashType, errorType ?: "", errorMessage ?: "", errorStack ?: "")
        // Without a delegate, Bugly receives an empty map.
        return delegate?.onCrashHandleStart(crashType, errorType, errorMessage, errorStack) ?: mutableMapOf()
    }

    override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): ByteArray {
        return delegate?.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack)
            ?: byteArrayOf()
    }
}
