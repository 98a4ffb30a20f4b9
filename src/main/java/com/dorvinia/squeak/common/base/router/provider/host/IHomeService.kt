package com.dorvinia.squeak.common.base.router.provider.host

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.router.provider.IBaseService

/**
 * Router service contract of the host app's home: actions sent from other modules (Flutter
 * pages among them), back-press hooks and the launcher icon.
 */
interface IHomeService : IBaseService {

    /** action is the raw JSON text of the action; it is handled in context. */
    fun handleAction(action: String, context: Context)

    /** onBackPressEvent returns true when it consumed the back press. */
    fun registerOnBackPressEvent(activity: FragmentActivity, onBackPressEvent: () -> Boolean)

    fun getLauncherBitmap(context: Context): Bitmap?

    fun getLauncherResId(): Int
}
