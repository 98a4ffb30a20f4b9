/*
 * Loads the parent region list for the user's region picker and hands it to the view.
 * getParentRegionList shows a loading state, requests the area list over the network, and handles
 * the reply on the Android main thread: a failure renders a load error, a valid reply with rcode 0
 * renders its region list. The subscription is captured when the request subscribes so onDestroy
 * can cancel an unfinished request. The constructor builds the model with this presenter as its
 * callback.
 */
package com.dorvinia.squeak.usermodule.presenter;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.SceneResultUtils;
import com.dorvinia.squeak.usermodule.regionmodel.ChooseMyRegionModel;
import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseMyRegionComponent;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 我的:选择地区处理逻辑
 */
public class ChooseMyRegionPresenter implements IChooseMyRegionComponent.IPresenter, IChooseMyRegionComponent.IModel.ICallback{
    /**
     * Set from doOnSubscribe on each request; only the latest request's subscription is kept.
     */
    private Disposable disposable;
    private IChooseMyRegionComponent.IView view = null;
    private IChooseMyRegionComponent.IModel model = null;

    public ChooseMyRegionPresenter(IChooseMyRegionComponent.IView view) {
        this.view = view;
        model = new ChooseMyRegionModel(this);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public IBaseModel getModel() {
        return model;
    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onDestroy() {
        BlockTracer2.enter(44088);
        // The isDisposed check skips a subscription already cancelled; null means no request was
        // ever started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        BlockTracer2.exit(44088);
    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void getParentRegionList() {
        BlockTracer2.enter(44089);
        if (view != null) {
            view.renderLoading();
        }
        // observeOn moves the callbacks to the main thread so the view methods below run where UI
        // work is allowed.
        NetworkScenes.getInstance().requestAreaList().asObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                    public void onSubscribe(Disposable disposable) throws Exception {
                        BlockTracer2.enter(60076);
                        ChooseMyRegionPresenter.this.disposable = disposable;
                        BlockTracer2.exit(60076);
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        BlockTracer2.enter(60077);
                        onSubscribe((Disposable) o);
                        BlockTracer2.exit(60077);
                    }
                }).subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseAreaList>>() {
            @Override
            public void onFailed(BaseSceneWrapper.SceneException exception) {
                BlockTracer2.enter(56285);
                super.onFailed(exception);
                if (view != null) {
                    view.renderLoadFail();
                }
                BlockTracer2.exit(56285);
            }

            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseAreaList> result) {
                BlockTracer2.enter(56284);
                // An invalid result returns without touching the view, closing its traced block
                // first so enter and exit stay paired.
                if (SceneResultUtils.isInvalid(result)) {
                    BlockTracer2.exit(56284);
                    return;
                }
                // A nonzero rcode is dropped with no view call.
                if (result.getResp().getRcode() == 0) {
                    if (view != null) {
                        view.renderRegion(result.getResp().getRegionListList());
                    }
                }
                BlockTracer2.exit(56284);
            }
        });
        BlockTracer2.exit(44089);
    }
}
