/*
 * Keeps a context and PushConfig saved by init in a single lazily created, synchronized instance;
 * startKeepLive and openSetting take their own context argument and read neither stored field.
 */
package com.zentezo.component.push.lzpushsdk.impl

import android.content.Context
import com.zentezo.component.push.lzpushsdk.config.PushConfig

/**
 * @Description 推送保活工具类
 */
@Deprecated("暂未使用")
class PushKeepLive {

    private var mContext: Context? = null
    private var mPushConfig: PushConfig? = null

    fun init(context: Context, pushConfig: PushConfig?) {
        mContext = context
        mPushConfig = pushConfig
    }

    fun startKeepLive(context: Context?) {

    }

    fun openSetting(context: Context?) {

    }

    companion object {

        private const val TAG = "PushKeepLive"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushKeepLive() }
    }
}
