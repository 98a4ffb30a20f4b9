package com.dorvinia.squeak.base.base.utils

import android.text.TextUtils
import com.ishumei.smantifraud.SmAntiFraud
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils

object DeviceStatus {
    var enabled: Boolean = false
    /**
     * Only 0 and 1 are tested; any other value makes both getters below return false.
     */
    var mode: Int = 0 // 0:闲置 1:活跃

    @JvmStatic
    fun isModeIdle(): Boolean {
        return mode == 0
    }

    @JvmStatic
    fun isModeActive(): Boolean {
        return mode == 1
    }

    @JvmStatic
    fun getDeviceId(): String {
        // Falls back to the stored id when the SDK returns null or empty; the SDK is queried again
        // for the result.
        return if (TextUtils.isEmpty(SmAntiFraud.getDeviceId())) {
            SharedPreferencesCommonUtils.getSMDeviceId()
        } else {
            SmAntiFraud.getDeviceId()
        }
    }

    /**
     * The app's texts are Chinese only, so a device set to another language is switched to
     * Chinese for the app's pages.
     */
    object DeviceUtils {
        @JvmStatic
        fun shouldForceChineseLocale(): Boolean {
            return java.util.Locale.getDefault().language != java.util.Locale.CHINESE.language
        }
    }
}
