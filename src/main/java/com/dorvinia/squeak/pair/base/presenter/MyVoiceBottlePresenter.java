/*
 * Requests one user's voice card through PairSceneWrapper and passes the returned card to the
 * view, or tells the view there is no network on one specific failure. Each call builds a new
 * observer, stores it in pairVoiceCardObserver and, when the new request subscribes, unsubscribes
 * the observer kept from the previous call. Subscription and result delivery both use the Android
 * main thread.
 */
package com.dorvinia.squeak.pair.base.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pair.base.network.PairSceneWrapper;
import com.dorvinia.squeak.pair.base.presenter.component.IMyVoiceBottleComponent;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyVoiceBottlePresenter implements IMyVoiceBottleComponent.IPresenter {

    /**
     * Observer of the latest request; null until sendUserVoiceCardScene is first called.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> pairVoiceCardObserver;
    private IMyVoiceBottleComponent.IView iView;

    public MyVoiceBottlePresenter(IMyVoiceBottleComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void sendUserVoiceCardScene(long userId) {
        // The field must be read here, because createUserVoiceCardObs() runs as the subscribe
        // argument and reassigns it before doOnSubscribe fires; reading the field inside
        // doOnSubscribe would find the new observer and unsubscribe the request just made.
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> previousObserver = pairVoiceCardObserver;
        PairSceneWrapper.getInstance().sendITUserVoiceCardScene(userId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Null on the first call, when there is no earlier request to cancel.
                        if (previousObserver != null)
                            previousObserver.unSubscribe();
                    }
                })
                .subscribe(createUserVoiceCardObs());
    }

    /**
     * Replaces the stored observer on every call; the old one is captured beforehand so the
     * doOnSubscribe cancel above can still unsubscribe it.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> createUserVoiceCardObs(){
        pairVoiceCardObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                // A null result or a result without a payload is ignored and the view keeps what
                // it shows.
                if (null != response && null != response.getResp()) {
                    iView.renderVoiceCardView(response.getResp().getCard());
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                // Only the exact pair errCode 4 and errType 3 calls noNetwork; any other failure
                // gets only the base onFailed handling.
                if (e.errCode == 4 && e.errType == 3){
                    iView.noNetwork();
                }
            }
        };
        return pairVoiceCardObserver;
    }
}
