/*
 * Loads a user's profile and homepage extension buttons and exposes them to observers through
 * LiveData. Setting mUserId decides mIsMe by comparing it with the current session uid.
 * requestUserInfo always sends a server request whose successful reply is saved locally, broadcast
 * on EventBus and posted. For the session's own user, it also first posts the locally stored user,
 * so observers can receive two values, in no enforced order. The isCleared flag, set in onCleared,
 * makes late successful replies be dropped.
 */
package com.dorvinia.squeak.usermodule.usercenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.squeak.common.base.event.index.UserInfoHolder
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class UserInfoViewModel : BaseViewModel() {
    var mUserId: Long = 0
        set(value) {
            field = value
            // The session is read on every assignment, so mIsMe reflects the session at the moment
            // the id was set.
            val session = ZySessionDbHelper.getSession()
            mIsMe = value == session.sessionUid
            Logz.d("mIsMe %s ", mIsMe)
        }
    var mIsMe = false
    var isModelEnable = true
    private var user: User? = null
    private var isCleared = false
    var mUserInfoLiveData: MutableLiveData<User?> = MutableLiveData()
    var mUserHomePageExtendButton: MutableLiveData<List<ZYComuserModelPtlbuf.UserHomePageExtendButton>> =
        MutableLiveData()

    /**
     * 获取用户信息，如果是自己则先读取本地用户信息，再请求服务端
     */
    fun requestUserInfo() {
        // The session is read again here rather than using mIsMe, so the local read follows the
        // current session.
        if (mUserId == ZySessionDbHelper.getSession().sessionUid) {
            viewModelScope.launch(Dispatchers.Main) {
                user = withContext(Dispatchers.IO) {
                    UserManager.getMineUserInfo()
                }
                if (null != user) {
                    Logz.d("用户信息请求正常")
                }
                // Posts even when the local read returns null, so observers may see null before
                // the server reply arrives.
                mUserInfoLiveData.postValue(user)
            }
        }
        requestUserInfo(mUserId)
    }

    private fun requestUserInfo(userId: Long) {
        UserSceneWrapper.getInstance().getUserInfo(userId, "").asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .subscribe(
                object : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
                    override fun onSucceed(result: SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>?) {
                        // Only the success path checks isCleared; onFailed still posts null after
                        // the model is cleared.
                        if (result == null || result.resp == null || isCleared) {
                            return
                        }
                        Logz.d("更新用户信息------")
                        val resp = result.resp
                        if (resp != null && resp.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(resp.prompt)
                        }
                        // A non-zero rcode posts nothing, so observers keep whatever value they
                        // last received.
                        if (result.resp?.rcode == 0 && result.resp != null) {
                            val userInfo = result.resp?.user
                            if (userInfo != null) {
                                // Separate User objects are built for storage and for the
                                // LiveData, so changes to one do not affect the other.
                                UserManager.saveUser(User(userInfo))

                                EventBus.getDefault().post(UserInfoHolder(userInfo))
                                mUserInfoLiveData.postValue(User(userInfo))
                            }
                        }
                    }

                    override fun onFailed(e: BaseSceneWrapper.SceneException) {
                        super.onFailed(e)
                        mUserInfoLiveData.postValue(null)
                    }
                }
            )
    }

    /**
     * 获取个人主页扩展按钮，mUserId 为对方id
     */
    fun requestGetUserHomePageExtendButton() {
        // mUserId defaults to 0, so no request is made until a positive id has been assigned.
        if (mUserId > 0) {
            commonRequestWithViewModel(
                request = {
                    UserModuleRequests.fetchUserHomePageExtendButton(mUserId)
                },
                onError = {},
                onSuccess = { response ->
                    Logz.d("个人信息扩展协议请求正常")
                    if (response.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                    }
                    if (response.rcode != 0) {
                        // A non-zero rcode clears the buttons with null, while a request error,
                        // whose onError is empty, leaves the previous list in place.
                        mUserHomePageExtendButton.postValue(null)
                    } else {
                        val buttonsList = response.buttonsList
                        mUserHomePageExtendButton.postValue(buttonsList)
                    }
                }
            )
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Set after the base cleanup; onSucceed reads this flag and ignores any response that
        // arrives afterwards.
        isCleared = true
    }
}
