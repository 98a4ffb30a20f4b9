/*
 * Checks the device default time zone ID, not the receiver, for US-style substrings.
 */
package com.dorvinia.squeak.common.base.utils

import com.dorvinia.lizhifm.lzlogan.Logz
import java.util.TimeZone

/**
 * 根据默认时区的 ID 判断是否为美国时区
 */
fun TimeZone.isUSZone(): Boolean {
    val defaultZone = TimeZone.getDefault()
    val displayName = defaultZone.id
    Logz.d("displayName %s", displayName)
    return if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(displayName)) {
        // A substring match, so "America/Chicago" or "US/Eastern" yields true, and an empty ID
        // yields false.
        displayName.contains("America") || displayName.contains("Pacific/Honolulu") || displayName.contains(
            "US")

    } else false
}
