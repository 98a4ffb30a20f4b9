package com.zentezo.component.cloudconfig

import android.content.Context
import com.zentezo.component.basetool.common.Logger
import com.zentezo.component.basetool.common.NetStateWatcher
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.cloudconfig.data.Configuration
import com.zentezo.component.cloudconfig.data.source.Repository
import com.zentezo.component.cloudconfig.data.source.impl.MmkvConfigurationDataSource
import com.zentezo.component.cloudconfig.data.source.impl.RemoteDataSource
import com.zentezo.component.cloudconfig.util.CloudLog
import com.zentezo.component.cloudconfig.util.onForegroundOrArriveCheckTime
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 入口，动态获取配置
 *
 * 支持配置发生变化时的回调
 */
object CloudConfig {

    private const val DEFAULT_CONFIG_HOST = "https://appconfig.example"
    internal var requestConfigHost = DEFAULT_CONFIG_HOST
    private var checkInternal: Long? = null
    private var inited = false
    private var appId: String? = null
    private var deviceId: String? = null
    private var channel: String? = null
    private var appVer: String? = null
    private var context: Context? = null
    private var repo: Repository? = null

    private val executor by lazy { Executors.newSingleThreadExecutor() }
    private val listenerMap by lazy { ConcurrentHashMap<String, (String?) -> Unit>() }

    /**
     * 初始化
     * @param context 宿主上下文
     * @param appId 应用id
     * @param deviceId 设备id，区分设备
     * @param channel 设备app渠道，区分来源
     */
    @JvmStatic
    fun init(context: Context, appId: String?, deviceId: String?, channel: String?) {
        BlockTracer2.enter(41307)
        if (inited) {
            BlockTracer2.exit(41307)
            return
        }
        inited = true
        this.appId = appId
        this.deviceId = deviceId
        this.channel = channel
        this.appVer = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        this.context = context.applicationContext
        repo = Repository(RemoteDataSource(), MmkvConfigurationDataSource(context.applicationContext))
        Environments.addEnvChangeCallback { env ->
            BlockTracer2.enter(40874)
            clearAll()
            configHostAndRequest(context, env)
            BlockTracer2.exit(40874)
        }
        onForegroundOrArriveCheckTime(checkInternal = { checkInternal }, onForegroundCall = {
            val state = repo?.hasRefreshed?.get()
            if (state == 2 || state == 3) {
                CloudLog.log("")
                request()
            }
        }, onTimeArrivedCall = {
            CloudLog.log("")
            request()
        })
        NetStateWatcher.addNetStateWatcher {
            val state = repo?.hasRefreshed?.get()
            if (state == 2 || state == 3) {
                CloudLog.log("")
                request()
            }
        }
        configHostAndRequest(context, Environments.getEnv(context))
        BlockTracer2.exit(41307)
    }

    private fun request() {
        BlockTracer2.enter(41321)
        appId?.let { appId ->
            deviceId?.let { deviceId ->
                channel?.let { channel ->
                    appVer?.let { appVer ->
                        CloudLog.log("")
                        repo?.requestConfiguration(appId, "0", deviceId, channel, appVer) { code, _ ->
                            if (code.isNotEmpty()) {
                                listenerMap.forEach { (key, listener) -> listener(getConfigJson(key)) }
                            }
                        }
                    }
                }
            }
        }
        BlockTracer2.exit(41321)
    }

    /**
     * 注册内部配置变化监听器，注册时立即回调一次当前配置
     * @param key 配置项目key
     * @param listener 配置数据变化时回调的方法；参数：配置数据的json字串
     */
    @JvmStatic
    fun register(key: String?, listener: (String?) -> Unit) {
        BlockTracer2.enter(41310)
        if (key.isNullOrEmpty()) {
            BlockTracer2.exit(41310)
            return
        }
        listenerMap[key] = listener
        listener(repo?.getConfiguration(key))
        BlockTracer2.exit(41310)
    }

    /**
     * 反注册内部配置变化监听器
     * @param key 配置项目key
     */
    @JvmStatic
    fun unRegister(key: String?) {
        BlockTracer2.enter(41311)
        listenerMap.remove(key)
        BlockTracer2.exit(41311)
    }

    /**
     * 获取内部配置内容
     * @param key 配置项目key
     * @return 失败或未找到匹配key的项目则返回null，其他返回配置项目内容
     */
    @JvmStatic
    fun getConfigJson(key: String?): String? {
        BlockTracer2.enter(41312)
        repo?.hasRefreshed?.let { if (it.get() == 3) request() }
        if (key.isNullOrEmpty()) {
            BlockTracer2.exit(41312)
            return null
        }
        val confJson : String? = repo?.getConfiguration(key)
        BlockTracer2.exit(41312)
        return confJson
    }

    /**
     * 获取内部配置内容中的某项属性内容
     * @param key 配置项目key
     * @param path 请求数据的属性路径，如不同层级采用":"分割。例：{ "key": "conf_test", "version_code": 1, "configs": { "match": { "1290": 0, "1050": 1 } } }，则get("conf_test", "configs:match")
     * @param defaultValue 默认值
     * @return key或path为空、出错时返回defaultValue，未找到匹配key的项目则返回null，其他返回配置项目内容
     */
    @JvmStatic
    @JvmOverloads
    fun <T> get(key: String?, path: String?, defaultValue: T? = null): T? {
        BlockTracer2.enter(41313)
        repo?.hasRefreshed?.let { if (it.get() == 3) request() }
        if (key.isNullOrBlank() || path.isNullOrBlank()) {
            BlockTracer2.exit(41313)
            return defaultValue
        }
        repo?.let {
            var data: Any? = null
            try {
                val configuration: Configuration = it.configMap[key] ?: run {
                    BlockTracer2.exit(41313)
                    return null
                }
                data = configuration.configs
                if (data == null) {
                    BlockTracer2.exit(41313)
                    return null
                }
                path.split(":").forEach { one ->
                    try {
                        if (data is Map<*, *>) {
                            data = (data as Map<*, *>)[one]
                            return@forEach
                        }
                    } catch (e: Exception) {
                    }
                    // 节点不是Map或取值出错时使用默认值
                    data = defaultValue
                }
            } catch (e: Exception) {
                BlockTracer2.exit(41313)
                return defaultValue
            }
            BlockTracer2.exit(41313)
            @Suppress("UNCHECKED_CAST")
            return data as T?
        }
        BlockTracer2.exit(41313)
        return defaultValue
    }

    /**
     * 清除内部配置缓存内容
     */
    @JvmStatic
    fun clearAll() {
        BlockTracer2.enter(41317)
        CloudLog.log("")
        repo?.clearCaches()
        BlockTracer2.exit(41317)
    }

    /**
     * 清除内部配置缓存指定的配置内容
     * @param key 要求删除的配置项目key
     */
    @JvmStatic
    fun clear(key: String?) {
        BlockTracer2.enter(41319)
        CloudLog.log("$key")
        repo?.clearCache(key)
        BlockTracer2.exit(41319)
    }

    @JvmStatic
    @Deprecated("")
    fun setLogger(logger: Logger) {
        BlockTracer2.enter(41308)
        BlockTracer2.exit(41308)
    }

    /**
     * 独立设置服务端请求的根地址，将清除缓存并重新请求配置数据
     * @param host 服务端请求的根地址
     */
    @JvmStatic
    fun setServerHost(host: String) {
        BlockTracer2.enter(41309)
        requestConfigHost = host
        clearAll()
        request()
        BlockTracer2.exit(41309)
    }

    /**
     * 设置重新请求配置的时间间隔
     * @param time 时间间隔
     * @param timeUnit 时间单位
     */
    @JvmStatic
    fun setRecheckInternal(time: Int, timeUnit: TimeUnit) {
        BlockTracer2.enter(41316)
        checkInternal = timeUnit.toMillis(time.toLong())
        BlockTracer2.exit(41316)
    }

    private fun configHostAndRequest(context: Context, currEnv : String?) {
        BlockTracer2.enter(41320)
        CloudLog.log("$currEnv")
        Environments.readComponentConfig(context, "cloudconfig", object : CloudConfigTestListener {
            override fun callback(extra: Map<String, Any?>?) {
                if (extra != null) {
                    (extra["request_host"] as? String)?.let {
                        CloudLog.log("Host change '$it'.")
                        requestConfigHost = it
                    }
                }
                request()
            }
        })
        BlockTracer2.exit(41320)
    }
}
