/*
 * Holds one platform's share callback and turns result Intents into calls on it.
 * onBroadcastReceiver hands each Intent to the listeners added through addBackReceiverListener.
 * The default listener reads status, errCode, errStr and shareType, then calls the callback held
 * in a SoftReference. setShareCallBack replaces that reference, and addLifecycleObserver clears it
 * when a LifecycleOwner context is destroyed.
 */
package com.zentezo.component.share.lzsharebase.base

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zentezo.component.share.lzsharebase.interfaces.IPlatform
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import java.lang.ref.SoftReference

abstract class BasePlatform : IPlatform {

    interface CallBackReceiverListener {
        fun onReceive(context: Context?, intent: Intent?)
    }

    companion object {

        /**
         * These codes go in the "status" extra. A missing extra reads as -1, which matches no
         * branch in the default listener, so no callback fires.
         */
        const val STATUS_SUCCEEDED = 0

        const val STATUS_CANCELED = 1

        const val STATUS_FAILED = 2

    }

    /**
     * The callback is held only softly, so it may be cleared under memory pressure;
     * getShareCallBack then logs and returns null.
     */
    var mSoftReference: SoftReference<OnShareCallback>? = null

    fun getShareCallBack(): OnShareCallback? {
        val shareCallBack = mSoftReference?.get()
        if (shareCallBack == null) {
            ShareLogger.errorFormat(tag, "getShareCallBack is NULL")
        }
        return shareCallBack
    }

    val defaultCallBackReceiverListener: CallBackReceiverListener = object : CallBackReceiverListener {

        override fun onReceive(context: Context?, intent: Intent?) {
            val status: Int? = intent?.getIntExtra("status", -1)
            val errCode: Int? = intent?.getIntExtra("errCode", -1)
            val errStr: String? = intent?.getStringExtra("errStr")

            var shareType: Int? = null
            if (intent != null) {
                shareType = intent.getIntExtra("shareType", -1)
            }
            // A shareType of -1 is handled by every platform
            if ((shareType != null && shareType == -1) || (shareType != null && shareType == platformType)) {
                // Example: shareType 3 on a platform whose platformType is 3, with status 2, calls
                // onShareFailed with "errorCode:-1 errMsg:" plus the error text, which is "null"
                // when absent.
                when (status) {
                    STATUS_SUCCEEDED -> {
                        getShareCallBack()?.onShareSucceeded(2, "")
                    }
                    STATUS_CANCELED -> {
                        getShareCallBack()?.onShareCanceled(2, "")
                    }
                    STATUS_FAILED -> {
                        getShareCallBack()?.onShareFailed(2, "errorCode:$errCode errMsg:$errStr")
                    }
                }
            }
        }
    }

    fun setShareCallBack(onShareCallback: OnShareCallback?) {
        // The old reference is cleared first, so passing null just drops the current callback.
        if (mSoftReference != null) {
            mSoftReference?.clear()
            mSoftReference = null
        }
        if (onShareCallback != null) {
            mSoftReference = SoftReference(onShareCallback)
        }
    }

    private val mCallBackReceiverListeners: MutableList<CallBackReceiverListener> = mutableListOf()

    fun addBackReceiverListener(callBackReceiverListener: CallBackReceiverListener) {
        // Duplicates are skipped, so a listener added twice still runs once per Intent.
        if (!mCallBackReceiverListeners.contains(callBackReceiverListener)) {
            mCallBackReceiverListeners.add(callBackReceiverListener)
        }
    }

    /**
     * Listeners run in the order they were added. Context may be null, as when
     * BuilderExceptionHandler reports a coroutine failure.
     */
    fun onBroadcastReceiver(context: Context?, intent: Intent?) {
        for (listener in mCallBackReceiverListeners) {
            listener.onReceive(context, intent)
        }
    }

    val tag: String
        get() = this::class.java.simpleName

    var mIsAddLifecycleObserver = false

    fun addLifecycleObserver(context: Context) {
        // The flag allows one observer per platform until ON_DESTROY resets it. Contexts that are
        // not a LifecycleOwner get no observer, and the callback stays until it is replaced.
        if (context is LifecycleOwner && !mIsAddLifecycleObserver) {
            mIsAddLifecycleObserver = true
            ShareLogger.debugFormat(tag, "context is FragmentActivity addLifecycleObserver")
            (context as LifecycleOwner).lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    mIsAddLifecycleObserver = false
                    ShareLogger.debugFormat(tag, "activity onDestroy clean share data")
                    setShareCallBack(null)
                }
            })
        }
    }

}
