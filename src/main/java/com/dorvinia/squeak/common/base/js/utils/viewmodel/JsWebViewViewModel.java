package com.dorvinia.squeak.common.base.js.utils.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

/**
 * The JS web page's account work: cancelAccount asks the server to delete the session user's
 * account (the page's logout function), and cancelAccountResult then says whether it did
 * (rcode 0), so the page can close or show the failure.
 */
public class JsWebViewViewModel extends ViewModel {

    private final MutableLiveData<Boolean> cancelAccountResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCancelAccountResult() {
        return cancelAccountResult;
    }

    public void cancelAccount() {
        NetworkScenes.getInstance().applyDeleteAccount().asObservable()
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount> result) {
                        ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount resp = result.getResp();
                        cancelAccountResult.postValue(resp != null && resp.getRcode() == 0);
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException sceneException) {
                        super.onFailed(sceneException);
                        cancelAccountResult.postValue(false);
                    }
                });
    }
}
