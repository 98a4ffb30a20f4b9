/*
 * Sends the current user's profile-edit requests and reports each result to callbacks supplied by
 * the caller. Fetching user info runs through an RxJava observable with a 30-second timeout, and
 * UserInfoObserver unwraps the reply. The change-info, gender and signature calls each pair a
 * public method with a private send method. The public method hands a Deferred-producing lambda to
 * commonRequestInScope, and the send method builds a PBCoTask. Each PBCoTask gets a Consumer
 * filler through lazySetParam, which writes the header and fields into the request builder it is
 * given.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Deferred
import java.util.concurrent.TimeUnit

class EditMyInfoRepository {

    /**
     * Calls onSuccess only when the response rcode is 0 and the response carries a user. A null
     * result, a nonzero rcode or a missing user produce no callback at all.
     */
    class UserInfoObserver(private val onSuccess: (user: ZYComuserModelPtlbuf.user) -> Unit) : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {

        override fun onSucceed(data: SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>?) {
            Ln.d("createUserInfoObs onSucceed")
            // If data or resp is null, the safe call yields null, which is not equal to 0, so the
            // whole branch is skipped.
            if (data?.resp?.rcode == 0) {
                data?.resp?.let {
                    if (it.hasUser()) {
                        val user = it.getUser()
                        onSuccess.invoke(user)
                    }
                }
            }
        }

        /**
         * Failure handling is left to the SceneObserver base class, and nothing is passed back to
         * the caller's callbacks from here.
         */
        override fun onFailed(e: BaseSceneWrapper.SceneException) {
            super.onFailed(e)
        }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private class ChangeUserInfoRequestFiller<T>(
        val nickname: String?,
        val birthday: String?,
        val sceneType: Int
    ) : Consumer<T> {
        /**
         * A null nickname or birthday leaves that builder field unset, so only supplied values are
         * written. The header and sceneType are written on every call.
         */
        private fun fillRequest(builder: ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder) {
            builder.head = RequestHeaderFactory.buildHead()
            nickname?.let {
                builder.nickname = it
            }
            birthday?.let {
                builder.birthday = it
            }
            builder.sceneType = sceneType
        }

        /**
         * The unchecked cast requires the task to pass a RequestChangeUserInfo builder; any other
         * type throws ClassCastException.
         */
        override fun accept(builder: T?) {
            fillRequest(builder as ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder)
        }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER", "NAME_SHADOWING")
    private class ChangeGenderRequestFiller<T>(
        val nickname: String?,
        val gender: Int,
        val sceneType: Int
    ) : Consumer<T> {
        /**
         * Writes gender and sceneType unconditionally and nickname only when it is non-null.
         * Birthday is never touched, so it keeps whatever value the builder holds.
         */
        private fun fillRequest(builder: ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder) {
            builder.head = RequestHeaderFactory.buildHead()
            nickname?.let {
                builder.nickname = it
            }
            builder.gender = gender
            builder.sceneType = sceneType
        }

        override fun accept(builder: T?) {
            fillRequest(builder as ZYUserBusinessPtlbuf.RequestChangeUserInfo.Builder)
        }
    }

    /**
     * Subscription and delivery both happen on the io scheduler, so onSuccess runs off the main
     * thread, and callers that touch the UI must switch threads themselves. If no reply arrives
     * within 30 seconds, the stream ends with a timeout error that goes to the observer's
     * onFailed.
     */
    fun requestUserInfo(
        userId: Long,
        onSuccess: (user: ZYComuserModelPtlbuf.user) -> Unit,
        onFailed: () -> Unit
    ) {
        UserSceneWrapper.getInstance()
            .getUserInfo(userId, "")
            .asObservable()
            .timeout(30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(UserInfoObserver(onSuccess = onSuccess))
    }

    /**
     * onSuccess receives the built response rather than the builder produced by the Deferred. The
     * onError branch calls onFailed without passing along any error details.
     */
    fun requestChangeUserInfo(
        nickname: String?,
        birthday: String? = null,
        sceneType: Int = 0,
        onSuccess: (result: ZYUserBusinessPtlbuf.ResponseChangeUserInfo) -> Unit,
        onFailed: () -> Unit
    ) = commonRequestInScope(
        request = {
            sendITChangeUserInfoSceneAsync(
                nickname = nickname,
                birthday = birthday,
                sceneType = sceneType
            )
        },
        onSuccess = {
            onSuccess.invoke(it.build())
        },
        onError = {
            onFailed.invoke()
        }
    )

    private fun sendITChangeUserInfoSceneAsync(
        nickname: String?,
        birthday: String?,
        sceneType: Int
    ): Deferred<ZYUserBusinessPtlbuf.ResponseChangeUserInfo.Builder> {
        // Uses the same op value and request type as the gender change, so the two requests differ
        // only in which fields their fillers set.
        return PBCoTask(
            requestBuilder = ZYUserBusinessPtlbuf.RequestChangeUserInfo.newBuilder(),
            responseBuilder = ZYUserBusinessPtlbuf.ResponseChangeUserInfo.newBuilder()
        ).apply {
            setOP(21248)
            setNeedAuth(true)
            lazySetParam(
                lazySetter = ChangeUserInfoRequestFiller(
                    nickname = nickname,
                    birthday = birthday,
                    sceneType = sceneType
                )
            )
        }.sendAsync()
    }

    /**
     * rcode and prompt are passed to onSuccess without any rcode check, so the caller decides
     * whether the save succeeded.
     */
    fun requestSaveUserSignature(
        content: String,
        onSuccess: (rcode: Int, prompt: ZYBasicModelPtlbuf.prompt?) -> Unit,
        onFailed: () -> Unit
    ) = commonRequestInScope(
        request = {
            sendITRequestSaveUserSignatureAsync(
                content = content
            )
        },
        onSuccess = {
            onSuccess.invoke(it.rcode, it.prompt)
        },
        onError = {
            onFailed.invoke()
        }
    )

    private fun sendITRequestSaveUserSignatureAsync(content: String): Deferred<ZYUserBusinessPtlbuf.ResponseSaveUserSignature.Builder> {
        return PBCoTask(
            requestBuilder = ZYUserBusinessPtlbuf.RequestSaveUserSignature.newBuilder(),
            responseBuilder = ZYUserBusinessPtlbuf.ResponseSaveUserSignature.newBuilder()
        ).apply {
            setOP(21272)
            setNeedAuth(true)
            // The filler copies content exactly as given, so an empty string is sent as the
            // signature.
            lazySetParam(
                lazySetter = SaveSignatureRequestFiller(
                    content = content
                )
            )
        }.sendAsync()
    }

    /**
     * Example: requestUpdateUserGender(null, 1, onSuccess = ..., onFailed = ...) sends the header,
     * gender 1 and sceneType 0, with no nickname set.
     */
    fun requestUpdateUserGender(
        nickname: String?,
        gender: Int,
        sceneType: Int = 0,
        onSuccess: (rCode: Int, prompt: ZYBasicModelPtlbuf.prompt?) -> Unit,
        onFailed: () -> Unit
    ) = commonRequestInScope(
        request = {
            sendITChangeGenderSceneAsync(
                nickname = nickname,
                gender = gender,
                sceneType = sceneType
            )
        },
        onSuccess = {
            onSuccess.invoke(it.rcode, it.prompt)
        },
        onError = {
            onFailed.invoke()
        }
    )

    /**
     * Builds a RequestChangeUserInfo, the same request type the change-info path uses, so the
     * reply is read as a ResponseChangeUserInfo.
     */
    private fun sendITChangeGenderSceneAsync(
        nickname: String?,
        gender: Int,
        sceneType: Int
    ): Deferred<ZYUserBusinessPtlbuf.ResponseChangeUserInfo.Builder> {
        return PBCoTask(
            requestBuilder = ZYUserBusinessPtlbuf.RequestChangeUserInfo.newBuilder(),
            responseBuilder = ZYUserBusinessPtlbuf.ResponseChangeUserInfo.newBuilder()
        ).apply {
            setOP(21248)
            setNeedAuth(true)
            lazySetParam(
                lazySetter = ChangeGenderRequestFiller(
                    nickname = nickname,
                    gender = gender,
                    sceneType = sceneType
                )
            )
        }.sendAsync()
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private class SaveSignatureRequestFiller<T>(
        val content: String
    ) : Consumer<T> {
        /**
         * RequestHeaderFactory.buildHead is called each time the filler runs, so the head is built
         * at fill time rather than when the filler is created.
         */
        private fun fillRequest(builder: ZYUserBusinessPtlbuf.RequestSaveUserSignature.Builder) {
            builder.head = RequestHeaderFactory.buildHead()
            builder.content = content
        }

        /**
         * Like the other fillers, this one casts without checking, so the task must supply a
         * RequestSaveUserSignature builder.
         */
        override fun accept(builder: T?) {
            fillRequest(builder as ZYUserBusinessPtlbuf.RequestSaveUserSignature.Builder)
        }
    }

}
