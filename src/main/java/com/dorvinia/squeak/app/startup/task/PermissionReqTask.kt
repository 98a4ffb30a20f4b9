/*
 * Startup task that, after the privacy check, asks the user once to agree to the AID and app-list
 * terms and holds the task open until that step finishes. run hands
 * PrivacyManager.checkPrivacyUpdate a callback into reqAidAndAppListAgree, and the same step is
 * also registered as PrivacyManager's agree callback. Every branch ends by calling complete() on
 * the shared CompleteHandler, except declining the dialog, which exits the app instead. The
 * activity is held weakly, and once it is gone the task completes without showing anything.
 */
package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.R
import com.dorvinia.squeak.base.base.models.FileModel
import com.dorvinia.squeak.base.base.utils.AppSettingsNavigator
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.manager.privacy.PrivacyManager
import taskmanger.lizhifm.yibasan.com.alpha.CompleteHandler
import taskmanger.lizhifm.yibasan.com.alpha.Task
import java.lang.ref.WeakReference

/**
 * Every use re-reads activityRef.get(), because the activity can be collected between the task's
 * creation and its run or callback.
 */
class PermissionReqTask(weak: WeakReference<BaseActivity>) : Task("PermissionReqTask", true) {
    private val activityRef = weak
    private val permissionList = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE"
    )

    companion object {
        const val TAG = "PermissionReqTask"
        const val TWO_DAYS_MILLIS = 2 * 24 * 60 * 60 * 1000L
    }

    /**
     * The lazy value is forced in init, so every complete() call reaches the same handler instance
     * that was set on the task.
     */
    private val completeHandlerDelegate = lazy { CompleteHandler() }

    init {
        setCompleteHandler(completeHandlerDelegate.value)
        // This step may be entered both from here and from checkPrivacyUpdate in run; once the
        // agreement flag is stored, any further entry completes without a dialog.
        PrivacyManager.setAgreeCallback {
            reqAidAndAppListAgree()
        }
    }

    override fun run() {
        Logz.tag("PermissionReq").i("weak.get()${activityRef.get()}")
        // With no activity there is nothing to show a dialog on, so the task completes immediately
        // instead of blocking startup.
        if (activityRef.get() != null) {
            PrivacyManager.checkPrivacyUpdate(activityRef.get()!!) { reqAidAndAppListAgree() }
        } else {
            completeHandlerDelegate.value.complete()
        }
    }

    private fun reqAidAndAppListAgree() {
        Logz.tag("requestPrivacyUpdate").i("reqAidAndAppListAgree")
        // The stored flag means the dialog appears only until the user has confirmed once; later
        // starts complete immediately.
        if (!AppPreferences.aidAndAppListAgree) {
            if (activityRef.get() != null) {
                activityRef.get()?.let {
                    // Confirming stores the flag and completes the task, while cancelling runs
                    // ExitAppRunnable and leaves the task uncompleted because the app exits.
                    CommonDialog2.Builder(it)
                        .setTitleRes(R.string.picture_prompt)
                        .setMessage(
                            ResUtil.getString(R.string.aid_and_applist_agreement),
                            false
                        )
                        .setStyle2(1)
                        .setConfirmButton(it.getString(R.string.agree_aid), Runnable {
                            // The flag is written before complete() so that any later entry into
                            // this step takes the already-agreed branch.
                            AppPreferences.aidAndAppListAgree = true
                            completeHandlerDelegate.value.complete()
                        }).setCancelButton(it.getString(R.string.negative_aid), ExitAppRunnable(it))
                        .create().show()
                }
            } else {
                completeHandlerDelegate.value.complete()
            }
        } else {
            completeHandlerDelegate.value.complete()
        }
    }

    private fun reqPermission() {
        Logz.tag("requestPrivacyUpdate").i("reqPermission")
        val now = System.currentTimeMillis()
        val elapsed = now - AppPreferences.lastPermissionReqTimestamp
        // Skip the request if one was made within the last two days
        if (elapsed < TWO_DAYS_MILLIS) {
            completeHandlerDelegate.value.complete()
            return
        }
        activityRef.get()?.let {
            AppSettingsNavigator.createRequest(it)
                .setRequestTitle(R.string.permission_file_request)
                .setRequestMessage(R.string.permission_access_request)
                .setPermissions(*permissionList)
                .onCancel { grantedPermissions: List<String?>? ->
                    completeHandlerDelegate.value.complete()
                }
                .onRequestShown { deniedPermissions: List<String?>? ->
                    AppPreferences.lastPermissionReqTimestamp = now
                }
                .onGranted { grantedPermissions: List<String?>? ->
                    Logz.tag(TAG).i("startUp permission granted: $grantedPermissions")
                    FileModel.getInstance().initFile()
                    completeHandlerDelegate.value.complete()
                }
                .onDenied { deniedPermissions: List<String?>? ->
                    Logz.tag(TAG).i("startUp permission denied: $deniedPermissions")
                    completeHandlerDelegate.value.complete()
                }
                .onRejected {
                    Logz.tag(TAG).i("startUp permission denied: $permissionList")
                    completeHandlerDelegate.value.complete()
                }.start()
        }
    }
}
