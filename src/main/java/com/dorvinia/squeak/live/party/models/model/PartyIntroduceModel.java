/*
 * Sends a report against a party with a reason and detail, and tells the callback whether the
 * server accepted it. The observer of the latest request is kept in a field so onDestroy can
 * unsubscribe it. Server rejection and transport failure are both reported as false.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.live.party.components.IPartyIntroduceComponent;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PartyIntroduceModel implements IPartyIntroduceComponent.IModel {
    /**
     * Replaced on each requestReportParty call.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseReportParty>> reportPartyObserver;
    private IPartyIntroduceComponent.IModel.ICallback mICallback;

    public PartyIntroduceModel(ICallback callback) {
        mICallback = callback;
    }

    @Override
    public void onDestroy() {
        if (reportPartyObserver != null) {
            reportPartyObserver.unSubscribe();
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    @Override
    public void requestReportParty(long partyId, String reason, String detail) {
        CommonSceneWrapper.getInstance().sendITRequestReportParty(partyId, reason, detail)
                .asObservable()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (reportPartyObserver != null) {
                            reportPartyObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(reportPartyObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseReportParty>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseReportParty> result) {
                        // A null result or response gives no callback at all.
                        if (result != null && result.getResp() != null) {
                            ZYPartyBusinessPtlbuf.ResponseReportParty resp = result.getResp();
                            // Only rcode 0 counts as success; for example, rcode 1 reports false.
                            switch (resp.getRcode()) {
                                case 0:
                                    if (mICallback != null) {
                                        mICallback.onReportPartyResult(true);
                                    }
                                    break;
                                default:
                                    if (mICallback != null) {
                                        mICallback.onReportPartyResult(false);
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        // A transport failure reports false, just like a server rejection, so
                        // callers cannot tell the two apart.
                        super.onFailed(e);
                        if (mICallback != null) {
                            mICallback.onReportPartyResult(false);
                        }
                    }

                    @Override
                    public void onComplete(QuasaFenSceneBase scene) {
                        super.onComplete(scene);
                    }
                });
    }
}
