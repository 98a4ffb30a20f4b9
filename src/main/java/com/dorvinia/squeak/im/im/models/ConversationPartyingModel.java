/*
 * Fetches the recommended party list from the server and wraps each entry in a bean for the
 * presenter. refreshPartyingUser sends the request and observes the result on the Android main
 * thread. When the result code is zero, it builds the list in server order and hands it to the
 * callback given at construction. A null response, a non-zero code or a failure produces no
 * callback here.
 */
package com.dorvinia.squeak.im.im.models;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.im.im.bean.PartyRecommendMediaCardBean;
import com.dorvinia.squeak.im.im.component.IConversationPartyComponent;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ConversationPartyingModel implements IConversationPartyComponent.IModel {
    /**
     * Set once by the constructor; it is the only way results leave this model.
     */
    private IConversationPartyComponent.IModel.ICallback mCallback;

    public ConversationPartyingModel(IConversationPartyComponent.IModel.ICallback callback) {
        mCallback = callback;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    @Override
    public void refreshPartyingUser() {
        // observeOn moves onSucceed to the main thread, so the callback can pass the list on to
        // the view directly.
        IMSceneWrapper.getInstance().sendITRequestPartyRecommendMediaCardScene().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseRecommendPartyList>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseRecommendPartyList> sceneResult) {
                if (sceneResult != null && sceneResult.getResp() != null) {
                    ZYPartyBusinessPtlbuf.ResponseRecommendPartyList responseRecommendPartyList = sceneResult.getResp();
                    // Only rcode 0 counts as success; any other code is dropped without telling
                    // the callback.
                    if (responseRecommendPartyList.getRcode() == 0) {
                        List<PartyRecommendMediaCardBean> partyRecommendMediaCardBeansList = new ArrayList<>();
                        // An empty server list skips the loop, but the callback still receives an
                        // empty list.
                        if (responseRecommendPartyList.getPartyListCount() > 0) {
                            for (int i = 0; i < responseRecommendPartyList.getPartyListCount(); i++) {
                                ZYPartyModelPtlbuf.PartyRecommendMediaCard partyRecommendMediaCard = responseRecommendPartyList.getPartyList(i);
                                PartyRecommendMediaCardBean partyRecommendMediaCardBean = new PartyRecommendMediaCardBean(partyRecommendMediaCard);
                                // Each bean records its index in the response, so the third entry
                                // gets position 2.
                                partyRecommendMediaCardBean.setPositionInList(i);

                                partyRecommendMediaCardBeansList.add(partyRecommendMediaCardBean);
                            }
                        }
                        // The null check only guards against a model built with a null callback.
                        if (mCallback != null) {
                            mCallback.onGetPartyingUser(partyRecommendMediaCardBeansList);
                        }
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
            }
        });
    }
}
