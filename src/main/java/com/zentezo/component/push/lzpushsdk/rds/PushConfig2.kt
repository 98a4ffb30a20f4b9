/*
 * Holds process-wide push state in one shared instance that push code fills in and the RDS
 * reporters read. It also keeps a stored first-launch flag that reads true only once.
 */
package com.zentezo.component.push.lzpushsdk.rds

import com.zentezo.component.push.lzpushbase.db.DBHelper
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import kotlin.jvm.JvmStatic

class PushConfig2 private constructor() {

    var pushToken: String? = null
    var channel: Int = 0
    var pushAppId: String? = null
    var notifEnabled: Boolean = false
    var model: String? = null
    var networkType: String? = null
    var deviceChannel: Int = 0

    /**
     * app 运行状态
     **/
    var appRunStatus: Int = 0

    /**
     * 标识app是否存活
     **/
    var appLiveStatus: Int = 0

    var systemVersion: String? = null

    var processName: String? = null
    /**
     * 重试次数，默认 -1
     */
    var retryCount: Int = -1

    private var isFirst = false

    /**
     * 用户是否刚安装启动app
     */
    fun consumeFirstLaunch(): Boolean {
        try {
            // Reads the stored flag with a default of true, then writes false at once. So only the
            // first call after install returns true, and every later call returns false.
            isFirst =
                DBHelper.getInstance().getValue(
                    "push_sdk_is_first",
                    true
                )!!
            DBHelper.getInstance().setVaule("push_sdk_is_first", false)
        } catch (e: Exception) {
            // If the read or the `!!` fails, isFirst keeps the value from the last successful
            // call, which starts as false.
            LzPushLog.errorThrowable(e)
        }
        return isFirst
    }

    companion object {

        private val instance = PushConfig2()

        @JvmStatic
        fun getInstance(): PushConfig2 {
            return instance
        }
    }
}
