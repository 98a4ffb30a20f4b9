/*
 * Lets share builders report failures. The exception handler is a coroutine handler tied to this
 * builder, and getFailedIntent builds a failure Intent with errCode -1, the platform type and the
 * error text if it is non-empty.
 */
package com.zentezo.component.share.lzsharebase.base

import android.content.Intent
import android.text.TextUtils
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseBuilder {

    abstract fun getPlatformType(): Int

    /**
     * The CoroutineExceptionHandler key makes coroutines launched with this element use it as
     * their exception handler.
     */
    val exceptionHandler: CoroutineExceptionHandler = BuilderExceptionHandler(CoroutineExceptionHandler, this)

    internal fun getFailedIntent(errStr: String?): Intent {
        val intent = Intent()
        intent.apply {
            putExtra("status", BasePlatform.STATUS_FAILED)
            putExtra("errCode", -1)
            putExtra("shareType", getPlatformType())
            if (!TextUtils.isEmpty(errStr)) {
                putExtra("errStr", errStr)
            }
        }
        return intent
    }

    companion object {
        private const val TAG = "BaseBuilder"
    }

}
