/*
 * Bridges a share request to the Tencent SDK. Callers start this activity through launch or
 * launchPublish, passing the share bundle, a share type and a Qzone publish flag as extras.
 * onCreate picks a Tencent instance for type 0 or 4, then after 100 ms calls shareToQQ,
 * shareToQzone or publishToQzone. The SDK reports back through uIUiListener, and onActivityResult
 * also routes results to that listener. Every outcome goes out through sendQQShareCallBroadcast
 * with status 0 (complete), 1 (cancel) or 2 (error).
 */
package com.zentezo.component.share.sharesdk.qq.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zentezo.component.share.lzsharebase.base.ShareBaseActivity
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.QQPlatform
import com.zentezo.component.share.sharesdk.qq.QzonePlatform
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * Bridge activity that hands the share data to the Tencent SDK (QQ / Qzone)
 * and forwards the result as a share callback broadcast.
 */
class QQShareBridgeActivity : ShareBaseActivity() {

    /**
     * Stays -1 until onCreate reads the extra, so a broadcast sent before that point carries -1.
     */
    private var shareType: Int = -1

    /**
     * Serves both the share call and Tencent.onActivityResultData, so each SDK outcome reaches the
     * same status mapping.
     */
    private var uIUiListener = object : IUiListener {
        override fun onComplete(o: Any?) {
            BlockTracer2.begin(13668)
            ShareLogger.debugFormat(tag, "onComplete")
            sendQQShareCallBroadcast(0, 0, null)
            BlockTracer2.end(13668)
        }

        override fun onError(e: UiError?) {
            BlockTracer2.begin(13676)
            ShareLogger.errorFormat(tag, "errCode = ${e?.errorCode} ,onError=${e?.errorMessage}")
            // A null UiError becomes error code -1 with a null message.
            sendQQShareCallBroadcast(2, e?.errorCode ?: -1, e?.errorMessage)
            BlockTracer2.end(13676)
        }

        override fun onCancel() {
            BlockTracer2.begin(13670)
            ShareLogger.warnFormat(tag, "onCancel")
            sendQQShareCallBroadcast(1, 0, null)
            BlockTracer2.end(13670)
        }

        // Warnings are only logged and never produce a broadcast.
        override fun onWarning(i: Int) {
            BlockTracer2.begin(13673)
            ShareLogger.warnFormat(tag, "onWarning:$i")
            BlockTracer2.end(13673)
        }
    }

    /**
     * Returns -1 before onCreate runs, and otherwise the type the caller passed in.
     */
    override fun getPlatformType(): Int {
        return shareType
    }

    companion object {

        /**
         * Equivalent to launchPublish with publishToQzone false, so a type 4 share goes through
         * shareToQzone.
         */
        fun launch(context: Context?, bundle: Bundle?, type: Int) {
            BlockTracer2.begin(13172)
            launchPublish(context, bundle, type, false)
            BlockTracer2.end(13172)
        }

        fun launchPublish(context: Context?, bundle: Bundle?, type: Int, publishToQzone: Boolean) {
            BlockTracer2.begin(13173)
            try {
                val intent = Intent(context, QQShareBridgeActivity::class.java)
                intent.putExtra("QQShareData", bundle)
                intent.putExtra("shareType", type)
                intent.putExtra("publishToQzone", publishToQzone)
                // A null context also fails the Activity check, so it gets the flag, and the safe
                // call then skips starting the activity.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context?.startActivity(intent)
            } catch (e: Exception) {
                // A failure to start is only logged, and no result broadcast is sent.
                ShareLogger.errorThrowable(javaClass.simpleName, e)
            }
            BlockTracer2.end(13173)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        BlockTracer2.begin(13702)
        super.onCreate(savedInstanceState)
        try {
            val bundle = intent.getBundleExtra("QQShareData")
            if (bundle == null) {
                ShareLogger.errorFormat(tag, "shareToQQ error bundle is NULL")
                // This broadcast still carries shareType -1, because the extra is read only after
                // this check.
                sendQQShareCallBroadcast(2, -1, "shareToQQ error bundle is NULL")
                finish()
                BlockTracer2.end(13702)
                return
            }

            shareType = intent.getIntExtra("shareType", -1)

            // 0: QQ, 4: Qzone
            val tencent : Tencent? = when(shareType) {
                0 -> QQPlatform.getOrCreateTencent(applicationContext)
                4 -> QzonePlatform.getOrCreateTencent(applicationContext)

                else -> null
            }

            // Rejects a null instance from the platform getters as well as any type other than 0
            // or 4.
            if (tencent == null || (shareType != 0 && shareType != 4)) {
                ShareLogger.errorFormat(tag, "shareToQQ error tencent is NULL")
                sendQQShareCallBroadcast(2, -1, "shareToQQ error tencent is NULL")
                finish()
                BlockTracer2.end(13702)
                return
            }

            // Cleared while the share is pending and set back to true in onActivityResult just
            // before finish.
            mIsFinishActivity = false

            // The posted block runs after this activity may have been destroyed, so it checks
            // isDestroyed first. tencent is captured as non-null from the check above.
            Handler(Looper.getMainLooper()).postDelayed({
                BlockTracer2.begin(13205)
                if (isDestroyed) {
                    ShareLogger.errorFormat(tag, "activity is destroyed")
                } else if (shareType == 0) {
                    tencent.shareToQQ(this, bundle, uIUiListener)
                } else {
                    // For type 4, a false publishToQzone extra selects shareToQzone and true
                    // selects publishToQzone.
                    if(!intent.getBooleanExtra("publishToQzone", false)) {
                        tencent.shareToQzone(this, bundle, uIUiListener)
                    } else {
                        tencent.publishToQzone(this, bundle, uIUiListener)
                    }
                }
                BlockTracer2.end(13205)
            }, 100)
        } catch (e: Exception) {
            ShareLogger.errorThrowable(tag, e)
            val error = "shareToQQ error e=${e.message}"
            ShareLogger.errorFormat(tag, error)
            sendQQShareCallBroadcast(2, -1, error)
            finish()
        }
        BlockTracer2.end(13702)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        BlockTracer2.begin(13704)
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the SDK, which reports it through uIUiListener before the activity
        // finishes.
        Tencent.onActivityResultData(requestCode, resultCode, data, uIUiListener)
        mIsFinishActivity = true
        finish()
        BlockTracer2.end(13704)
    }

    private fun sendQQShareCallBroadcast(status: Int, errCode: Int, errStr: String?) {
        BlockTracer2.begin(13720)
        // The extra data map holds only the current shareType.
        val dataMap = mutableMapOf<String, Any?>()
        dataMap["shareType"] = shareType
        sendShareCallBackBroadcast(status, errCode, errStr, dataMap)
        BlockTracer2.end(13720)
    }

}
