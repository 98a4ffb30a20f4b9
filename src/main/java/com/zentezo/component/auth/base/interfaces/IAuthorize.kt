package com.zentezo.component.auth.base.interfaces

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.zentezo.component.auth.base.bean.ViewSize
import com.zentezo.component.auth.base.code.AuthResult2

/**
 * One platform's authorization proxy, registered in AuthProxyProvider under its platform type.
 */
interface IAuthorize {
    fun getPlatformType(): Int

    /**
     * Starts authorizing; the result goes to [callback]. False when it could not start.
     */
    fun authorize(context: Context, owner: LifecycleOwner, callback: OnAuthorizeCallback, viewSize: ViewSize?): Boolean

    fun destroy(context: Context): Boolean

    /**
     * Idle when the platform's app is installed, Loading when not, Failure when the check failed.
     */
    fun isAppInstalled(context: Context): AuthResult2

    /**
     * Forgets the platform account cached by the proxy; nothing to forget by default.
     */
    fun clearAccount(context: Context) {
    }
}
