/*
 * Keeps one IPushBase proxy per push type and loads the per-vendor inject classes by reflection on
 * first use. Loading reads the "push.env" config: if a config comes back, only its sub-components
 * are injected; otherwise every class in the built-in list is tried. The inject classes register
 * through addProxy, and getProxy and getProxyList trigger a load when none has succeeded yet. The
 * proxy cache and the loading step share the lock on mPushProxyList, and load results reach
 * callers through callbacks posted to the main looper.
 */
package com.zentezo.component.push.lzpushbase

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LruCache
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.push.lzpushbase.constant.PushChannel2
import com.zentezo.component.push.lzpushbase.constant.PushInjectResolver
import com.zentezo.component.push.lzpushbase.interfaces.IPushBase
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.push.lzpushbase.util.ReflectUtils

object PushProxyProvider {

    private const val TAG: String = "PushProxyProvider"
    /**
     * Keyed by the proxy's push type; as an LruCache with default entry sizing it holds at most 12
     * proxies, dropping the least recently accessed one when a 13th type is added.
     */
    private val mPushProxyList: LruCache<Int, IPushBase> = LruCache<Int, IPushBase>(12)
    private val mPushProxyClass = mutableListOf<String>()
    /**
     * Set only by the load inside loadProxy, to whether at least one inject succeeded, so a failed
     * load leaves it false and the next call tries again.
     */
    @Volatile
    private var mIsInit: Boolean = false
    /**
     * Main-looper handler, so callbacks from a completed config read run on the UI thread.
     */
    private var mHandle: Handler? = null
    /**
     * Last config seen by loadProxy or passed to setComponent; null until one of them runs.
     */
    private var component: Component? = null

    init {
        mPushProxyClass.add("com.zentezo.component.push.huawei.inject.HuaWeiInject")
        mPushProxyClass.add("com.zentezo.component.push.meizu.inject.MeizuInject")
        mPushProxyClass.add("com.zentezo.component.push.oppo.inject.OppoInject")
        mPushProxyClass.add("com.zentezo.component.push.vivo.inject.VivoInject")
        mPushProxyClass.add("com.zentezo.component.push.getui.inject.GeTuiInject")
        mPushProxyClass.add("com.zentezo.component.push.google.inject.GoogleInject")
        mPushProxyClass.add("com.zentezo.component.push.xiaomi.inject.XiaoMiInject")
        // Created once when the object is first touched, so any thread may use it afterwards.
        mHandle = Handler(Looper.getMainLooper())
    }

    @JvmStatic
    fun addProxy(proxy: IPushBase?) {
        proxy ?: return
        val key = proxy.getPushType()
        // The first proxy stored for a type wins; a later one with the same getPushType() is
        // ignored, not replaced.
        synchronized(mPushProxyList) {
            // 防止重复 put
            if (mPushProxyList[key] == null) {
                LzPushLog.debugFormatted(TAG, "addProxy:$proxy")
                mPushProxyList.put(key, proxy)
            }
        }
    }

    private fun checkInit(context: Context?) {
        if (!mIsInit && context != null) {
            loadProxy(context)
        }
    }

    /**
     * @description 获取通道实现代理类.
     */
    @JvmStatic
    fun getProxy(context: Context?, pushType: Int?): IPushBase? {
        synchronized(mPushProxyList) {
            // Java monitors are reentrant, so a load started here can take the same lock again
            // inside loadProxy.
            checkInit(context)
            // The lookup uses the validated channel as the key, while the error log below reports
            // the raw pushType.
            val result = mPushProxyList[PushChannel2.validateChannel(pushType)]
            if (result == null) {
                val printName = PhoneBrandUtils.getPhoneModelName(pushType)
                LzPushLog.errorFormatted(TAG, "can not find proxy(找不到代理) pushType=$pushType ,channelName=$printName")
            }
            return result
        }
    }

    /**
     * @description 获取全部代理类.
     */
    @JvmStatic
    fun getProxyList(context: Context?): List<IPushBase>? {
        //防止在迭代的时候，集合中元素有修改
        synchronized(mPushProxyList) {
            checkInit(context)
            val results = mutableListOf<IPushBase>()
            // snapshot() copies the cache in least-to-most-recently-used order, so the returned
            // list follows access order, and an empty cache yields an empty list, not null.
            val map = mPushProxyList.snapshot()
            for (entry in map) {
                val value = entry.value
                value?.let {
                    results.add(it)
                }
            }
            return results
        }
    }

    /**
     * @description 初始化PushComponentProxy.
     * 1、获取占座的push通道进行占座
     * 2、如果本地存在[push.env]文件，则根据[sparePush]进行反射调用
     * 3、兼容原逻辑，执行[loadPushComponentProxy]进行初始化
     *
     * @param[context] 环境信息.
     * @param[sparePush] 想要去占座的通道.
     * @param[callback] 回调.
     * @return 回调返回值为是否已经初始化.
     */
    @JvmStatic
    fun loadProxy(context: Context?, sparePush: IntArray? = null, callback: ((Boolean) -> Unit)? = null) {
        // On these early returns the callback runs on the caller's thread; only the config-read
        // path posts to the main thread.
        if (mIsInit) {
            callback?.invoke(mIsInit)
            return
        }

        if (context == null) {
            LzPushLog.errorFormatted(TAG, "loadProxy error content == null")
            callback?.invoke(false)
            return
        }
        // This locks on mPushProxyList, the same lock that addProxy and getProxy take; the inner
        // !mIsInit check is what keeps a second load from running twice once the flag is set.
        synchronized(mPushProxyList) {
            Environments.readComponentConfig(context, "push.env") {
                // The config is stored even when an earlier load already succeeded and no inject
                // runs.
                component = it
                if (!mIsInit) {
                    mIsInit = if (it != null) {
                        LzPushLog.debugFormatted(TAG, "LoadProxy By Env")
                        PushProxyProvider.loadPushComponentProxyByEnv(it, sparePush)
                    } else {
                        LzPushLog.debugFormatted(TAG, "LoadProxy By Old")
                        PushProxyProvider.loadPushComponentProxy()
                    }
                }
                mHandle?.post {
                    callback?.invoke(mIsInit)
                }
            }
        }

    }

    /**
     * @description 初始化所有支持的ProxyClass，并且构建mPushProxyList
     * @return 返回一下这次调用是否成功
     * @see mPushProxyClass
     */
    private fun loadPushComponentProxy(): Boolean {
        var result = false
        var successSize = 0
        // 遍历持有的所有Class文件，一起拉起所有SDK。
        for (iterator in mPushProxyClass) {
            val isSuccess = ReflectUtils.invokeMapMethod(
                    iterator,
                    "inject",
                    null
            )
            if (isSuccess) {
                successSize++
            }
        }
        // For example, if 2 of the 7 listed classes inject, successSize is 2 and loading counts as
        // successful.
        result = successSize > 0
        return result
    }

    /**
     * @description 根据环境信息装配对应的Proxy
     *
     * @param[environment] 环境信息.
     * @param[sparePush] 想要去占座的通道.
     * @return 是否装配成功.
     */
    private fun loadPushComponentProxyByEnv(environment: Component, sparePush: IntArray? = null): Boolean {
        var result = false
        var successSize = 0
        // A null subComponent list skips the loop and leaves the result false.
        environment.subComponent?.forEach {
            if (it != null) {
                try {
                    val className = PushInjectResolver.resolveInjectClass(it, sparePush)
                    if (!TextUtils.isEmpty(className)) {
                        val isSuccess = ReflectUtils.invokeMapMethod(
                                className,
                                "inject",
                                it.extra
                        )
                        if (isSuccess) {
                            successSize++
                        }
                    }
                } catch (e: Exception) {
                    LzPushLog.errorThrowableTagged(TAG, e)
                }
            }

        }
        result = successSize > 0
        return result
    }

    /**
     * @description 获取当前的环境配置.
     *
     * @return 环境配置.
     */
    fun getComponent(): Component? {
        return component
    }

    /**
     * @description 异步获取当前的环境配置.
     *
     * @param[context] 环境信息.
     * @param[callback] 回调.
     * @return 环境配置回调返回本地配置的环境信息.
     */
    fun getComponent(context: Context, callback: ((Component?) -> Unit)?) {
        // This read goes only to the callback; it does not update the stored component.
        Environments.readComponentConfig(context, "push.env") { component ->
            mHandle?.post {
                callback?.invoke(component)
            }
        }
    }

    /**
     * @description 设置当前的环境配置.
     *
     * @param[component] 环境配置.
     */
    fun setComponent(component: Component?) {
        // A later loadProxy overwrites this value with whatever its own config read returns.
        this.component = component
    }
}
