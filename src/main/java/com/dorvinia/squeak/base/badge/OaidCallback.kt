/*
 * Receives the result of the asynchronous OAID lookup as an RxJava Consumer and reports the
 * returned identifiers, together with device details read locally, to EventReporter. accept only
 * delegates to onOaidResult. If reading or reporting throws, it falls back to
 * OaidHelper.reportDeviceInfo, which sends the same device fields without the identifiers and with
 * isSupport false.
 */
package com.dorvinia.squeak.base.badge

import com.dorvinia.lizhi.oaid.OaidInfo
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Util
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.SystemUtils
import io.reactivex.functions.Consumer

internal object OaidCallback : Consumer<OaidInfo> {
    private fun onOaidResult(mdid: OaidInfo) {
        try {
            Logz.i("mdid isSupport = ${mdid.isSupported}, isLimit = ${mdid.isLimited} and errMsg = ${mdid.message}, oaid = ${mdid.oaid}")
            val oaid = mdid.oaid
            val vaid = mdid.vaid
            val aaid = mdid.aaid
            val isSupport = mdid.isSupported
            val androidId = Util.getAndroidId(ApplicationContext.getContext())
            val model = Util.getModel()
            val mac = Util.getMac(ApplicationContext.getContext())
            val serial = Util.getSerial()
            val userAgent = SystemUtils.getUserAgent(ApplicationContext.getContext())
            EventReporter.reportOaidResult(
                oaid = oaid,
                vaid = vaid,
                aaid = aaid,
                isSupport = isSupport,
                androidId = androidId,
                model = model,
                mac = mac,
                serial = serial,
                UA = userAgent
            )
        } catch (e: Exception) {
            // The fallback catches and logs its own exceptions, so a failure in either attempt
            // ends in a log line and does not reach the subscriber.
            OaidHelper.reportDeviceInfo()
        }
    }

    /**
     * Called by the Observable that initOaid subscribes to, once for each emitted OaidInfo, and
     * each emission sends a separate report.
     */
    override fun accept(t: OaidInfo) {
        onOaidResult(t)
    }
}
