/*
 * Supplies lthrift request header values: the app id from manifest meta-data, the device id, and
 * uid and session key from the stored session. Without an active session these fall back to 0 and
 * "". Stage, language and channel are fixed values.
 */
package com.dorvinia.squeak.common.base.network

import android.content.pm.PackageManager
import com.zentezo.quasafen.lthrift.service.IHeader
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Const
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

fun getAppId2(): String {
    return getAppIdValue()
}

fun createHeader() = object : IHeader {
    override fun getAppId() = getAppId2()

    override fun getDeviceId() = MobileUtils.getDeviceId()

    // Returns 0 when there is no stored session or hasSession() is false.
    override fun getUid(): Long = ZySessionDbHelper.getSession()?.takeIf { it.hasSession() }?.sessionUid ?: 0L

    // Slot 3 of the session is cast to String?, and a null result is turned into "".
    override fun getSessionKey(): String = ZySessionDbHelper.getSession()?.takeIf { it.hasSession() }?.getValue(3, "") as String? ?: ""

    override fun getStage(): Int = 0

    override fun getLang(): String = "zh"

    override fun getChannel(): String = Const.channelID

    // A new empty map is returned on every call, so a caller's changes are not kept.
    override fun getExtra(): MutableMap<String, String> {
        return HashMap()
    }
}
private fun getAppIdValue(): String {
    return readMetaDataInt("AppID").toString()
}

/**
 * 读取 AndroidManifest 中 meta-data 的整型值，读取失败时返回默认 AppID
 */
private fun readMetaDataInt(name: String): Int {
    // This default stays when the context is null or the lookup throws, for example when metaData
    // is null; a missing key gives 0 through Bundle.getInt.
    var appId = 868854377
    try {
        if (ApplicationContext.getContext() != null) {
            appId = ApplicationContext.getContext()
                .packageManager.getApplicationInfo(
                    ApplicationContext.getContext().packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getInt(name)
        }
    } catch (e: java.lang.Exception) {
        Logz.e(e)
    }
    return appId
}
