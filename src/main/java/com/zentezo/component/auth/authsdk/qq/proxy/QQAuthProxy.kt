/*
 * Lazily creates and caches one Tencent SDK instance from the optional QQ config's app id, logging
 * and returning null when the config or id is missing. release clears the cache so the next
 * getOrCreateTencent call builds a new instance.
 */
package com.zentezo.component.auth.authsdk.qq.proxy

import android.content.Context
import com.zentezo.component.auth.authsdk.qq.config.QQAuthConfig
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.tencent.tauth.Tencent

class QQAuthProxy(
    private val config: QQAuthConfig?
) {
    /**
     * Null until getOrCreateTencent succeeds, and null again after release.
     */
    private var tencent: Tencent? = null

    fun getAppId(): String {
        BlockTracer2.enter(49284)
        // A null config or null appId both give an empty id, which the isBlank check in
        // getOrCreateTencent rejects.
        val appId = config?.appId ?: ""
        BlockTracer2.exit(49284)
        return appId
    }

    /**
     * 初始化QQ
     */
    fun getOrCreateTencent(context: Context): Tencent? {
        BlockTracer2.enter(49286)
        if (tencent == null) {
            if (config == null) {
                AuthLog.errorWithTag("QQAuthProxy", " QQAuth wxConfig is NULL")
                // Each early return closes the tracer block before leaving, so enter and exit stay
                // paired.
                BlockTracer2.exit(49286)
                return null
            }
            val appId = getAppId()
            if (appId.isBlank()) {
                AuthLog.errorWithTag("QQAuthProxy", " QQAuth wxConfig appId is NULL")
                BlockTracer2.exit(49286)
                return null
            }
            tencent = Tencent.createInstance(appId, context.applicationContext)
            Tencent.setIsPermissionGranted(true)
        }
        val result = tencent
        BlockTracer2.exit(49286)
        return result
    }

    /**
     * 销毁QQ实例
     */
    fun release() {
        // A later getOrCreateTencent call re-reads the config and creates a fresh instance.
        tencent = null
    }
}
