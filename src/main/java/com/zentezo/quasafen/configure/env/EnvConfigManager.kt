/*
 * Builds one shared network ServerConfig and keeps a JSON snapshot of it in an MMKV store.
 * Construction first restores the last snapshot, then re-reads the packaged env component. Each
 * named subcomponent of that component overwrites one section of the config for the current
 * environment. init2 later adds values from NetConfig to the same object. The finished config is
 * serialized back under a single key, which getCachedJson and getConfigBean2 read and clearCache
 * empties.
 */
package com.zentezo.quasafen.configure.env

import android.content.Context
import com.google.gson.Gson
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import com.zentezo.quasafen.configure.NetConfig
import com.zentezo.quasafen.configure.longlink.LongLinkConfigurator
import com.zentezo.quasafen.configure.cloudConfig.CloudCenter
import com.zentezo.quasafen.configure.model.ServerConfig
import com.zentezo.quasafen.configure.utils.ConfigConstants
import com.zentezo.quasafen.configure.utils.EnvUtils
import com.tencent.mmkv.MMKV
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.LogUtils
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences

class EnvConfigManager : IEnv {

    private val TAG = ConfigConstants.configName + ".EnvImpl"

    private val CACHE_KEY = "itallnetconf"

    private val MMKV_NAME = "quasafen_env"

    /**
     * Single mutable config that every parser writes into; parseCache2 replaces it wholesale when
     * a cached snapshot deserializes.
     */
    var config: ServerConfig = ServerConfig()

    /**
     * Nullable store: when it is null, every write is skipped and getCachedJson yields an empty
     * string.
     */
    private var cache: MMKV? = MmkvSharedPreferences.getSharedPreferences(ApplicationUtils.context, MMKV_NAME, Context.MODE_PRIVATE)

    /**
     * Order matters: the cached snapshot loads first, then the env parse overwrites it. Sections
     * the component does not mention keep their cached values. The longLink and dispatchCenter
     * beans are reused rather than recreated, so their unset fields also survive from the cache.
     */
    init {
        parseCache2()
        parseEnv2()
    }

    /**
     * @desc 长链接的的配置信息
     * @param netCfg 上层传递过来的参数
     */
    private fun setLongLinkConfig(netCfg: NetConfig) {
        LogUtils.debug(TAG, "longLinkConfig() before setting, longLink=${config.longLink}")
        LongLinkConfigurator.applyConfig(
            ApplicationUtils.context,
            netCfg,
            config.longLink?.channelReg
        )
        // Dns hosts from NetConfig fill longLinkOps only when the env or cloud parse left it
        // empty. If config.longLink is null, nothing is assigned.
        if (config.longLink?.longLinkOps.isNullOrEmpty()) {
            //环境配置优先
            config.longLink?.longLinkOps = netCfg.dnsHosts?.toList()
        }
        LogUtils.debug(TAG, "longLinkConfig() after setting, longLink=${config.longLink}")
    }

    private fun parseCache2() {
        val cachedJson = getCachedJson()
        try {
            // Malformed JSON makes Gson throw; the catch leaves config at its previous default
            // instance.
            if (!cachedJson.isNullOrEmpty()) config = Gson().fromJson(cachedJson, ServerConfig::class.java)
        } catch (e: Exception) {
            LogUtils.error(TAG, "parseCache() Exception:$e")
        }
    }

    /**
     * Replaces the whole check section with a new object, so any other field it held is dropped;
     * init2 passes clientType here.
     */
    private fun setAppKey(appKey: String, it: ServerConfig) {
        val serverCheckConfig = ServerConfig.ServerCheckConfig()
        serverCheckConfig.deviceId = appKey
        it.check = serverCheckConfig
    }

    private fun parseDispatchCenter2(component: Component?, env: String, it: ServerConfig) {
        // serverEnv must hold exactly three entries, indexed 0/1/2 for productEnv/preEnv/towerEnv.
        // Any other env name yields a null map. A null or wrongly sized list throws; parseEnv2
        // catches it, skipping the remaining subcomponents and the cache write.
        val currentEnvConf: Map<String, Any>? =
            (component?.serverEnv?.takeIf { serverEnv -> serverEnv.size == 3 }
                ?: throw IllegalArgumentException("quasafen.env的dispatchCenter必须是有线上，预发和灯塔三种环境的配置"))
                .run {
                    when (env) {
                        "productEnv" -> get(0)?.serverConfig
                        "preEnv" -> get(1)?.serverConfig
                        "towerEnv" -> get(2)?.serverConfig
                        else -> null
                    }
                }

        val dispatchConfBean = it.dispatchCenter
            ?: ServerConfig.ServerDispatchCenterConfig()

        (currentEnvConf?.get("resources") as List<String>?)
            ?.run {
                // resources is rebuilt as a new list on every parse, so a missing "resources" key
                // leaves it empty instead of keeping a cached list.
                dispatchConfBean.resources = mutableListOf()
                forEach {
                    dispatchConfBean.resources?.add(it)
                }
            }
            ?: kotlin.run {
                dispatchConfBean.resources = mutableListOf()
            }
        (currentEnvConf?.get("defaultReqResps"))?.let {
            dispatchConfBean.defaultReqResps = it as MutableList<String>
        } ?: kotlin.run {
            //没有defaultReqResps时由defaultReqResp生成http和ws地址
            val defaultReqResp = currentEnvConf?.get("defaultReqResp") as String
            dispatchConfBean.defaultReqResps = listOf(defaultReqResp, defaultReqResp.replace("http","ws") + "/lthrift")
        }
        it.dispatchCenter = dispatchConfBean

        LogUtils.info(
            TAG, "parseDispatchCenter() dispatchConfBean resources 大小为${(currentEnvConf?.get("resources") as List<String>?)?.size}" +
                    " , resources is ${dispatchConfBean.resources}" +
                    " ,defaultReqResp is ${dispatchConfBean.defaultReqResps} " +
                    ",process is ${ProcessUtils.getProcessName(ApplicationUtils.context)}"
        )
    }

    private fun parseDns2(component: Component?, env: String, it: ServerConfig) {
        LogUtils.info(TAG, "parseDns() dns名称为：${component?.name},版本为:${component?.version}")

        val serverEnvListDNS = component?.serverEnv

        LogUtils.info(TAG, "parseDns() serverEnvListDNS的大小为${serverEnvListDNS?.size}")
        val currentEnvConf: Map<String, Any>? =
            (serverEnvListDNS
                ?.takeIf { serverEnv -> serverEnv.size == 3 }
                ?: throw IllegalArgumentException("DNS的serverEnv必须是有线上，预发和灯塔三种环境的配置"))
                .run {
                    when (env) {
                        "productEnv" -> get(0)?.serverConfig
                        "preEnv" -> get(1)?.serverConfig
                        "towerEnv" -> get(2)?.serverConfig
                        else -> null
                    }
                }
        // The dns section is always a fresh object; models is null when the "model" key is absent.
        val dnsModelsConfig = ServerConfig.DnsModelsConfig()
        dnsModelsConfig.models = currentEnvConf?.get("model") as List<Int>?
        it.dns = dnsModelsConfig
        LogUtils.info(TAG, "parseDns() serverEnvListDNSModel为${it.dns?.models}")
    }

    override fun parseEnv2() {
        val st = System.currentTimeMillis()
        //1.拿component中的key-value配置
        val component = EnvUtils.getEnvComponent()
        // Without a component, config keeps its cached or default values and the cache is not
        // rewritten.
        if (null == component) {
            return
        }
        LogUtils.debug(TAG, "parseEnv() read env config cost=${System.currentTimeMillis() - st}")
        LogUtils.debug(TAG, "parseEnv() component：$component")

        //得到环境值
        val env = Environments.getEnv(ApplicationUtils.context)
        val subComponentList = component?.subComponent
        // An empty list throws outside the try, so it escapes parseEnv2 and, through init, the
        // constructor. A null list passes silently.
        if (subComponentList!=null && subComponentList.size==0){
            throw IllegalArgumentException("必须配置http或者tcp的一种，dns和httpupload可以选择性配置")
        }
        try {
            subComponentList?.forEach {
                // Null entries are skipped, and names matching no branch are ignored.
                it ?: return@forEach
                when (it.name) {
                    "longLink" -> {
                        // The token comes from the parent component's extras and falls back to an
                        // empty string.
                        val token = component?.getExtra("androidAppToken") as String? ?: ""
                        parseLongLink2(ApplicationUtils.context, it, token, env, config)
                    }
                    "shortLink" -> parseShortLink2(it, env, config)
                    "dispatchCenter" -> parseDispatchCenter2(it, env, config)
                    "dns" -> parseDns2(it, env, config)
                    "httpupload" -> parseUpload2(it, env, config)
                }
            }

            val result = Gson().toJson(config)

            LogUtils.info(TAG, "parseEnv() env配置：${result}")

            // Reached only if every subcomponent parsed without throwing, so a partial parse is
            // never persisted.
            cache?.putString(CACHE_KEY, result)
        } catch (e: Exception) {
            LogUtils.error(TAG, "parseEnv() 本地env解析发生异常了，信息为：${e.message}")
        }
        LogUtils.info(TAG, "parseEnv() cost=${System.currentTimeMillis() - st}")
    }

    override fun init2(context: Context, netCfg: NetConfig) {
        val env = Environments.getEnv(context)
        LogUtils.info(TAG, "init() before init, quasaFenConfig=${Gson().toJson(config)}")
        // Runs after parseEnv2 so setLongLinkConfig sees the long-link section that parse or the
        // cache produced.
        config.apply {
            parseRegister2(netCfg, env, this)
            setLongLinkConfig(netCfg)
            setAppKey(netCfg.clientType ?: "", this)
        }
        val result = Gson().toJson(config)
        // Persisting here makes getConfigBean2 reflect the NetConfig values as well.
        cache?.putString(CACHE_KEY, result)
        LogUtils.info(TAG, "init() after init, quasaFenConfig=${Gson().toJson(config)}")
    }

    private fun parseRegister2(netCfg: NetConfig, env: String, it: ServerConfig) {
        it.serverEnv = env
        LogUtils.info(TAG, "parseRegister() current serverEnv is：${env}")

        it.appId = netCfg.appId
        // subAppId is reset to 0 on every init regardless of earlier values.
        it.subAppId = 0
        it.myip = netCfg.myipUrl
    }


    private fun onInitConfig(netCfg: NetConfig) {

    }

    private fun parseShortLink2(component: Component?, env: String, it: ServerConfig) {
        val currentEnvConf: Map<String, Any>? =
            (component?.serverEnv?.takeIf { serverEnv -> serverEnv.size == 3 }
                ?: throw IllegalArgumentException("serverEnv必须是有线上，预发和灯塔三种环境的配置"))
                .run {
                    when (env) {
                        "productEnv" -> get(0)?.serverConfig
                        "preEnv" -> get(1)?.serverConfig
                        "towerEnv" -> get(2)?.serverConfig
                        else -> null
                    }
                }

        val shortLink = currentEnvConf?.get("shortLinkURLs") as List<String>?
        it.shortLinkHttpHosts = mutableListOf()
        shortLink?.forEach { url ->
            it.shortLinkHttpHosts?.add(url)
        }

        LogUtils.info(TAG, "parseShortLink() shortLinkURLs 大小为${shortLink?.size}" +
                "   shortLink is ${it.shortLinkHttpHosts}")
    }

    private fun parseLongLink2(context: Context, component: Component?, token: String, env: String, it: ServerConfig) {
        val currentEnvConf: Map<String, Any>? =
            (component?.serverEnv?.takeIf { serverEnv -> serverEnv.size == 3 }
                ?: throw IllegalArgumentException("长链接的serverEnv必须是有线上，预发和灯塔三种环境的配置"))
                .run {
                    when (env) {
                        "productEnv" -> this[0]?.serverConfig
                        "preEnv" -> this[1]?.serverConfig
                        "towerEnv" -> this[2]?.serverConfig
                        else -> null
                    }
                }
        val longLinkConfigBean = it.longLink ?: ServerConfig.ServerLongLinkConfig()
        // Cloud config takes precedence: a non-empty cloud httpAppDnsURLs list wins; otherwise the
        // env value is used, which may be null.
        val tcp = CloudCenter.getConfig("quasafen_config")?.tcp

        if (tcp?.httpAppDnsURLs.isNullOrEmpty()) {
            longLinkConfigBean.httpAppDns = currentEnvConf?.get("httpAppDnsURLs") as List<String>?
        } else {//优先取云配置
            longLinkConfigBean.httpAppDns = tcp?.httpAppDnsURLs
        }

        // Called after httpAppDns is set and before the cloud longLinkOps override, so a non-empty
        // cloud list is what remains in longLinkOps.
        LongLinkConfigurator.fillBean(context, token, longLinkConfigBean)

        if (!tcp?.longLinkOps.isNullOrEmpty()) {//优先取云配置
            longLinkConfigBean.longLinkOps = tcp?.longLinkOps
        }

        // With no env map, tcpAppdns keeps whatever the reused bean already held.
        if (currentEnvConf != null) {
            longLinkConfigBean.tcpAppdns = LongLinkConfigurator.buildServiceConfig(currentEnvConf)
        }
        // enableNetTypes is reset to defaults on every parse.
        longLinkConfigBean.enableNetTypes = LongLinkConfigurator.createDefaultOptions()

        val json = Gson().toJson(longLinkConfigBean)
        LogUtils.info(TAG, "parseLongLink() longLinkBean=$json")

        it.longLink = longLinkConfigBean
    }

    private fun parseUpload2(component: Component?, env: String, it: ServerConfig) {
        val serverEnvListUpload = component?.serverEnv
        LogUtils.info(TAG, "parseUpload() serverEnvListUpload的大小为${serverEnvListUpload?.size}")

        val currentEnvConf: Map<String, Any>? =
            (serverEnvListUpload
                ?.takeIf { serverEnv -> serverEnv.size == 3 }
                ?: throw IllegalArgumentException("上传的serverEnv必须是有线上，预发和灯塔三种环境的配置"))
                .run {
                    when (env) {
                        "productEnv" -> get(0)?.serverConfig
                        "preEnv" -> get(1)?.serverConfig
                        "towerEnv" -> get(2)?.serverConfig
                        else -> null
                    }
                }

        // Null when the key is missing; the upload section is still replaced with a new object
        // carrying that null.
        val uploadURL = currentEnvConf?.get("uploadURL") as String?

        LogUtils.info(TAG, "parseUpload() 上传的域名为：$uploadURL")

        val upload = ServerConfig.ServerUploadConfig()
        upload.uploadURL = uploadURL
        it.upload = upload
    }

    fun clearCache() {
        // Only the stored snapshot is emptied; the in-memory config is untouched, and the next
        // construction's parseCache2 skips the empty string.
        cache?.putString(CACHE_KEY, "")
    }

    /**
     * Returns a freshly deserialized copy from storage, not the live config, or null if parsing
     * throws.
     */
    fun getConfigBean2(): ServerConfig? = try {
        Gson().fromJson(getCachedJson(), ServerConfig::class.java)
    } catch (e: Exception) {
        LogUtils.error(TAG, "getConfigBean() Exception: $e")
        null
    }

    fun getCachedJson(): String? {
        // Never returns null in practice: a missing store or key both give an empty string.
        return cache?.getString(CACHE_KEY, "") ?: ""
    }
}
