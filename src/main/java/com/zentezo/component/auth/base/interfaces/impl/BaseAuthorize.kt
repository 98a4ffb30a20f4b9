package com.zentezo.component.auth.base.interfaces.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.AuthUserInfoBean
import com.zentezo.component.auth.base.interfaces.IAuthorize
import com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback
import com.zentezo.component.auth.base.statistics.AuthStatistics
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the platform proxies: keeps the callbacks of the authorizations in progress (dropped when their owner is
 * destroyed) and hands them the result the platform's bridge activity delivers.
 */
abstract class BaseAuthorize : IAuthorize {

    private val callbacks = CopyOnWriteArrayList<OnAuthorizeCallback>()

    fun addAuthorizeCallback(owner: LifecycleOwner, callback: OnAuthorizeCallback) {
        callbacks.add(callback)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                callbacks.remove(callback)
            }
        })
    }

    fun clearAuthorizeCallback() {
        callbacks.clear()
    }

    /**
     * Reports that an authorization started on this platform.
     */
    fun postAuthCallEvent() {
        AuthStatistics.INSTANCE.reportShareStart(getPlatformType())
    }

    fun notifyAuthorizeSucceeded(userInfo: AuthUserInfoBean) {
        val list = ArrayList(callbacks)
        callbacks.clear()
        list.forEach { it.onAuthorizeSucceeded(getPlatformType(), userInfo) }
    }

    fun notifyAuthorizeFailed(errorInfo: AuthErrorInfo?) {
        val list = ArrayList(callbacks)
        callbacks.clear()
        list.forEach { it.onAuthorizeFailed(getPlatformType(), errorInfo) }
    }

    fun notifyAuthorizeCanceled() {
        val list = ArrayList(callbacks)
        callbacks.clear()
        list.forEach { it.onAuthorizeCanceled(getPlatformType()) }
    }
}
