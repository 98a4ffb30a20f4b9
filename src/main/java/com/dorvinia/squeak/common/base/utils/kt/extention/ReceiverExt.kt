package com.dorvinia.squeak.common.base.utils.kt.extention

import android.view.View
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import androidx.annotation.StringRes

/**
 * The receiver forms of the helpers in ExtendsUtils.kt: "text".showToast(), R.string.x.getResString(),
 * 16f.dpToPx(), view.gone(), flag.toVisibility() ...
 */

fun String?.showToast() = showToast(this)

fun String?.toast() = toast(this)

fun @receiver:StringRes Int.getResString(): String = getString(this)

fun @receiver:StringRes Int.getStringRes(): String = getString(this)

fun @receiver:StringRes Int.asString(): String = getString(this)

fun @receiver:StringRes Int.toResString(): String = getString(this)

val @receiver:StringRes Int.asString: String
    get() = getString(this)

fun Float.dpToPx(): Float = dpToPx(this)

fun Float.dp2px(): Float = dpToPx(this)

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.hideView() {
    visibility = View.GONE
}

/** The same, called with the view as its argument. */
@JvmName("hideViewOf")
fun hideView(view: View) = view.hideView()

fun View.dismissView() {
    visibility = View.GONE
}

/**
 * Shows the view, then runs block.
 */
fun View.showWithCallback(block: () -> Unit) {
    visibility = View.VISIBLE
    block()
}

/**
 * Shows the view, then runs block.
 */
fun View.showViewThen(block: () -> Unit) {
    visibility = View.VISIBLE
    block()
}

fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

fun View.setOnClickAction(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/**
 * A click listener that drops the clicks that follow a handled one within a second (taps that a
 * shaking hand repeats).
 */
fun View.setAntiShakeClickListener(block: (View) -> Unit) {
    setOnClickListener {
        if (!FastClickUtil.isFastDoubleClickById(it.id)) {
            block(it)
        }
    }
}

/** Shows the view, fading it in. */
fun View.showViewAnimated() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200L).start()
}
