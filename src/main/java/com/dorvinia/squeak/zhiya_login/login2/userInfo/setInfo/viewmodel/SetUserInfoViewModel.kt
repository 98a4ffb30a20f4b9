/*
 * Sends the profile-setup form to the server and publishes each outcome through LiveData that the
 * screen observes. changeUserInfo first posts a loading state, then a success or failure result
 * from an io thread, and logs a register-result analytics event for each outcome. requestUserInfo
 * posts the fetched user only when the server accepts the request. The AB-testing request runs on
 * the main thread and writes the returned version straight into mABTestVersion, which stays
 * VERSION_0 until that call succeeds.
 */
package com.dorvinia.squeak.zhiya_login.login2.userInfo.setInfo.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper.SceneException
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.api.UserScene
import com.dorvinia.squeak.zhiya_login.base.BindPlatformUtils
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseChangeUserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SetUserInfoViewModel(application: Application) : AndroidViewModel(application) {
  override fun onCleared() {
    super.onCleared()
  }

  var mPortraitUrl: String? = ""
  /**
   * Set synchronously to a loading state, then replaced from a background thread by the outcome,
   * so observers see at most two values per changeUserInfo call.
   */
  var mChangeUserInfoResult = MutableLiveData<ChangeUserInfoResult?>()
  var mRequestUserInfoResult = MutableLiveData<ZYComuserModelPtlbuf.user>()

  private val VERSION_0 = 0
  /**
   * Holds whatever version the server returns, unchecked against the VERSION constants; a reply of
   * 5 is stored as 5.
   */
  var mABTestVersion = VERSION_0
  private val VERSION_1 = 1
  private val VERSION_2 = 2
  private val VERSION_3 = 3

  fun changeUserInfo(
          gender: Int,
          nickname: String,
          birthday: String,
          province: String,
          city: String,
          sceneType: Int,
          bindPlatform: Int,
          isCustomAvatar: Boolean
  ) {
    // Uses setValue rather than postValue, so LiveData requires this call to come from the main
    // thread; the loading state is then visible before the request starts.
    mChangeUserInfoResult.value = ChangeUserInfoResult(isLoading = true, isSuccess = false, result = null)
    // Both subscription and observation run on io, which is why the callbacks below publish with
    // postValue.
    UserScene.getInstance().changeUserInfoDetailed(gender, nickname, birthday, province, city, sceneType)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseChangeUserInfo>>() {
              override fun onSucceed(result: SceneResult<ResponseChangeUserInfo>) {
                val prCode = result.resp
                // A null response posts nothing, so the last value seen by observers stays the
                // loading state.
                if (null != prCode) {
                  // The server prompt is shown whether rcode is zero or not.
                  if (prCode.hasPrompt()) {
                    PromptUtil.getInstance().showPromptWithAppContext(prCode.prompt)
                  }
                  if (prCode.rcode == 0) {
                    mChangeUserInfoResult.postValue(ChangeUserInfoResult(isLoading = false, isSuccess = true, result = prCode))
                    // Success logs result 1 with an empty errorType; avatarType is 2 for a custom
                    // avatar and 1 otherwise.
                    AnalyticsEvents.logEvent4PairsWithFlag("EVENT_ACCOUNT_REGISTER_SUCCESS_RESULT",
                            "registerType", BindPlatformUtils.getLoginTypeName(bindPlatform), "result", 1,
                            "errorType", "", "avatarType", if (isCustomAvatar) 2 else 1, true)
                  } else {
                    mChangeUserInfoResult.postValue(ChangeUserInfoResult(isLoading = false, isSuccess = false, result = null))
                    // A non-zero rcode is logged as the errorType, e.g. rcode 3 gives errorType 3
                    // with result 0.
                    AnalyticsEvents.logEvent4PairsWithFlag("EVENT_ACCOUNT_REGISTER_SUCCESS_RESULT",
                            "registerType", BindPlatformUtils.getLoginTypeName(bindPlatform), "result", 0,
                            "errorType", prCode.rcode, "avatarType", if (isCustomAvatar) 2 else 1, true)
                  }
                }
              }

              override fun onFailed(e: BaseSceneWrapper.SceneException) {
                super.onFailed(e)
                // Transport failures post the same failure state as a server rejection but also
                // toast the no-network hint. The errorType joins code and message with a comma, so
                // errCode 3 and errMsg "x" log as "3,x".
                mChangeUserInfoResult.postValue(ChangeUserInfoResult(isLoading = false, isSuccess = false, result = null))
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
                AnalyticsEvents.logEvent4PairsWithFlag("EVENT_ACCOUNT_REGISTER_SUCCESS_RESULT",
                        "registerType", BindPlatformUtils.getLoginTypeName(bindPlatform), "result", 0,
                        "errorType", "${e.errCode},${e.errMsg}", "avatarType", if (isCustomAvatar) 2 else 1, true)
              }


            })
  }

  /**
   * 获取用户信息
   *
   */
  fun requestUserInfo(userId: Long) {
    UserScene.getInstance().getUserInfo(userId, "").asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo?>?>() {
              // Failures only reach the base handler; mRequestUserInfoResult receives nothing.
              override fun onFailed(e: SceneException) {
                super.onFailed(e)
              }

              override fun onSucceed(sceneResult: SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo?>?) {
                Ln.d("createUserInfoObs onSucceed")
                if (sceneResult != null) {
                  val resp = sceneResult.resp
                  // With a null resp the safe call yields null, which is not 0, so the branch is
                  // skipped.
                  if (resp?.rcode == 0) {
                    val res = sceneResult.resp
                    // A response with rcode 0 but no user also posts nothing.
                    if (null != res && res.hasUser()) {
                      mRequestUserInfoResult.postValue(res.user)
                    }
                  }
                }
              }
            })
  }

  /**
   * 获取实验ID的请求回调
   *
   * */
  private fun createABTestInfoObs(): SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion?>?>? {
    return object : SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion?>?>() {
      override fun onFailed(e: SceneException) {
        super.onFailed(e)
        Ln.d("createABTestInfoObs onFailed:${e}")
      }

      override fun onSucceed(sceneResult: SceneResult<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion?>?) {
        Ln.d("createABTestInfoObs onSucceed")
        // Requires a non-null response and rcode 0 before reading the version; any other reply
        // leaves mABTestVersion unchanged.
        if (sceneResult != null && sceneResult.resp != null && sceneResult.resp!!.rcode == 0) {
          val version = sceneResult.resp!!.version
          mABTestVersion = version
        }
      }


    }
  }

  /**
   * 获取AB测的版本号
   *
   * */
  fun getABTestingVersion(abTestingScene: Int) {
    val obs = createABTestInfoObs()
    if (obs != null) {
      // Subscribes and observes on the main thread, so mABTestVersion is written there.
      UserScene.getInstance().getABTestingVersion(1)
              .asObservable()
              .timeout(30, TimeUnit.SECONDS)
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(DisposableConsumer)
              .doOnTerminate(EmptyAction)
              .subscribe(obs)
    }
  }

  /**
   * isLoading is true only for the initial state, and result is non-null only when rcode is 0.
   */
  data class ChangeUserInfoResult(val isLoading: Boolean, val isSuccess: Boolean, val result: ResponseChangeUserInfo?)

  /**
   * Casts the subscription object to Disposable and passes it to an empty onSubscribe; the
   * disposable is not stored.
   */
  private object DisposableConsumer : Consumer<Any> {
    override fun accept(disposable: Any) {
      onSubscribe(disposable as Disposable?)
    }

    fun onSubscribe(disposable: Disposable?) {
    }
  }

  private object EmptyAction : Action {
    override fun run() {
    }
  }
}
