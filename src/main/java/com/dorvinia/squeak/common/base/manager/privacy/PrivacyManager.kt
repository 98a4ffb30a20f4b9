/*
 * Decides whether to show a blocking privacy-agreement dialog or go straight to the caller's
 * permission request. checkPrivacyUpdate reads the stored showProtocol flag. When the device is
 * online and the flag is clear, it fetches the current protocol template and caches its version
 * and title in this object's fields. The dialog's listener saves the cached version and clears the
 * flag on agree, then runs the callback given to setAgreeCallback; refusing exits the app. Calling
 * reset drops a pending request and the cached template before a fresh check.
 */
package com.dorvinia.squeak.common.base.manager.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.dorvinia.lizhi.sdk.network.http.HttpRequest
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.net.ServerEnv
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.PrivacyUpdateInfo
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.AppPreferences as UtilsAppPreferences
import com.dorvinia.squeak.common.base.utils.TrackEventLogger
import com.dorvinia.squeak.common.base.view.dialog.OnClickListener
import com.dorvinia.squeak.common.base.view.dialog.PrivacyDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object PrivacyManager {

    const val SERVICE_AND_PRIVACY_URL =
        "https://www.app.example/h5-agreement/serviceAndPrivacyAgreement.html"
    //用户协议地址
    const val USER_SERVICE_AGREEMENT_URL =
        "https://www.app.example/h5-agreement/userServiceAgreement.html"

    //隐私权政策地址
    const val PRIVACY_AGREEMENT_URL =
        "https://www.app.example/h5-agreement/privacyAgreement.html"

    /**
     * Server protocol version from the last usable fetch, 0 until one arrives; it is written to
     * preferences only when the user agrees.
     */
    private var protocolVersion = 0

    const val PRIVACY_UPDATE_TAG = "requestPrivacyUpdate"

    /**
     * Last template with rCode 0, kept across calls until reset, so a later failed fetch still
     * reuses it in the decision.
     */
    private var updateInfo: PrivacyUpdateInfo? = null

    private var updateDisposable: Disposable? = null

    private var onAgree: (() -> Unit)? = null


    private var agreementUrl =
        SERVICE_AND_PRIVACY_URL

    /**
     * Dialog title; replaced by the server title, and it may gain an update suffix, so it reflects
     * the last successful fetch.
     */
    private var title: String = ResUtil.getString(R.string.login_auth_protocol_title)

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkPrivacyUpdate(activity: Context, reqPermission: () -> Unit) {
        // Offline, the fetch is skipped and the stored flag alone decides.
        if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
            if (isPrivacyAgreed()) {
                showPrivacyDialog(activity)
            } else {
                reqPermission()
            }
            return
        }

        val postData = JSONObject()
        try {
            postData.put("protocolType", "new_privacy_b")
        } catch (throwable: JSONException) {
            Logz.tag(PRIVACY_UPDATE_TAG).e(throwable)
        }

        // Picks the ops host by comparing the current server environment name with PROD.
        val baseUrl =
            if (ServerEnv.getServer() == ServerEnv.PROD.name) "https://ops.app.example" else "https://ops-test.app.example"

        // When the stored flag is set, the dialog opens at once without a fetch, using whatever
        // title was cached earlier.
        if (isPrivacyAgreed()) {
            showPrivacyDialog(activity)
        } else {
            // A response slower than 3000 ms times out, and any error becomes an empty emission
            // through the fallback, so the subscriber still reaches its finally block. Results
            // arrive on the main thread, where the dialog is built.
            HttpRequest.Builder()
                .url("$baseUrl/protocol/template/get")
                .method("POST")
                .contentType("application/json;charset=UTF-8")
                .stringBody(postData.toString())
                .build()
                .asObservable()
                ?.timeout(3000, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.onErrorResumeNext(EmptyOnErrorFunction.FALLBACK)
                ?.subscribe(Consumer<String> {
                    try {
                        val info: PrivacyUpdateInfo? = Gson().fromJson(
                            it,
                            PrivacyUpdateInfo::class.java
                        )
                        // Only a parsed response with rCode 0 replaces the cached info; any other
                        // code leaves the previous value in place.
                        if (info != null && info.rCode == 0) {
                            updateInfo = info
                            Logz.tag(PRIVACY_UPDATE_TAG)
                                .i("success - ${updateInfo?.data?.version}")
                        }
                    } catch (throwable: Exception) {
                        Logz.tag(PRIVACY_UPDATE_TAG)
                            .w(throwable)
                    } finally {
                        // Runs whether parsing succeeded or threw. A missing server version counts
                        // as 0.
                        updateInfo?.data?.let { data ->
                            agreementUrl = data.viewUrl ?: SERVICE_AND_PRIVACY_URL
                            title = data.title
                                ?: ResUtil.getString(R.string.login_auth_protocol_title)
                            // The update suffix is added only when the flag is clear and the
                            // server version is newer, for example server 3 against stored 2.
                            if (!isPrivacyAgreed() && hasVersionUpdate()) {
                                title += ResUtil.getString(R.string.common_setting_personality_update)
                            }
                            protocolVersion = data.version ?: 0
                        }
                        // With a template, a newer version reopens the dialog even after earlier
                        // consent. Server 3 with stored 2 gives 3 > 2, so the dialog shows; with
                        // stored 3, reqPermission runs instead.
                        if (updateInfo != null) {
                            if (isPrivacyAgreed() || hasVersionUpdate()) {
                                showPrivacyDialog(activity)
                            } else {
                                reqPermission()
                            }
                        } else {
                            if (isPrivacyAgreed()) {
                                showPrivacyDialog(activity)
                            } else {
                                reqPermission()
                            }
                        }
                    }

                })
                .apply { updateDisposable = this }
        }
    }

    /**
     * True while the stored showProtocol flag is set; the dialog's ok handler clears it.
     */
    @JvmStatic
    fun isPrivacyAgreed(): Boolean {
        return AppPreferences.showProtocol
    }

    @JvmStatic
    fun hasVersionUpdate(): Boolean {
        Logz.tag(PRIVACY_UPDATE_TAG).i("local version = ${AppPreferences.protocolVersion}")
        // Compares the cached server version, or 0 when none is cached, with the last version the
        // user agreed to.
        val isVersionUpdate =
            (updateInfo?.data?.version ?: 0) > AppPreferences.protocolVersion
        Logz.tag(PRIVACY_UPDATE_TAG).i("isVersionUpdate = $isVersionUpdate")
        return isVersionUpdate
    }

    @JvmStatic
    fun reset() {
        // Disposes an in-flight request so its callback cannot open a dialog later, then clears
        // the cached template.
        if (updateDisposable != null && !updateDisposable!!.isDisposed()) {
            updateDisposable?.dispose()
        }
        updateDisposable = null
        updateInfo = null
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    @JvmStatic
    fun setAgreeCallback(onAgree: () -> Unit) {
        this.onAgree = onAgree
    }

    private fun showPrivacyDialog(context: Context) {
        Logz.tag("PrivacyManager").i(Thread.currentThread().name)
        PrivacyDialog(context, title).apply {
            setOkText(ResUtil.getString(R.string.string_agree))
            setCancelText(ResUtil.getString(R.string.string_privacy_refuse))
            listener = PrivacyDialogListener(context)
            // Not cancelable, so the user must press agree or refuse.
            setCancelable(false)
            setButtonVisible()
            show()
        }
    }

    // Turns a failed request into an empty response so the local decision still runs
    private class EmptyOnErrorFunction() : Function<Throwable, Observable<String>> {

        override fun apply(t: Throwable): Observable<String> {
            Logz.tag(PRIVACY_UPDATE_TAG).w(t.message)
            return Observable.just("")
        }

        companion object {
            /**
             * One shared instance, reused by every request.
             */
            val FALLBACK = EmptyOnErrorFunction()
        }
    }


    private class PrivacyDialogListener(private val context: Context) : OnClickListener {
        override fun ok(view: View) {
            // Preferences are written before onAgree runs, so the callback sees the agreed version
            // and the cleared flag. The timestamp is stored in seconds.
            AppPreferences.protocolVersion = protocolVersion
            AppPreferences.showProtocol = false
            UtilsAppPreferences.setAcceptPrivacyProtocolTimestamp(
                System.currentTimeMillis() / 1000
            )
            onAgree?.invoke()
            TrackEventLogger.logElementEvent(
                view,
                "同意",
                "用户协议-首页",
                "log_register",
                actionType = "yes"
            )
            AnalyticsEvents.logEvent2Pairs(
                "EVENT_ACCOUNT_REGISTER_AGREEMENT_CLICK",
                "registerType",
                "",
                "actionType",
                "agree"
            )

        }

        override fun cancel(view: View) {
            // Refusing exits the app through the host module.
            ModuleServiceUtil.HostService.module.exitAppImmediately(context)
            AnalyticsEvents.logEvent2Pairs(
                "EVENT_ACCOUNT_REGISTER_AGREEMENT_CLICK",
                "registerType",
                "",
                "actionType",
                "disagree"
            )
            TrackEventLogger.logElementEvent(
                view,
                "同意",
                "用户协议-首页",
                "log_register",
                actionType = "no"
            )
        }

        /**
         * Logs the agreement event with only the registerType pair.
         */
        override fun onPageFinish(url: String) {
            AnalyticsEvents.logEvent1Pair(
                "EVENT_ACCOUNT_REGISTER_AGREEMENT_CLICK",
                "registerType",
                ""
            )
        }

    }
}
