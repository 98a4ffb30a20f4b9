/*
 * Fills parts of a long-link server config from the app context, a NetConfig and a raw map. All of
 * its functions are companion functions. fillBean and applyConfig change objects passed in, while
 * createDefaultOptions and buildServiceConfig return new ones. fillBean makes sure channelReg
 * exists and stamps app, device and protocol fields. applyConfig copies identity fields from
 * NetConfig into a given ChannelRegConfig. Each function brackets its body with BlockTracer2
 * enter/exit using its own id.
 */
package com.zentezo.quasafen.configure.longlink

import android.content.Context
import android.os.Build
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.configure.NetConfig
import com.zentezo.quasafen.configure.model.ServerConfig.ServerLongLinkConfig

class LongLinkConfigurator {
    companion object {
        const val DEFAULT_NET_TYPE = 1
        const val ALT_NET_TYPE = 2
        const val DISABLED = 0
        const val TIMEOUT_SECONDS = 600
        const val HEARTBEAT_SECONDS = 60
        const val DEFAULT_PRIORITY = 0
        const val DEFAULT_RETRY_FLAG = 0
        const val DEFAULT_FLAGS = 0
        const val RETRY_INTERVAL_MS = 1000
        const val MAX_RETRY_COUNT = 3
        const val HTTP_PORT = 80
        const val READ_TIMEOUT_SECONDS = 600
        const val DEFAULT_STATUS = 0


        fun fillBean(context: Context, appToken: String?, longLinkBean: ServerLongLinkConfig) {
            BlockTracer2.enter(27984)
            // channelReg is created first so the safe-call assignments below have an object to
            // write to.
            if (longLinkBean.channelReg == null) {
                longLinkBean.channelReg = ServerLongLinkConfig.ChannelRegConfig()
            }
            // Looks up the running app's own package with flags 0, which is enough to read
            // versionName.
            longLinkBean.channelReg?.clientVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            longLinkBean.channelReg?.deviceFingerprintType = "1"

            longLinkBean.channelReg?.version = "5"
            // For example, on API level 33 this gives "Android33".
            longLinkBean.channelReg?.deviceType = "Android" + Build.VERSION.SDK_INT
            longLinkBean.channelReg?.appToken = appToken

            BlockTracer2.exit(27984)
        }

        /**
         * If channelRegConf is null, every assignment is skipped. Null values in config overwrite
         * existing fields with null.
         */
        fun applyConfig(context: Context, config: NetConfig, channelRegConf: ServerLongLinkConfig.ChannelRegConfig?) {
            BlockTracer2.enter(27983)
            channelRegConf?.deviceId = config.deviceId
            channelRegConf?.sessionKey = config.channel
            channelRegConf?.appVer = config.appVersion
            channelRegConf?.channel = config.channel

            BlockTracer2.exit(27983)
        }

        fun createDefaultOptions(): ServerLongLinkConfig.NetTypeSwitch {
            BlockTracer2.enter(27982)
            val switch = ServerLongLinkConfig.NetTypeSwitch()
            // All three transport switches start enabled.
            switch.isHttp = true
            switch.isHttpBak = true
            switch.isTcp = true
            BlockTracer2.exit(27982)
            return switch
        }

        fun buildServiceConfig(serviceConfig: Map<String, Any>): ServerLongLinkConfig.TcpAppDnsConfig {
            BlockTracer2.enter(27985)
            val tcpAppDnsConfig = ServerLongLinkConfig.TcpAppDnsConfig()
            // These are unchecked casts. A missing key gives null, and a value that is not a List
            // throws ClassCastException. Element types are not checked, because of type erasure.
            tcpAppDnsConfig.hosts = serviceConfig["tcpAppDnsHosts"] as List<String>?
            tcpAppDnsConfig.ports = serviceConfig["tcpAppDnsPorts"] as List<String>?
            BlockTracer2.exit(27985)
            return tcpAppDnsConfig
        }

    }
}
