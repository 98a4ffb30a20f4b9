/*
 * Bridges a share request to the Weibo SDK: start packs a message bundle into an intent and
 * launches this activity, and its onCreate throttles repeated shares, gets an IWBAPI, rebuilds a
 * WeiboMultiMessage and posts the share call. The SDK reports back through onActivityResult, which
 * hands the result data to the API so that WebShareCallback turns cancel, completion or error into
 * a status broadcast via sendSinaShareCallBroadcast. The state shared between runs is
 * SinaApiClient.lastInitTime, which is written when a share is posted and read at the next
 * onCreate.
 */
package com.zentezo.component.share.sharesdk.sina.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zentezo.component.share.lzsharebase.base.ShareBaseActivity
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.sina.SinaPlatform
import com.zentezo.component.share.sharesdk.sina.api.WbApiKeeper as SinaApiClient
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.share.WbShareCallback
import kotlinx.coroutines.runBlocking

class SinaShareBridgeActivity : ShareBaseActivity() {

    companion object {
        /**
         * Wraps the caller's bundle under the "message" extra, which onCreate reads back; an
         * exception from building or launching the intent is logged rather than thrown.
         */
        fun start(context: Context?, bundle: Bundle?) {
            try {
                val intent = Intent(context, SinaShareBridgeActivity::class.java)
                intent.putExtra("message", bundle)
                // Starting an activity from a non-Activity context, such as an application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context?.startActivity(intent)
            } catch (e: Exception) {
                ShareLogger.errorThrowable(javaClass.simpleName, e)
            }
        }
    }

    var webApi: IWBAPI? = null

    override fun getPlatformType(): Int {
        return 2
    }

    private val webShareCall = WebShareCallback()

    /**
     * Maps SDK outcomes to status codes: 0 for complete, 1 for cancel and 2 for error; only
     * onError passes on an SDK error code and message.
     */
    private inner class WebShareCallback : WbShareCallback {
        override fun onCancel() {
            ShareLogger.warnFormat(tag, "onCancel")
            sendSinaShareCallBroadcast(1, 0, null)
        }

        override fun onComplete() {
            ShareLogger.debugFormat(tag, "onComplete")
            sendSinaShareCallBroadcast(0, 0, null)
        }

        override fun onError(e: UiError?) {
            ShareLogger.errorFormat(tag, "onError " + e?.errorMessage)
            sendSinaShareCallBroadcast(2, e?.errorCode, e?.errorMessage)
        }
    }


    private fun sendSinaShareCallBroadcast(
        status: Int,
        errCode: Int?,
        errStr: String?
    ) {
        // A null errCode, as sent by onCancel and onComplete, becomes -1 in the broadcast.
        sendShareCallBackBroadcast(
            status,
            errCode ?: -1,
            errStr
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK reads the returned intent and calls one of webShareCall's methods before the
        // activity finishes.
        webApi?.doResultIntent(data, webShareCall)
        mIsFinishActivity = true
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsFinishActivity = false
        try {
            // Reject a share started too soon after the previous one
            if (System.currentTimeMillis() - SinaApiClient.lastInitTime < 5000L) {
                // For example, a share 3000 ms after the last recorded one is rejected here, and
                // the activity is finished.
                sendSinaShareCallBroadcast(
                    status = 2,
                    errCode = -1,
                    errStr = "The sharing interval is short. Please try again later"
                )
                mIsFinishActivity = true
                finish()
                return
            }
            // This blocks the main thread until createWebApi returns. Each early return finishes
            // the activity, after an error broadcast has been sent.
            runBlocking {
                webApi = SinaPlatform.apiClient?.getWbApi(applicationContext)
                if (null == webApi) {
                    sendSinaShareCallBroadcast(
                        2,
                        -1,
                        "wbAPI init error,please check config"
                    )
                    mIsFinishActivity = true
                    finish()
                    return@runBlocking
                }
                val bundleExtra = intent.getBundleExtra("message")
                if (null == bundleExtra) {
                    sendSinaShareCallBroadcast(
                        2, -1,
                        "WeiboMultiMessage is NULL"
                    )
                    mIsFinishActivity = true
                    finish()
                    return@runBlocking
                }
                val message = WeiboMultiMessage()
                // readFromBundle restores the message that the sender packed into the bundle
                // passed to start.
                message.readFromBundle(bundleExtra)
                //间隔时间
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    // Because of the 100 ms delay, the activity may already be destroyed when this
                    // runs; the share is then skipped and only logged.
                    if (isDestroyed) {
                        ShareLogger.errorFormat(tag, "activity is destroyed")
                        return@Runnable
                    }
                    // Stamping the time here, just before shareMessage, makes the 5000 ms gate in
                    // onCreate count from the last posted share; for example, stamped at t, a new
                    // onCreate at t+6000 proceeds.
                    SinaApiClient.lastInitTime = System.currentTimeMillis()
                    webApi?.shareMessage(this@SinaShareBridgeActivity, message, false)
                }, 100L)
            }
        } catch (e: Exception) {
            // An exception during setup is reported as status 2 with code -1 and the exception's
            // message.
            sendSinaShareCallBroadcast(
                2, -1, e.message
            )
        }
    }
}
