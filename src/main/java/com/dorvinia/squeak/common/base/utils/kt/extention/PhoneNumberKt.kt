/*
 * Asks for the runtime phone permission, then hands the device's line number to a callback as
 * digits only. getPhoneNumber reads line1Number from TelephonyManager and strips it with
 * formatPhoneNumber. A denial or a missing number yields an empty string.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import com.dorvinia.lizhifm.permission.LzPermission

@SuppressLint("MissingPermission", "HardwareIds")
fun Context.getPhoneNumber(onResult: (String) -> Unit) {
    // From API 26 on, READ_PHONE_NUMBERS is enough to read the line number; older releases need
    // READ_PHONE_STATE.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(Manifest.permission.READ_PHONE_NUMBERS)
    } else {
        arrayOf(Manifest.permission.READ_PHONE_STATE)
    }
    LzPermission.with(this)
            .runtime()
            .permission(*permissions)
            .onGranted {
                onResult(getTelephonyManager().line1Number?.formatPhoneNumber() ?: "")
            }
            .onDenied {
                onResult("")
            }.start()
}

private fun Context.getTelephonyManager(): TelephonyManager =
    getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

/** The line number as the phone field takes it: digits only, without the +86 country code. */
private fun String.formatPhoneNumber(): String =
    replace(Regex("[^0-9]"), "").let { if (it.length > 11 && it.startsWith("86")) it.substring(2) else it }
