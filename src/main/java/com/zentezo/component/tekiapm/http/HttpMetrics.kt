/*
 * Collects the timings, sizes and status of one HTTP request and sends them once as an APM event.
 * Callers fill the public fields, then set host and path through setUrl or setRequest, where
 * whichever call comes last wins. Finally they call report.
 */
package com.zentezo.component.tekiapm.http

import android.os.SystemClock
import com.zentezo.component.tekiapm.report.ApmReporter
import java.net.URL
import okhttp3.HttpUrl

class HttpMetrics {

    /**
     * Taken when the object is created, on the elapsed-time clock, which is not affected by
     * wall-clock changes.
     */
    val startTime = SystemClock.elapsedRealtime()

    var method: String = "GET"

    var ip: String = ""

    // DNS解析耗时
    var dnsTime = 0

    // tcp连接耗时
    var tcpConnTime = 0

    // ssl耗时
    var sslTime = 0

    var sendSize = 0L

    var recvSize = 0L

    var firstPacketTime = 0

    var statusCode = 0

    var contentType: String? = null

    var https = false

    var responseTime = 0L

    var cost = 0L

    var errMsg: String? = null

    private var host = ""
    private var path = ""

    private var reported = false

    fun setUrl(url: URL) {
        host = url.host
        path = url.path
    }

    fun setRequest(request: HttpUrl?) {
        // A null request leaves both host and path empty.
        host = request?.host() ?: ""
        path = request?.encodedPath() ?: ""
    }

    fun report() {
        if (reported) {
            return
        }
        // Marked before the whitelist check, so a later call never reports, even for a host
        // outside the list.
        reported = true
        if (!HttpConfig.isHostWhiteListed(host)) {
            return
        }
        val map = HashMap<String, Any?>()
        map["https"] = https
        map["tcpConnTime"] = tcpConnTime
        map["sslTime"] = sslTime
        map["sendSize"] = sendSize
        map["recvSize"] = recvSize
        map["firstPacketTime"] = firstPacketTime
        map["statusCode"] = statusCode
        map["contentType"] = contentType
        map["dnsTime"] = dnsTime
        map["responseTime"] = responseTime
        map["cost"] = cost
        map["host"] = host
        map["method"] = method
        // Only the first 256 characters are kept. A 300-character path is sent cut to 256.
        map["path"] = (path).take(256)
        map["ip"] = ip
        map["errMsg"] = errMsg
        // The report is keyed on HttpModule.TAG, whose mode HttpModule.onConfigChange sets.
        ApmReporter.EventReporter.reportWithMode(HttpModule.TAG, "EVENT_INFRA_TEKI_APM_HTTP", map)
    }
}
