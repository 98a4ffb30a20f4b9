/*
 * Sends a stored invite code and referrer uid to the server and reports the outcome to an optional
 * LifeCommonCallback. setInviteInfo stores the pair, sendInviteeCode reads it, builds a JSON
 * payload and subscribes an InviteeObserver. That observer clears the stored pair after a failure
 * or a non-null response. The shared sending flag blocks overlapping requests: it is set just
 * before subscribing and cleared by onFailed, onSucceed or the catch block.
 */
package com.dorvinia.squeak.common.base.manager.invitation

import android.content.Context
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.bean.LifeCommonCallback
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object AppsflyerInvitationManager {

    /**
     * True only while a request is subscribed; during that time further sendInviteeCode calls
     * return at once without touching the callback, not even onStart.
     */
    private var sending = false
    private var inviteCode: String? = null
    private var referrerUid: String? = null

    private object NoOpConsumer : Consumer<Disposable> {
        override fun accept(t: Disposable) {
        }
    }

    class InviteeObserver(private val callback: LifeCommonCallback?) : SceneObserver<SceneResult<ResponseInviteeCompletedRegistration>>() {
        override fun onFailed(e: BaseSceneWrapper.SceneException) {
            super.onFailed(e)
            // Clearing both the flag and the stored pair means a retry must call setInviteInfo
            // again before it can reach the network.
            sending = false
            Ln.d("AppsflyerInvitationImpl sendInviteeCode onFailed e = %s", e.errMsg)
            setInviteInfo(null, null)
            callback?.onResponseFailed("fail")
        }

        override fun onSucceed(result: SceneResult<ResponseInviteeCompletedRegistration>?) {
            sending = false
            // A null result or resp returns before setInviteInfo(null, null), so on this path the
            // invite code stays stored and a later call can resend it.
            if (null == result || null == result.resp) {
                callback?.onResponseFailed("fail")
                return
            }
            Ln.d("AppsflyerInvitationImpl sendInviteeCode onSucceed rCode = %s action=%s", result.resp.rcode, result.resp.action)
            // The server's action string is the success payload; an empty one counts as failure,
            // e.g. action "" leads to onResponseFailed("fail").
            if (result.resp?.action.isNullOrEmpty()) {
                callback?.onResponseFailed("fail")
            } else {
                callback?.onResponseSuccess(result.resp?.action)
            }
            setInviteInfo(null, null)
        }

        /**
         * Forwarding completion separately lets callers hear the end of the stream after the
         * success or failure report.
         */
        override fun onComplete() {
            super.onComplete()
            callback?.onComplete()
        }
    }

    fun isInviteInfoMissing() = !inviteCode.isNullOrEmpty() || !referrerUid.isNullOrEmpty()

    fun sendInviteeCode(context: Context, callback: LifeCommonCallback?) {
        if (sending) {
            return
        }
        try {
            // onStart fires before the code check, so with no code the callback gets onStart and
            // then a failure response.
            callback?.onStart()
            Ln.d("AppsflyerInvitationImpl sendInviteeCode code = %s afReferrerUid=%s", inviteCode, referrerUid)
            if (inviteCode.isNullOrEmpty()) {
                Ln.d("AppsflyerInvitationImpl sendInviteeCode for code null")
                callback?.onResponseFailed("fail")
                return
            }
            if (inviteCode.isNullOrEmpty()) {
                Ln.d("AppsflyerInvitationImpl sendInviteeCode for code null")
                return
            }
            // Set before the request is built, so a second call made while the request is pending
            // returns early.
            sending = true
            val appsflyerData = JSONObject()
            // If referrerUid is null, org.json's put removes the key, so the payload becomes "{}".
            appsflyerData.put("referred_id", referrerUid)
            // The non-null assertion relies on the empty check above; timeout makes the stream
            // error if no result arrives within 20 seconds.
            NetworkScenes.getInstance().requestInviteeCompletedRegistration(inviteCode!!, 1, appsflyerData.toString())
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NoOpConsumer)
                .subscribe(InviteeObserver(callback))
        } catch (e: Exception) {
            e.printStackTrace()
            sending = false
            // An exception while building or subscribing resets the flag so later calls are not
            // blocked; this path reports an empty message rather than "fail".
            callback?.onResponseFailed("")
        }
    }

    /**
     * Overwrites both values together; passing nulls clears them.
     */
    fun setInviteInfo(inviteCode: String?, referrerUid: String?) {
        this.inviteCode = inviteCode
        this.referrerUid = referrerUid
    }
}
