package com.zentezo.quasafen.configure.cloudConfig

import com.google.gson.annotations.SerializedName
import com.zentezo.quasafen.configure.model.DnsTest

/**
 * The network part of the cloud configuration (key "quasafen_config"): the values the cloud may
 * override over the environment's (ConfigCenter.paresFromCloud, EnvConfigManager).
 */
class CloudConfigBean {
    @SerializedName("http")
    var http: Http? = null
    @SerializedName("tcp")
    var tcp: Tcp? = null
    @SerializedName("dns")
    var dns: Dns? = null
    @SerializedName("ipv6")
    var ipv6: Ipv6? = null
    @SerializedName("dispatchCenter")
    var dispatchCenter: DispatchCenter? = null
    @SerializedName("idl")
    var idl: Idl? = null

    class Http {
        @SerializedName("proxy")
        var proxy: Proxy? = null
    }

    class Proxy {
        @SerializedName("shortLinkURLs")
        var shortLinkURLs: List<String>? = null
    }

    class Tcp {
        @SerializedName("httpAppDnsURLs")
        var httpAppDnsURLs: List<String>? = null
        @SerializedName("longLinkOps")
        var longLinkOps: List<String>? = null
    }

    class Dns {
        @SerializedName("enable")
        var enable: Int = 0
        @SerializedName("maxInterval")
        var maxInterval: Int = 600
        @SerializedName("minInterval")
        var minInterval: Int = 60
        @SerializedName("model")
        var model: List<Int>? = null
        @SerializedName("test")
        var test: DnsTest = DnsTest()
    }

    class Ipv6 {
        @SerializedName("enable")
        var enable: Int = 0
    }

    class DispatchCenter {
        @SerializedName("enable")
        var enable: Int = 0
    }

    class Idl {
        @SerializedName("websocketEnable")
        var websocketEnable: Int = 1
        @SerializedName("racingType")
        var racingType: Int = 0
    }
}
