package com.dorvinia.squeak.common.base.utils.kt.extention

import android.os.SystemClock
import android.view.View

/**
 * The click and show helpers the chat rows import: view.show(), view.click { }, view.setOnClick { },
 * view.onViewClick { }, view.setSafeClickListener { } (a second click within SAFE_CLICK_INTERVAL is
 * dropped), and the text helpers safeToLong() and formatNickName().
 */

private const val SAFE_CLICK_INTERVAL = 500L

fun View.show() {
    visibility = View.VISIBLE
}

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

fun View.setOnClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

fun View.onViewClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

fun View.setSafeClickListener(block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SAFE_CLICK_INTERVAL) {
            lastClick = now
            block(it)
        }
    }
}

fun String.safeToLong(): Long? = trim().toLongOrNull()

/** A nickname as one line: line breaks and runs of spaces become one space. */
fun String.formatNickName(): String = replace("""\s+""".toRegex(), " ").trim()

/** view's safe click (setSafeClickListener), for callers that name the view as an argument; a null view is skipped. */
fun setSafeClick(view: View?, block: (View) -> Unit) {
    view?.setSafeClickListener(block)
}

/** The number a string holds, or 0 when it is null or no number. */
fun String?.toLongSafely(): Long = this?.trim()?.toLongOrNull() ?: 0L
