/*
 * Keeps a registry of sharing-platform implementations keyed by the platform number written as a
 * string, and wires each platform up by calling an `inject` method by reflection. `loadProxy`
 * reads the "share.env" component config. If one is found, `loadEnvConfig` builds one JSON config
 * per sub-component, or one per scene of a sub-component, and passes it to the inject class that
 * `ShareInjectFinder` picks. If no component config is found, `loadJsonConfig` falls back to the
 * bundled ShareConfig.json. The lookup methods share one map, guarded by synchronizing on the map
 * itself, and callbacks are posted to the main thread.
 */
package com.zentezo.component.share.lzsharebase

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.share.lzsharebase.inject.ShareInjectFinder
import com.zentezo.component.share.lzsharebase.bean.LzPlatformConfig
import com.zentezo.component.share.lzsharebase.interfaces.IPlatform
import com.zentezo.component.share.lzsharebase.utils.AssetReader
import com.zentezo.component.share.lzsharebase.utils.JsonUtils
import com.zentezo.component.share.lzsharebase.utils.ReflectUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import org.json.JSONObject

object ShareProxyProvider {

    private const val TAG = "ShareProxyProvider"

    init {
        // Runs once, on the first access to the object, so the log line appears before any
        // registry call.
        ShareLogger.debugFormat(TAG, "version =2.1.8")
    }

    /**
     * Holds at most one implementation per platform, keyed by `getPlatformType().toString()`;
     * `getProxy` and `checkIsInitProxy` look it up with `platform.toString()`, so both sides must
     * use the same number.
     */
    private val mShareProxyList = HashMap<String, IPlatform>()


    /**
     * Bound to the main looper when the object is created, so every posted callback runs on the
     * main thread, whatever thread produced the result.
     */
    private val mMainThreadHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * Returns the map itself, not a copy, and reads it without taking the lock that the other
     * methods hold.
     */
    fun getProxys():HashMap<String, IPlatform>{
        return mShareProxyList
    }

    /**
     * Throws in two cases: when nothing is registered at all, or when this platform has no entry;
     * it never returns null.
     */
    fun getProxy(platform:Int): IPlatform {
        synchronized(mShareProxyList) {
            if (mShareProxyList.size==0) {
                ShareLogger.errorFormat(TAG, "pushProxyList == null")
                throw Exception("can not find proxy(找不到代理) pushProxyList == null ")
            }

            val p = mShareProxyList[platform.toString()]
            if (p != null) {
                return p
            }

            ShareLogger.errorFormat(TAG, "can not find proxy(找不到代理) ")
            throw Exception("can not find proxy(找不到代理) ")
        }
    }

    /**
     * Returns the same lookup as `getProxy` as a boolean; a missing entry is logged at debug
     * level, not treated as an error.
     */
    fun checkIsInitProxy(platform: Int): Boolean {
        try {
            synchronized(mShareProxyList) {
                if (mShareProxyList[platform.toString()] != null) {
                    return true
                }
            }
        } catch (e: Exception) {
            ShareLogger.warnThrowable(TAG, e)
        }
        ShareLogger.debugFormat(TAG, "未初始化 platform=$platform")
        return false
    }

    /**
     * The first implementation registered for a type wins; a later one with the same type is only
     * logged and dropped, and a null argument does nothing.
     */
    fun addProxy(iPushBase: IPlatform?) {
        synchronized(mShareProxyList) {
            iPushBase?.let {
                val pushProxy = mShareProxyList[iPushBase.getPlatformType().toString()]
                if (pushProxy == null) {
                    ShareLogger.debugFormat(
                        TAG,
                        "addProxy:" + iPushBase + " ,platform=" + iPushBase.getPlatformType()
                    )
                    mShareProxyList[iPushBase.getPlatformType().toString()] = iPushBase
                } else {
                    ShareLogger.warnFormat(
                        TAG,
                        "addProxy:iPushBase is Add same type pushProxy=" + pushProxy + ",platform=" + iPushBase.getPlatformType()
                    )
                }
            }
        }
    }

    /**
     * 获取插件内的信息
     */
    fun getPlatformConfig(
        context: Context,
        platform: Int,
        callback: (LzPlatformConfig?) -> Unit
    ) {
        // This try covers only the call that schedules the work; the lambda runs later in a task
        // posted to the main thread, so exceptions inside it are not caught here.
        try {
            readComponentConfig(context) { component: Component? ->
                var delivered = false
                if (component != null) {
                    component.subComponent?.forEach {
                        it?.let {
                            val version = it.version
                            val jsonObj =
                                JSONObject()
                            jsonObj.put("version", version)
                            // Each extra except "scene" is copied into the config JSON, compared
                            // without case, so a key named "Scene" is left out as well.
                            val entrys: Set<Map.Entry<String, Any>>? = it.extra?.entries
                            entrys?.forEach { enter ->
                                val key: String = enter.key
                                if (!key.equals("scene", ignoreCase = true)) {
                                    jsonObj.put(key, enter.value)
                                }
                            }

                            // 这段表示有 `scene` 这个配置
                            @Suppress("UNCHECKED_CAST")
                            val scenes =it.getExtra("scene") as ArrayList<String>?
                            if (scenes != null && scenes.size > 0) {
                                // A sub-component matches when any of its scenes resolves to the
                                // requested platform; the first matching scene ends the scene
                                // loop.
                                scenes.forEach { scene: String ->
                                    val injectType = ShareInjectFinder
                                        .getInjectType(it, scene)
                                    if (injectType == platform) {
                                        val json = jsonObj.toString()
                                        // `toString` of a JSONObject is at least "{}", so the
                                        // empty branch is never taken in practice; a Gson parse
                                        // failure yields a null config, not an exception.
                                        val config: LzPlatformConfig? = if (json.isEmpty())
                                                null
                                            else try {
                                                JsonUtils.getGson().fromJson(json, LzPlatformConfig::class.java)
                                            } catch (e: Exception) {
                                                ShareLogger.errorCause(e)
                                                null
                                            }
                                        delivered = true
                                        callback(config)
                                        // Returning from the let ends work on this sub-component
                                        // only; the outer forEach continues, so the callback can
                                        // fire once per matching sub-component; null is delivered
                                        // once if none matches.
                                        return@let
                                    }
                                }
                                // A sub-component that has scenes never falls through to the
                                // scene-less lookup below, even when none of its scenes matched.
                                return@let
                            }

                            // Reached only for sub-components with no scene list, or an empty one.
                            val injectType = ShareInjectFinder.getInjectType(it)
                            if (injectType == platform) {
                                val json = jsonObj.toString()
                                val config: LzPlatformConfig? = if (json.isEmpty())
                                        null
                                    else try {
                                        JsonUtils.getGson().fromJson(json, LzPlatformConfig::class.java)
                                    } catch (e: Exception) {
                                        ShareLogger.errorCause(e)
                                        null
                                    }
                                delivered = true
                                callback(config)
                                return@let
                            }
                        }
                    }
                }
                if (!delivered) {
                    callback(null)
                }
            }
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        }

    }

    /**
     * 代理子插件，
     */
    fun loadProxy(content: Context?, platform: Int, callback: ((Boolean) -> Unit)? = null) {

        // The lock is held only while `Environments.readComponentConfig` is being called; the
        // callback result is written through the captured `loadResult`.
        synchronized(mShareProxyList) {
            // With a null context the callback runs at once on the calling thread, unlike the
            // success paths, which post it to the main thread.
            if (content == null) {
                ShareLogger.errorFormat(TAG, "loadProxy error content == null")
                callback?.invoke(false)
                return
            }
            var loadResult = false
            Environments.readComponentConfig(content, "share.env") { component: Component? ->
                if (component != null) {
                    // A component config is present, so the environment path is used; `platform`
                    // limits which inject classes run.
                    loadResult = loadEnvConfig(content, platform, component)
                    callback?.let {
                        mMainThreadHandler.post {
                            callback.invoke(loadResult)
                        }
                    }
                } else {
                    // No component config, so every platform listed in ShareConfig.json is
                    // injected, and `platform` is ignored.
                    loadResult = loadJsonConfig(content)
                    callback?.let {
                        mMainThreadHandler.post {
                            callback.invoke(loadResult)
                        }
                    }
                }
            }
        }
    }

    private fun loadEnvConfig(context: Context, platform: Int, component: Component): Boolean {
        try {
            // Any exception stops the loop and returns false, but inject calls already made for
            // earlier sub-components are not undone.
            component.subComponent?.forEach {
                it?.let {
                    val version = it.version
                    val jsonObj = JSONObject()
                    jsonObj.put("version", version)
                    val entrys: Set<Map.Entry<String, Any>>? = it.extra?.entries
                    entrys?.forEach { enter ->
                        val key: String = enter.key
                        if (!key.equals("scene", ignoreCase = true)) {
                            jsonObj.put(key, enter.value)
                        }
                    }

                    // 这段表示有 `scene` 这个配置
                    @Suppress("UNCHECKED_CAST")
                    val scenes =it.getExtra("scene") as ArrayList<String>?
                    if (scenes != null && scenes.size > 0) {
                        // Each scene triggers its own inject call with a single "scene" string.
                        // Example: extras {appId, scene:[a,b]} give two calls, with
                        // {"version":v,"appId":…,"scene":"a"} and then with the same fields and
                        // "scene":"b".
                        scenes.forEach { scene: String ->
                            jsonObj.put("scene", scene)
                            // 开发者自己实现的`inject`类的类名
                            val injectName =
                                ShareInjectFinder.findInjectClass(it, platform, scene)
                            if (!TextUtils.isEmpty(injectName)) {
                                ReflectUtils.invokeMethod(
                                    injectName!!,
                                    "inject",
                                    jsonObj.toString()
                                )
                            }
                            // 要移除场景的配置，否者用来解析下一个场景的时候会出错，多了一个场景字段
                            jsonObj.remove("scene")
                        }
                        return@let
                    }

                    // 开发者自己实现的`inject`类的类名
                    val injectName = ShareInjectFinder.findInjectClass(it, platform)
                    if (!TextUtils.isEmpty(injectName)) {
                        ReflectUtils.invokeMethod(injectName!!, "inject", jsonObj.toString())
                    }
                }
            }

            ShareLogger.debug("------------------------")
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
            return false
        }
        return true
    }

    private fun loadJsonConfig(context: Context): Boolean {
        //如果没有环境配置文件，则从默认的json文件里面读取配置信息 ShareConfig.json
        val jsonObj: JSONObject
        // Each known top-level key of the asset is mapped to the inject class that receives that
        // key's sub-object.
        val content = AssetReader.readAsset(context, "ShareConfig.json")
        ShareLogger.debugFormat(TAG, content)
        try {
            jsonObj = JSONObject(content)

            val subTypeList = HashMap<String, String>()

            if (jsonObj.has("Wechat")) {
                // Wechat and WechatMoments share one class, as do Android and WhatsApp, so that
                // class's `inject` can be called twice with different objects.
                subTypeList["Wechat"] =
                    "com.zentezo.component.share.sharesdk.weixin.inject.WeiXinShareInject"
            }
            if (jsonObj.has("WechatMoments")) {
                subTypeList["WechatMoments"] =
                    "com.zentezo.component.share.sharesdk.weixin.inject.WeiXinShareInject"
            }
            if (jsonObj.has("QQ")) {
                subTypeList["QQ"] =
                    "com.zentezo.component.share.sharesdk.qq.inject.QQShareInject"
            }

            if (jsonObj.has("QZone")) {
                subTypeList["QZone"] =
                    "com.zentezo.component.share.sharesdk.qq.inject.QZoneShareInject"
            }

            if (jsonObj.has("SinaWeibo")) {
                subTypeList["SinaWeibo"] =
                    "com.zentezo.component.share.sharesdk.sina.inject.SinaShareInject"
            }
            if (jsonObj.has("Facebook")) {
                subTypeList["Facebook"] =
                    "com.zentezo.component.share.sharesdk.facebook.inject.FacebookShareInject"
            }

            if (jsonObj.has("Instagram")) {
                subTypeList["Instagram"] =
                    "com.zentezo.component.share.sharesdk.instagram.inject.InstagramShareInject"
            }

            if (jsonObj.has("Android")) {
                subTypeList["Android"] =
                    "com.zentezo.component.share.sharesdk.android.inject.AndroidShareInject"
            }

            if (jsonObj.has("WhatsApp")) {
                subTypeList["WhatsApp"] =
                    "com.zentezo.component.share.sharesdk.android.inject.AndroidShareInject"
            }

            ShareLogger.debug("------------------------")
            // HashMap iteration order is not insertion order, so the platforms are injected in no
            // fixed order. A key whose value is not a JSON object throws, and the remaining
            // platforms are then skipped and false is returned.
            for (entry in subTypeList) {
                val typeName = entry.key
                ReflectUtils.invokeMethod(
                    entry.value,
                    "inject",
                    jsonObj.getJSONObject(typeName).toString()
                )
            }
            ShareLogger.debug("------------------------")


        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
            return false
        }
        return true
    }

    /**
     * Always posts the result to the main thread, so the callback runs in a later main-thread task
     * even if the environment reader answers at once.
     */
    fun readComponentConfig(content: Context, callback: (Component?) -> Unit) {
        Environments.readComponentConfig(content, "share.env") { component: Component? ->
            mMainThreadHandler.post {
                callback(component)
            }
        }
    }
}
