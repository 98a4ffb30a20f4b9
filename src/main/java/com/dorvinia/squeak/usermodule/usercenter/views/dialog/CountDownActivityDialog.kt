/*
 * Shows a dialog that cannot be cancelled, pairing an activity image with an
 * ActivityCountDownTextView. showWithData stores the activity id, duration and action, sets the
 * bitmap, starts the countdown with the dialog as its callback, and then shows the dialog.
 * onProgress writes each tick into the countdown text and records it. Every close path goes
 * through dismiss, which cancels the countdown first. Each close or image tap logs a toast-click
 * event with the stored activityId.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.manager.router.RouterManager
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.usercenter.views.widget.ActivityCountDownTextView

class CountDownActivityDialog : Dialog, ActivityCountDownTextView.Callback {
    private lateinit var mTvCountDown: ActivityCountDownTextView
    private lateinit var mIvActivity: ImageView
    /**
     * duration and progress feed getRemainingSeconds; progress stays 0 until the first onProgress
     * call.
     */
    private var duration: Int = 0
    private var progress: Int = 0
    private var activityId: Long = 0
    /**
     * While action is empty, tapping the image does nothing.
     */
    private var action = ""

    constructor(context: Context) : this(context, R.style.BaseCommonDialog)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initDialog()
    }

    private fun trackToastClick(actionType: String) {
        AnalyticsEvents.logEvent2Pairs("EVENT_PUBLIC_ACTIVITY_TOAST_CLICK", "activityId", activityId, "actionType", actionType)
    }

    private fun initDialog() {
        setContentView(R.layout.dialog_activite)
        // The back key and outside touches cannot close the dialog, so it closes only through the
        // countdown text, the image action or the countdown ending.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initViews()
    }

    private fun initViews() {
        // This must run after setContentView in initDialog, because the lookups need the inflated
        // layout.
        mTvCountDown = findViewById(R.id.tvCountDown)
        mIvActivity = findViewById(R.id.iv_activity)
        mTvCountDown.setOnClickListener {
            dismiss()
            trackToastClick("close")
        }
        mIvActivity.setOnClickListener {
            if (!action.isEmpty()) {
                trackToastClick("go")
                RouterManager.getInstance().openPush(context, action)
                dismiss()
            }
        }
    }

    override fun dismiss() {
        // Cancelling here covers every close path, including the image tap, the countdown text tap
        // and onTimeEnd.
        mTvCountDown.cancelCountDown()
        super.dismiss()
    }

    fun getRemainingSeconds(): Int {
        // For example, a duration of 10 and a last reported progress of 3 give 7. Before any tick
        // it returns the full duration.
        return duration - progress
    }

    fun getProgress(): Int {
        return progress
    }

    fun showWithData(activityId: Long, duration: Int, imageUrl: Bitmap, action: String) {
        this.activityId = activityId
        this.duration = duration
        this.action = action
        mIvActivity.setImageBitmap(imageUrl)
        // The countdown starts before show, with this dialog passed in so that its ticks arrive in
        // onProgress and onTimeEnd.
        mTvCountDown.startCountDown(duration, this)
        super.show()
    }

    override fun onProgress(progress: Int) {
        mTvCountDown.text = ResUtil.getString(R.string.dialog_activity_btn_text, progress.toString())
        this.progress = progress
    }

    override fun onTimeEnd() {
        dismiss()
        trackToastClick("close")
    }
}
