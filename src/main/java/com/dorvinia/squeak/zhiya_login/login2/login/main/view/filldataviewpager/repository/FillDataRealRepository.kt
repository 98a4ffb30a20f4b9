/*
 * Sends the fill-data user requests to the server and turns each reply into caller callbacks.
 * Three of the methods hand a request block and error and success handlers to
 * commonRequestInScope. The user-info fetch instead runs a scene observable on the io scheduler.
 * The class has no fields, so its methods share no state and need no call order.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.repository

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.zhiya_login.api.UserApi
import com.dorvinia.squeak.zhiya_login.api.UserScene
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.FillDataRepository
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest.InterestTag
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FillDataRealRepository : FillDataRepository {

    /**
     * Failures also come back through onSuccess, as an empty list with rcode -1, so callers must
     * check rcode to tell them apart. Each server interest becomes an unselected InterestTag built
     * from its icon and title.
     */
    override fun requestInterestTagList(
        onSuccess: (list: List<InterestTag>, rcode: Int) -> Unit
    ) {
        commonRequestInScope(
            request = {
                UserApi.fetchRecommendInterests()
            },
            onError = {
                onSuccess(listOf(), -1)
            },
            onSuccess = {
                Logz.i("requestInterestTagList success = ${it.interestsList}")
                onSuccess(
                    it.interestsList.map { pb -> InterestTag(pb.icon, pb.title, false) },
                    it.rcode
                )
            }
        )

    }


    override fun requestReportInterest(
        list: List<String>,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Logs the chosen interest strings under the FillData tag before they are sent.
        Logz.tag("FillData").i("requestReportInterest = $list")
        commonRequestInScope(
            request = {
                UserApi.reportInterests(list)
            },
            onError = {
                onFailed()
            },
            onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * Calls onSuccess on an io thread, and only when the reply has rcode 0 and carries a user. A
     * 30-second timeout, a failure or any other reply leads to no callback at all.
     */
    override fun requestUserInfo(userId: Long, onSuccess: (user: ZYComuserModelPtlbuf.user) -> Unit) {
        UserScene.getInstance().getUserInfo(userId,"")
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
                override fun onSucceed(data: SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>?) {
                    Ln.d("createUserInfoObs onSucceed")
                    data?.resp?.takeIf { it.rcode == 0 }?.takeIf { it.hasUser() }?.user?.let {
                        onSuccess(it)
                    }
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                }

            })
    }

    override fun requestChangeUserInfo(
        nickname: String,
        sceneType: Int,
        bindPlatform: Int,
        isCustomAvatar: Boolean,
        onSuccess: (result: ZYUserBusinessPtlbuf.ResponseChangeUserInfo) -> Unit,
        onFailed: () -> Unit
    ) {
        // The request carries nickname and sceneType. The success value is built into a
        // ResponseChangeUserInfo before it is passed to the caller.
        commonRequestInScope(
            request = {
                UserApi.changeUserInfo(
                    nickname = nickname,
                    sceneType = sceneType
                )
            },
            onError = {
                onFailed()
            },
            onSuccess = {
                onSuccess(it.build())
            }
        )
    }
}
