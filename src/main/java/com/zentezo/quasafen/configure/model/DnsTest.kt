package com.zentezo.quasafen.configure.model

import com.google.gson.annotations.SerializedName

/**
 * The HTTP DNS speed test settings of the "dns" config block (SonarConfig, the DNS wheel).
 */
class DnsTest {
    @SerializedName("count")
    var count: Int = 3
    @SerializedName("critical")
    var critical: Int = 0
    @SerializedName("delta")
    var delta: Int = 0
    @SerializedName("tcp_conn_port")
    var tcp_conn_port: Int = 80
    @SerializedName("threshold")
    var threshold: Int = 0
    @SerializedName("timeout")
    var timeout: Int = 3000
}
