package com.zentezo.quasafen.configure

import android.content.Context
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.quasafen.configure.cloudConfig.CloudCenter
import com.zentezo.quasafen.configure.cloudConfig.CloudConfigBean
import com.zentezo.quasafen.configure.env.EnvConfigManager as EnvImpl
import com.zentezo.quasafen.configure.model.AppDnsConfig
import com.zentezo.quasafen.configure.model.ClientConfig as ConfigBean
import com.zentezo.quasafen.configure.model.DnsConfig
import com.zentezo.quasafen.configure.model.DnsTest
import com.zentezo.quasafen.configure.model.ServerConfig as QuasaFenConfBean
import com.zentezo.quasafen.configure.NetConfig as Configure
import com.zentezo.quasafen.configure.model.Ipv6Config
import com.zentezo.quasafen.configure.model.UploadConfig2
import com.zentezo.quasafen.configure.utils.ConfigConstants
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.LogUtils

object ConfigCenter {
    private val TAG = ConfigConstants.configName + ".ConfigCenter"

    const val QUASAFEN_CONFIG = "quasafen_config"
    private var envImpl = EnvImpl()
    private var mergerConfig: ConfigBean

    @JvmStatic
    fun getConfigBean(): ConfigBean {
            return mergerConfig
        }

    val envConfig: String?
        get() {
            return envImpl.getCachedJson()
        }

    val envConfigBean: QuasaFenConfBean?
        get() {
            return envImpl.getConfigBean2()
        }

    /**
     * Runs once, on first access to the object. Values are layered: environment defaults first,
     * then cloud overrides on top, so cloud values win wherever both set a field.
     */
    init {
        mergerConfig = ConfigBean()
        parseFromEnv(mergerConfig)
        val cloudConfigBean = CloudCenter.getCloudConfigBean(QUASAFEN_CONFIG)
        paresFromCloud(mergerConfig, cloudConfigBean)
        // Re-apply the cloud overrides whenever new cloud data arrives
        addCloudListener {
            LogUtils.info(TAG, "init ConfigCenter 收到数据了，数据为:$it")
            paresFromCloud(mergerConfig, CloudCenter.getCloudConfigBean(QUASAFEN_CONFIG))
        }
    }

    /**
     * The order matters: parseFromInit runs last, so appId and deviceId from the Configure replace
     * the values parseFromEnv set.
     */
    @JvmStatic
    fun initAll(context: Context, config: Configure) {
        initEnv(context, config)
        initCloud(context, config)
        parseFromInit(mergerConfig, config)
    }

    @JvmStatic
    fun initCloud(context: Context, config: Configure) {
        CloudCenter.init(context, config)
    }

    @JvmStatic
    fun initEnv(context: Context, config: Configure) {
        envImpl.init2(context, config)
    }

    /**
     * Both the init block and every cloud listener call this, so the lock on the class keeps two
     * updates from writing into mergerConfig at once. A null bean leaves the config unchanged.
     */
    private fun paresFromCloud(
        config: ConfigBean,
        bean: CloudConfigBean?
    ) {
        synchronized(ConfigCenter::class) {
            bean?.let {
                bean.http?.proxy?.shortLinkURLs?.let { config.shortLinkURLs = it }
                // This goes through longLink, so it only takes effect when parseFromEnv has
                // already built an AppDnsConfig; otherwise the cloud value is dropped.
                bean.tcp?.httpAppDnsURLs?.let { config.longLink?.httpAppDnsURLs = it }
                // The dns fields are written only into an existing DnsConfig, the one created by
                // parseFromEnv. If there is none, the cloud dns block is ignored.
                bean.dns?.let {
                    config.dns?.maxInterval = it.maxInterval
                    config.dns?.minInterval = it.minInterval
                    config.dns?.enable = it.enable
                    // A null cloud model keeps the model taken from the environment.
                    it.model?.let { model -> config.dns?.model = model }
                    // A new DnsTest is filled in and then assigned in one step, so readers of
                    // config.dns.test never see a half-updated test.
                    var test = DnsTest()
                    test.count = it.test.count
                    test.critical = it.test.critical
                    test.delta = it.test.delta
                    test.tcp_conn_port = it.test.tcp_conn_port
                    test.threshold = it.test.threshold
                    test.timeout = it.test.timeout

                    config.dns?.test = test
                }
                bean.ipv6?.let {
                    // A new Ipv6Config replaces any earlier one and carries only the cloud enable
                    // flag.
                    config.ipv6 = Ipv6Config().apply {
                        this.enable = it.enable
                    }
                }
                bean.dispatchCenter?.let {
                    config.dispatchCenter?.enable = it.enable
                }
                bean.idl?.let {
                    config.idl?.websocketEnable = it.websocketEnable
                    config.idl?.racingType = it.racingType
                }
                LogUtils.info(TAG, "paresFromCloud() configBean.shortLinkURLs=${config.shortLinkURLs},process is ${ProcessUtils.getProcessName(
                    ApplicationUtils.getContext())}")
            }
        }
    }

    /**
     * Does nothing when the environment has no config, leaving the ConfigBean defaults in place.
     * longLink and dns are rebuilt here, so these become the objects the cloud step later updates.
     */
    private fun parseFromEnv(config: ConfigBean) {
        envImpl.config?.let {
            config.deviceId = it.longLink?.channelReg?.deviceId
            config.appId = it.appId

            config.shortLinkURLs = it.shortLinkHttpHosts

            config.longLink = AppDnsConfig(
                it.longLink?.httpAppDns,
                it.longLink?.tcpAppdns?.hosts,
                it.longLink?.tcpAppdns?.ports,
            )

            config.dns = DnsConfig(it.dns?.models)
            config.httpupload = UploadConfig2(
                it.upload?.uploadURL
            )

            // These writes reach dispatchCenter only if the ConfigBean already holds one.
            config.dispatchCenter?.resources = it.dispatchCenter?.resources
            config.dispatchCenter?.defaultReqResps = it.dispatchCenter?.defaultReqResps
            LogUtils.info(TAG, "parseFromEnv() configBean.shortLinkURLs=${config.shortLinkURLs} resources=${it.dispatchCenter?.resources},process is ${ProcessUtils.getProcessName(ApplicationUtils.getContext())}")
        }
    }

    private fun parseFromInit(config: ConfigBean, netConfig: Configure) {
        config.appId = netConfig.appId
        config.sessionKey = netConfig.channel
        config.deviceId = netConfig.deviceId
        config.appVer = netConfig.appVersion
        config.channel = netConfig.channel
        config.longLinkOps = netConfig.dnsHosts
        config.myipHost = netConfig.myipUrl
        LogUtils.info(TAG, "parseFromInit() configBean.deviceId=${config.deviceId}")
    }

    fun addCloudListener(listener: (configurationJson: String?) -> Unit){
        CloudCenter.addCloudListener(listener)
    }

    /**
     * Only the env and cloud caches are cleared. Values already merged into mergerConfig stay
     * until they are overwritten.
     */
    fun clearAllCache() {
        clearEnvCache()
        clearCloudCache()
    }

    fun clearCloudCache() {
        CloudCenter.clearCache()
    }

    fun clearEnvCache() {
        envImpl.clearCache()
    }

    fun getCloudConfig(key: String): String? {
        return CloudCenter.getCloudConfig(key)
    }

    fun getCloudConfigBean(key: String): CloudConfigBean? {
        return CloudCenter.getCloudConfigBean(key)
    }
}
