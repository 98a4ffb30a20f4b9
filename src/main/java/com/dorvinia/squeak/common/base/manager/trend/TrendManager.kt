/*
 * Tracks whether the current user has sent at least one trend. refreshTrendList requests the
 * user's trends once, and on a zero rcode records the result through updateIsSendTrend, which also
 * posts an EnabledEvent on the default EventBus. mHadRequest and mIsRequesting stop repeat and
 * overlapping requests, and a reset argument clears the first guard.
 */
package com.dorvinia.squeak.common.base.manager.trend

import com.dorvinia.squeak.common.base.event.EnabledEvent
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.route.ServiceLocator
import org.greenrobot.eventbus.EventBus

object TrendManager {


    fun isSendTrend() = isSendTrend

    /** Whether the user has sent a trend, as the audio guide handlers read it. */
    val sendTrend: Boolean get() = isSendTrend

    /**
     * Posts the event on every call, even when the value has not changed.
     */
    fun updateIsSendTrend(isSend: Boolean) {
        this.isSendTrend = isSend
        EventBus.getDefault().post(EnabledEvent(isSendTrend))
    }

    // Loads the current user's trends once; a reset request forces a reload.
    fun refreshTrendList(isRestRequest: Boolean = false) {
        if (isRestRequest) {
            mHadRequest = false
        }
        if (!mHadRequest && !mIsRequesting) {
            val userId = UserManager.instance.getMineUserInfo()?.id ?: 0L
            // With no current user info the id falls back to 0, so the method returns without
            // requesting or touching either flag.
            if (userId == 0L) {
                return
            }
            commonRequestInScope(onStart = {
                mIsRequesting = true
            }, request = {
                ServiceLocator.UserModule.userSceneService.sendRequestGetTrends(1, "", 0, UserManager.instance.getMineUserInfo()?.id ?: 0L)
            }, onComplete = {
                mIsRequesting = false
            }, onSuccess = {
                mIsRequesting = false
                if (it.rcode == 0) {
                    // Only a zero rcode marks the load done, so after a failed response the next
                    // call requests again.
                    mHadRequest = true
                    // For example, a trendsCount of 3 stores true and a count of 0 stores false.
                    updateIsSendTrend(it.trendsCount > 0)
                }
            })
        }
    }

    private var isSendTrend = false
    var mHadRequest = false
    private var mIsRequesting = false
}
