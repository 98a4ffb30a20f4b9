package com.dorvinia.squeak.usermodule.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseLogout
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The settings page's sign-out: tells the server, then reports whether it took (rcode 0); the page
 * clears the local session on true.
 */
class SettingViewModel : ViewModel() {

    private val logoutResult = MutableLiveData<Boolean>()

    fun getLogoutResult(): LiveData<Boolean> = logoutResult

    fun logout() {
        NetworkScenes.getInstance().logout()
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseLogout>>() {
                override fun onSucceed(result: SceneResult<ResponseLogout>?) {
                    logoutResult.postValue(result?.resp?.rcode == 0)
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    logoutResult.postValue(false)
                }
            })
    }
}
