/*
 * Keeps a registry of IAuthorize proxies keyed by platform type and loads platform modules by
 * reflection. injectFromComponent walks a Component's subcomponents. It maps each name to a fixed
 * inject class and calls that class's inject method with the subcomponent's extra serialized to
 * JSON. addProxy stores proxies and getProxy retrieves them, all through one SparseArray held by
 * this object.
 */
package com.zentezo.component.auth.base

import android.util.SparseArray
import com.zentezo.component.auth.base.interfaces.IAuthorize
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.auth.base.utils.JsonUtils
import com.zentezo.component.auth.base.utils.ReflectUtils
import com.zentezo.component.basetool.env.Component

/**
 * Usage :登录第三方提供者
 */
object AuthProxyProvider {
    private const val TAG = "AuthProxyProvider"
    /**
     * Holds one proxy per platform type; adding another proxy with the same type replaces the
     * earlier one, because SparseArray.put overwrites.
     */
    private val proxies = SparseArray<IAuthorize>()
    val instance: AuthProxyProvider get() = this


    private fun injectPlatform(name: String, extraJsonString: String?) {
        // Only these ten names are accepted; any other name throws IllegalArgumentException, which
        // escapes injectFromComponent and stops the remaining subcomponents from being processed.
        val injectClass = when (name) {
            "google" -> "com.zentezo.component.auth.authsdk.google.inject.GoogleAuthInject"
            "line" -> "com.zentezo.component.auth.authsdk.line.inject.LineAuthInject"
            "qq" -> "com.zentezo.component.auth.authsdk.qq.inject.QQAuthInject"
            "twitter" -> "com.zentezo.component.auth.authsdk.twitter.inject.TwitterAuthInject"
            "facebook" -> "com.zentezo.component.auth.authsdk.facebook.inject.FacebookAuthInject"
            "snapchat" -> "com.zentezo.component.auth.authsdk.snapchat.inject.SnapchatAuthInject"
            "tiktok" -> "com.zentezo.component.auth.authsdk.tiktok.inject.TiktokAuthInject"
            "douyin" -> "com.zentezo.component.auth.authsdk.douyin.inject.DouyinAuthInject"
            "sina" -> "com.zentezo.component.auth.authsdk.sina.inject.SinaAuthInject"
            "wechat" -> "com.zentezo.component.auth.authsdk.weixin.inject.WeiXinAuthInject"
            else -> throw IllegalArgumentException("illegal argument platform name = $name")
        }
        AuthLog.debugWithTag(
            TAG, "injectPlatformFromEnv " +
                    "name = $name, extraJsonString = $extraJsonString"
        )
        // The static-style method named inject on the chosen class receives the JSON string, which
        // may be null.
        ReflectUtils.invokeMethod(injectClass, "inject", extraJsonString)
    }

    private fun injectSubComponents(component: Component): Boolean {
        val subComponents = component.subComponent
        if (subComponents != null) {
            for (subComponent in subComponents) {
                // Subcomponents that are null or have no extra are skipped without checking their
                // name.
                if (subComponent != null && subComponent.extra != null) {
                    injectPlatform(subComponent.name, JsonUtils.toJson2(subComponent.extra))
                }
            }
            // Returns true whenever a subcomponent list exists, even if it is empty or every entry
            // was skipped; returns false only when the list itself is null.
            return true
        }
        return false
    }

    init {
        AuthLog.debugWithTag(TAG, "versionName=2.1.16")
    }

    //添加第三方登录监听回调
    fun addProxy(proxy: IAuthorize?) {
        // A null proxy is ignored rather than registered.
        if (proxy == null) {
            return
        }
        AuthLog.debugWithTag(TAG, "addProxy:$proxy ,platform=${proxy.getPlatformType()}")
        proxies.put(proxy.getPlatformType(), proxy)
    }

    fun clearProxies() {
        proxies.clear()
    }

    fun getProxies(): SparseArray<IAuthorize> {
        // Returns the live registry, so changes made through it affect later getProxy calls.
        return proxies;
    }

    fun getProxy(platformType: Int): IAuthorize {
        // An empty registry and a missing type both throw NotFoundProxyException; the empty case
        // only adds an error log first.
        if (proxies.size() == 0) {
            AuthLog.errorWithTag(TAG, "authProxyList == null")
            throw  NotFoundProxyException(platformType)
        }
        val proxy = proxies.get(platformType)
        if (proxy == null) {
            throw  NotFoundProxyException(platformType)
        }
        return proxy
    }

    fun injectFromComponent(component: Component): Boolean {
        AuthLog.debugWithTag(TAG, "------------------------")
        // The measured time covers reflection and inject calls for every subcomponent.
        val startTimeMillis = System.currentTimeMillis()
        val result = injectSubComponents(component)
        AuthLog.debugWithTag(TAG, "costTime =" + (System.currentTimeMillis() - startTimeMillis) + " ms")
        AuthLog.debugWithTag(TAG, "------------------------")
        return result
    }
}
