/*
 * Decides whether the signed-in user still has to bind a phone number, using a cached User that a
 * background user-info request fills in. isNeedToBindPhone reads the cached User when its id
 * matches the session uid. Otherwise it starts refreshBindPhoneStatus and answers this call from
 * UserManager.mineUserInfo. The refresh sends a user-info scene, and BindPhoneObserver stores the
 * response through cacheUser and clears the refreshing flag. When
 * ConfigCenterProvider.isSupportUnBindPhoneToPlay() is true, the check answers false and the
 * refresh does nothing.
 */
package com.dorvinia.squeak.common.base.manager.profile

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.config.ConfigCenterProvider
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import java.util.concurrent.TimeUnit

/**
 * 绑定手机号管理类
 *
 */
object BindPhoneManager {
    /**
     * Written only by cacheUser, and only for the current session uid; an entry left from an
     * earlier uid is not cleared, but currentUser ignores it.
     */
    private var cachedUser: User? = null
    /**
     * Set before the request is sent and cleared by the observer or by a synchronous exception, so
     * at most one user-info request is in flight.
     */
    private var refreshing: Boolean = false

    /**
     * 0 stands for no session; refreshBindPhoneStatus and cacheUser both do nothing for uid 0.
     */
    private val currentUid: Long
        get() = if (ZySessionDbHelper.getSession() != null && ZySessionDbHelper.getSession().hasSession()) {
            ZySessionDbHelper.getSession().sessionUid
        } else {
            0
        }

    private val currentUser: User?
        get() {
            if (cachedUser != null && cachedUser?.id == currentUid) {
                Logz.tag("BindPhoneLog").d("1 User $cachedUser")
                return cachedUser
            }
            // Only starts the request; its result reaches cachedUser later, so this call still
            // uses the database/memory copy below.
            refreshBindPhoneStatus()
            return UserManager.mineUserInfo.apply {
                Logz.tag("BindPhoneLog").d("2 User $this")
            }
        }

    /**
     * 是否需要绑定手机号
     * @return true需要绑定手机
     */
    fun isNeedToBindPhone(): Boolean {
        if (ConfigCenterProvider.isSupportUnBindPhoneToPlay()) {
            return false
        }
        currentUser?.let {
            // A null or empty phone means binding is needed.
            return it.phone.isNullOrEmpty().also { _ ->
                Logz.tag("BindPhoneLog").d("isNeedToBindPhone ${it.phone}")
            }
        }
        Logz.tag("BindPhoneLog").d("isNeedToBindPhone 拿不到User返回true")
        // With no User from either source, binding is required by default.
        return true
    }


    fun refreshBindPhoneStatus() {
        if (ConfigCenterProvider.isSupportUnBindPhoneToPlay()) {
            return
        }
        if (currentUid == 0L) {
            return
        }
        if (refreshing) {
            return
        }
        try {
            Ln.d("BindPhoneManager refreshBindPhoneStatus")
            refreshing = true
            ServiceLocator.userModuleService.sendITUserInfoScene(currentUid, "")
                    .asObservable()
                    .timeout(10, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(BindPhoneObserver())
        } catch (e: Exception) {
            e.printStackTrace()
            refreshing = false
        }
    }

    fun cacheUser(user: User) {
        if (user.id == currentUid && currentUid != 0L) {
            cachedUser = user
        }
    }

    class BindPhoneObserver() : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
        override fun onSucceed(result: SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>?) {
            refreshing = false
            // The response is cached only when the result, its resp and its user are all present;
            // the flag is cleared either way.
            if (result != null && result.resp != null && result.resp.user != null) {
                cacheUser(User(result.resp.user))
            }
        }

        override fun onFailed(e: BaseSceneWrapper.SceneException) {
            super.onFailed(e)
            refreshing = false
        }
    }

}
