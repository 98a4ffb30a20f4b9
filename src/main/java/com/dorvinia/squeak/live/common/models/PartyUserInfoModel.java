/*
 * Sends a user-info request for a list of ids through PartySceneWrapper and reports the outcome to
 * an ICallback. Each request gets a new SceneObserver, which is stored in userInfosObserver. That
 * observer passes the raw protobuf response to onResponseUserinfos on success. On failure it logs
 * the error type and code and calls onResponseUserinfosFail.
 */
package com.dorvinia.squeak.live.common.models;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.BaseModel;
import com.dorvinia.squeak.live.common.component.IPartyUserInfoComponent;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class PartyUserInfoModel extends BaseModel implements IPartyUserInfoComponent.IModel {
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>> userInfosObserver;

    public PartyUserInfoModel() {
    }

    @Override
    public void requestLiveUserInfo(List<Long> userIds, IPartyUserInfoComponent.IModel.ICallback dataCallBack) {
        PartySceneWrapper scene = PartySceneWrapper.getInstance();
        scene.sendITRequestUserInfos(userIds)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (userInfosObserver != null) {
                            userInfosObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createSeatInfoPolling(dataCallBack));
    }

    /**
     * Builds the observer, stores it in the field, and returns it for subscribe. A null
     * dataCallBack means the result is only logged.
     */
    private Observer<? super SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>> createSeatInfoPolling(IPartyUserInfoComponent.IModel.ICallback dataCallBack) {
        userInfosObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos> result) {
                // Only the unwrapped ResponseUserInfos from the SceneResult reaches the callback.
                handleSucceed(result.getResp());
            }

            private void handleSucceed(ZYUserBusinessPtlbuf.ResponseUserInfos responseLiveUsers) {
                Ln.d(" createPartyBaseInfoObs onSucceed ");
                if (dataCallBack != null) {
                    dataCallBack.onResponseUserinfos(responseLiveUsers);
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                Ln.d(" createPartyBaseInfoObs onFailed errType=%s,errCode=%s", e.errType, e.errCode);
                if (dataCallBack != null) {
                    dataCallBack.onResponseUserinfosFail();
                }
            }
        };
        return userInfosObserver;
    }
}
