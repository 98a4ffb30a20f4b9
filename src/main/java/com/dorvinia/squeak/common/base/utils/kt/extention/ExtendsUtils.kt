package com.dorvinia.squeak.common.base.utils.kt.extention

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.app.Activity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.utils.ShowUtils
import org.greenrobot.eventbus.EventBus

/**
 * Resource, toast, dp and EventBus helpers called without a receiver (Java callers reach them as
 * ExtendsUtilsKt). The forms with a receiver (String.showToast(), Int.getResString(), 16f.dpToPx()
 * ...) are in ReceiverExt.kt.
 */

fun showToast(msg: String?) {
    ShowUtils.toastShortMsg(ApplicationContext.getContext(), msg)
}

fun toast(msg: String?) {
    ShowUtils.toastShortMsg(ApplicationContext.getContext(), msg)
}

fun getString(@StringRes id: Int): String = ApplicationContext.getContext().getString(id)

fun getResString(@StringRes id: Int): String = getString(id)

fun getStringRes(@StringRes id: Int): String = getString(id)

fun resString(@StringRes id: Int): String = getString(id)

fun getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(ApplicationContext.getContext(), id)

fun getColor(@ColorRes id: Int): Int = getResColor(id)

fun colorOf(@ColorRes id: Int): Int = getResColor(id)

fun colorRes(@ColorRes id: Int): Int = getResColor(id)

fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(ApplicationContext.getContext(), id)

fun color(@ColorRes id: Int): Int = getResColor(id)

fun drawable(@DrawableRes id: Int): Drawable? = getDrawable(id)

/**
 * dp to px with the screen density.
 */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun dp2px(dp: Float): Float = dpToPx(dp)

/**
 * Registers the subscriber on the default EventBus once; when a LifecycleOwner is given, it is
 * unregistered again when that owner is destroyed.
 */
fun registerEventBus(subscriber: Any, owner: Any? = null) {
    if (!EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().register(subscriber)
    }
    if (owner is LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                unregisterEventBus(subscriber)
            }
        })
    }
}

/**
 * registerEventBus with this owner: the subscriber stays registered until the owner is destroyed.
 */
fun LifecycleOwner.bindEventBus(subscriber: Any) = registerEventBus(subscriber, this)

fun unregisterEventBus(subscriber: Any) {
    if (EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().unregister(subscriber)
    }
}

/**
 * Opens url in the browser (or the app that handles it).
 */
fun Context.openExternalUrl(url: String?) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
