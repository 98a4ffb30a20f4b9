/*
 * Holds network settings that are copied once from a Builder into read-only properties. The
 * constructor is private, so instances come only from Builder.build(). Each with-method sets one
 * field and returns the same Builder, so calls can be chained in any order before build. myipUrl
 * stays writable on both classes, and its setters wrap the assignment in BlockTracer2 enter/exit
 * calls.
 */
package com.zentezo.quasafen.configure

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 网络相关配置
 */
class NetConfig private constructor(builder: Builder) {
    /**
     * appId is a Builder constructor argument, so every config has one. The String fields default
     * to empty strings but can be set to null through the with-methods.
     */
    val appId: Int = builder.appId
    val channel: String? = builder.channel
    val clientType: String? = builder.clientType
    val deviceId: String? = builder.deviceId
    val appVersion: String? = builder.appVersion
    /**
     * This is the same array instance the builder held, because assignment does not copy it.
     */
    val dnsHosts: Array<String>? = builder.dnsHosts
    //设置获取出口IP的http接口
    var myipUrl: String = builder.myipUrl
        set(value) {
            BlockTracer2.enter(26982)
            field = value
            BlockTracer2.exit(26982)
        }
    /**
     * 网络模块相关设置
     */
    class Builder(var appId: Int) {
        var channel: String? = ""
        var clientType: String? = ""
        var deviceId: String? = ""
        var appVersion: String? = ""
        var dnsHosts: Array<String>? = arrayOf()
        /**
         * This default is kept when withMyipUrl is never called.
         */
        var myipUrl: String = "https://myip.netconfig.example/myip"
            set(value) {
                BlockTracer2.enter(26562)
                field = value
                BlockTracer2.exit(26562)
            }

        fun withDeviceId(value: String?): Builder {
            this.deviceId = value
            return this
        }

        fun withAppVersion(value: String?): Builder {
            this.appVersion = value
            return this
        }

        fun withClientType(value: String?): Builder {
            this.clientType = value
            return this
        }

        fun withDnsHosts(value: Array<String>?): Builder {
            this.dnsHosts = value
            return this
        }

        fun withMyipUrl(myipHost: String): Builder {
            BlockTracer2.enter(26563)
            // The assignment runs through the traced setter, so tracing nests id 26562 inside
            // 26563.
            this.myipUrl = myipHost
            BlockTracer2.exit(26563)
            return this
        }

        fun withChannel(value: String?): Builder {
            this.channel = value
            return this
        }

        /**
         * Reads the builder's fields at call time, so building again after more with-calls yields
         * a separate config with the new values.
         */
        fun build(): NetConfig {
            BlockTracer2.enter(26564)
            val netConfig = NetConfig(this)
            BlockTracer2.exit(26564)
            return netConfig
        }
    }
}
