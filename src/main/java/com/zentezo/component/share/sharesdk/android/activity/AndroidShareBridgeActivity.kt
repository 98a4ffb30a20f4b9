/*
 * Lets code without an Activity start a share Intent and get a completion callback. `start` wraps
 * the share Intent as the "message" extra, adds a share type, and opens this activity. `onCreate`
 * unwraps that Intent, stores the type in `shareType`, and launches it for a result after a short
 * delay on the main looper. When the result comes back, `onActivityResult` broadcasts a callback
 * that carries `shareType` and finishes. Because of that order, `shareType` is set before any
 * success broadcast, and `getPlatformType` reports it.
 */
package com.zentezo.component.share.sharesdk.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zentezo.component.share.lzsharebase.base.ShareBaseActivity
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * @desc 安卓分享桥接Activity
 */
class AndroidShareBridgeActivity : ShareBaseActivity() {
    companion object {
        /**
         * Marks the launch made in onCreate so onActivityResult can recognise its result.
         */
        private const val shareRequestCode = 10022

        fun start(context: Context?, intent: Intent?, shareType: Int) {
            BlockTracer2.enter(24445)
            try {
                val starter = Intent(context, AndroidShareBridgeActivity::class.java)
                starter.putExtra("message", intent)
                starter.putExtra("shareType", shareType)
                // A null context also takes this branch, but then `context?.startActivity` does
                // nothing, so no activity starts and no callback is sent.
                if (context !is Activity) {
                    starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context?.startActivity(starter)
            } catch (e: Exception) {
                ShareLogger.errorThrowable(Companion::class.java.simpleName, e)
            }
            BlockTracer2.exit(24445)
        }
    }

    override fun getPlatformType(): Int {
        return shareType
    }

    /**
     * Stays -1 until onCreate reads the extra, and stays -1 when the "message" extra is missing;
     * getPlatformType and the callback extras both report this value.
     */
    private var shareType = -1

    /**
     * Adds the current shareType to the callback extras, so the callback's receivers can tell
     * which share it belongs to.
     */
    private fun sendShareCallBroadcast(status: Int, errCode: Int, errStr: String?) {
        BlockTracer2.enter(24479)
        val extraMap: MutableMap<String, Any> = mutableMapOf()
        extraMap["shareType"] = shareType
        sendShareCallBackBroadcast(status, errCode, errStr, extraMap)
        BlockTracer2.exit(24479)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        BlockTracer2.enter(24478)
        super.onActivityResult(requestCode, resultCode, data)
        // Status 0 with code 0 is sent for any result with this request code, whatever resultCode
        // and data hold. Results with other request codes send no broadcast.
        if (requestCode == shareRequestCode) {
            sendShareCallBroadcast(0, 0, null)
        }
        // The activity finishes after every result, whether or not it matched.
        setMIsFinishActivity(true)
        finish()
        BlockTracer2.exit(24478)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BlockTracer2.enter(24477)
        super.onCreate(savedInstanceState)
        try {
            setMIsFinishActivity(false)
            val shareIntent = intent.getParcelableExtra<Intent>("message")
            // A missing "message" extra reports status 2, code -1, and the activity finishes.
            if (shareIntent == null) {
                sendShareCallBroadcast(2, -1, "shareIntent is null")
                setMIsFinishActivity(true)
                finish()
            } else {
                shareType = intent.getIntExtra("shareType", -1)
                // The launch waits 100 ms. The isDestroyed check below stops a launch if the
                // activity was destroyed during the wait.
                Handler(Looper.getMainLooper()).postDelayed({
                    BlockTracer2.enter(24450)
                    if (isDestroyed) {
                        ShareLogger.errorFormat(getTag(), "activity is destroyed")
                        BlockTracer2.exit(24450)
                        return@postDelayed
                    }
                    startActivityForResult(shareIntent, shareRequestCode)
                    BlockTracer2.exit(24450)
                }, 100)
            }
        } catch (e: Exception) {
            ShareLogger.errorThrowable(getTag(), e)
            // An exception in setup is reported as status 2, code -1, with the exception message
            // as the error text.
            sendShareCallBroadcast(2, -1, e.message)
        }
        BlockTracer2.exit(24477)
    }
}
