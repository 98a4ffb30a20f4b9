/*
 * A fluent builder that collects permissions, dialog text and callbacks, then requests the
 * permissions through LzPermission. requestIfNeeded first checks the current grant. If the
 * permissions are already held, it calls a success callback. Otherwise it shows an explanation
 * dialog, and the runtime request starts only from that dialog's confirm button. Most setters are
 * aliases that forward to a few core setters, so several names can fill the same callback. Results
 * fire callbacks in pairs: a grant calls grantedAction and then partialGrantedAction, and a denial
 * calls deniedAction and then rejectedAction.
 */
package com.dorvinia.squeak.base.base.utils

import android.app.Activity
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.lizhifm.permission.LzPermission
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2

class PermissionRequestBuilder(val context: Activity) {

    /**
     * Stays null until a permission setter runs, and each setter replaces the whole array, so the
     * last call wins.
     */
    private var permissions: Array<String>? = null
    /**
     * Title and explanation stay empty strings when never set, and the dialog shows them as they
     * are.
     */
    private var explanation: String = ""
    private var title: String = ""
    private var grantedAction: Action<List<String>>? = null
    private var partialGrantedAction: Action<List<String>>? = null
    private var deniedAction: Action<List<String>>? = null
    private var cancelAction: Action<List<String>>? = null
    /**
     * Consulted only when the permissions are already held before any dialog; onResult is the
     * alias that sets it.
     */
    private var allGrantedAction: Action<List<String>>? = null
    private var requestShownAction: Action<List<String>>? = null
    private var rejectedAction: Action<List<String>>? = null

    fun permission2(permissions: String): PermissionRequestBuilder {
        this.permissions = arrayOf(permissions)
        return this
    }

    fun explanation(explain: String): PermissionRequestBuilder {
        explanation = explain
        return this
    }

    fun explainRes(explain: Int): PermissionRequestBuilder {
        // The resource is resolved to a string at call time, not when the dialog is shown.
        explanation = ResUtil.getString(explain)
        return this
    }

    fun title(title: String) : PermissionRequestBuilder {
        this.title = title
        return this
    }

    fun titleRes(title: Int) : PermissionRequestBuilder {
        this.title = ResUtil.getString(title)
        return this
    }

    fun onGranted2(action: Action<List<String>>?): PermissionRequestBuilder {
        grantedAction = action
        return this
    }

    fun onPartialGranted(action: Action<List<String>>?): PermissionRequestBuilder {
        this.partialGrantedAction = action
        return this
    }


    fun onAllGranted(action: Action<List<String>>?): PermissionRequestBuilder {
        this.allGrantedAction = action
        return this
    }

    fun onDenied2(action: Action<List<String>>?): PermissionRequestBuilder {
        deniedAction = action
        return this
    }

    fun onCancel(action: Action<List<String>>?): PermissionRequestBuilder {
        cancelAction = action
        return this
    }

    fun permissions(permissions: Array<String>): PermissionRequestBuilder {
        this.permissions = permissions
        return this
    }

    // The names the startup permission request calls (PermissionReqTask).
    fun setRequestTitle(title: Int): PermissionRequestBuilder = titleRes(title)

    fun setRequestMessage(message: Int): PermissionRequestBuilder = explainRes(message)

    fun setPermissions(vararg permissions: String): PermissionRequestBuilder = permissions(arrayOf(*permissions))

    fun setTitle(title: Int): PermissionRequestBuilder = titleRes(title)

    fun setMessage(message: Int): PermissionRequestBuilder = explainRes(message)

    fun permission(permissions: Array<String>): PermissionRequestBuilder = permissions(permissions)

    fun onResult(action: Action<List<String>>?): PermissionRequestBuilder = onAllGranted(action)

    fun onAlwaysDenied(action: Action<List<String>>?): PermissionRequestBuilder = onRejected(action)

    /** Told the requested permissions when the explanation dialog is shown. */
    fun onRequestShown(action: Action<List<String>>?): PermissionRequestBuilder {
        requestShownAction = action
        return this
    }

    /**
     * onGranted, and through it granted, fills partialGrantedAction, which fires both on an
     * existing grant (when allGrantedAction is null) and after a grant from the request.
     */
    fun onGranted(action: Action<List<String>>?): PermissionRequestBuilder = onPartialGranted(action)

    fun onDenied(action: Action<List<String>>?): PermissionRequestBuilder = onDenied2(action)

    // The names the voice room's record permission request calls (ChannelModuleServiceImp).
    fun message(message: Int): PermissionRequestBuilder = explainRes(message)

    fun hint(title: Int): PermissionRequestBuilder = titleRes(title)

    fun permissions(permission: String): PermissionRequestBuilder = permission2(permission)

    /**
     * always and onAlwaysDenied both set rejectedAction, which runs right after deniedAction.
     */
    fun always(action: Action<List<String>>?): PermissionRequestBuilder = onRejected(action)

    fun granted(action: Action<List<String>>?): PermissionRequestBuilder = onGranted(action)

    fun denied(action: Action<List<String>>?): PermissionRequestBuilder = onDenied(action)

    /** Told, after the denied action, that the system request was refused. */
    fun onRejected(action: Action<List<String>>?): PermissionRequestBuilder {
        rejectedAction = action
        return this
    }

    fun start() = requestIfNeeded()

    fun requestIfNeeded() {
        val granted = LzPermission.hasPermissions(context, permissions)
        if (granted) {
            // The Elvis branch runs when the left side is null, for example when no
            // allGrantedAction is set; so with both callbacks set, only allGrantedAction fires
            // here.
            allGrantedAction?.onAction(this.permissions?.toList())  ?:partialGrantedAction?.onAction(this.permissions?.toList())
        } else {
            // Fires before the dialog is built, with the requested permissions rather than any
            // result.
            requestShownAction?.onAction(this.permissions?.toList())
            CommonDialog2.Builder(context)
                .setTitle(title)
                .setMessage(explanation)
                .setStyle2(1)
                .setConfirmButton("授权", Runnable {
                    LzPermission.with(context)
                        .runtime()
                        .overOnce()
                        .permission(permissions)
                        .onGranted(Action {
                            grantedAction?.onAction(it)
                            partialGrantedAction?.onAction(it)
                        })
                        .onDenied(Action {
                            deniedAction?.onAction(it)
                            rejectedAction?.onAction(it)
                        })
                        .start()
                })
                .setCancelButton("取消", Runnable { cancelAction?.onAction(this.permissions?.toList()) })
                .create().show()
        }
    }
}
