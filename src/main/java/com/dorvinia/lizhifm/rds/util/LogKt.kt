@file:JvmName("RdsLog")

package com.dorvinia.lizhifm.rds.util

import android.util.Log

/**
 * The rds package's log lines: d/i/w/e with a tag, or with the default "RDS" tag.
 */
private const val DEFAULT_TAG = "RDS"

fun d(tag: String, msg: String) {
    Log.d(tag, msg)
}

fun d(msg: String) {
    Log.d(DEFAULT_TAG, msg)
}

fun i(tag: String, msg: String) {
    Log.i(tag, msg)
}

fun w(tag: String, msg: String) {
    Log.w(tag, msg)
}

fun e(tag: String, msg: String, t: Throwable? = null) {
    Log.e(tag, msg, t)
}

fun e(t: Throwable) {
    Log.e(DEFAULT_TAG, t.message, t)
}

fun e(msg: String) {
    Log.e(DEFAULT_TAG, msg)
}

@JvmName("logThrowable")
fun Throwable.e() {
    Log.e(DEFAULT_TAG, message, this)
}
