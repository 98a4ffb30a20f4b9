/*
 * Loads the area list tied to the device's IP for the region picker, shows it, and records it as
 * the app's selected area and area list. getRegionList shows a loading state, sends the request,
 * and handles the reply on the Android main thread; the subscription is captured on subscribe so
 * onDestroy can cancel it. An analytics event records each outcome with a result of 1 for success
 * or 0 for failure, plus an error type.
 */
package com.dorvinia.squeak.usermodule.presenter;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.manager.area.AreaManager;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.SceneResultUtils;
import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseRegionComponent;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 *     选择地区处理逻辑
 */
public class ChooseRegionPresenter  implements IChooseRegionComponent.IPresenter, IChooseRegionComponent.IModel.ICallback{

    /**
     * Holds only the most recent request's subscription, overwritten each time getRegionList
     * subscribes.
     */
    private Disposable disposable;

    private IChooseRegionComponent.IView view = null;
    private IChooseRegionComponent.IModel model = null;

    public ChooseRegionPresenter(IChooseRegionComponent.IView view) {
        this.view = view;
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
    public void onStopLogic() {

    }

    @Override
    public void onDestroy() {
        BlockTracer2.enter(33037);
       // Null means getRegionList was never called, so there is no request to cancel.
       if (disposable != null) {
           disposable.dispose();
       }
        BlockTracer2.exit(33037);
    }

    @Override
    public void getRegionList() {
       BlockTracer2.enter(33038);
        if (view != null) {
            view.renderLoading();
        }
        NetworkScenes.getInstance().requestIpAreaList().asObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                    public void onSubscribe(Disposable disposable) throws Exception {
                        BlockTracer2.enter(57013);
                       ChooseRegionPresenter.this.disposable=disposable;
                        BlockTracer2.exit(57013);
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        BlockTracer2.enter(57014);
                        onSubscribe((Disposable) o);
                        BlockTracer2.exit(57014);
                    }
                }).subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseIpAreaList>>() {
            @Override
            public void onFailed(BaseSceneWrapper.SceneException exception) {
                BlockTracer2.enter(61720);
                super.onFailed(exception);
                // The failure event, carrying the exception's error code, is logged only while a
                // view is attached, just before the error is shown.
                if (view != null) {
                    AnalyticsEvents.logEvent2Pairs("EVENT_ACCOUNT_REGISTER_AREACODE_FAILURE_RESULT",
                            "result", "0",
                            "errorType", exception.errCode);
                    view.renderLoadFail();
                }
                BlockTracer2.exit(61720);
            }

            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseIpAreaList> result) {
                BlockTracer2.enter(61719);
                // An invalid result is neither logged nor shown; the traced block is closed before
                // the early return.
                if (SceneResultUtils.isInvalid(result)) {
                    BlockTracer2.exit(61719);
                    return;
                }
                if (result.getResp().getRcode() == 0) {
                    if (view != null) {
                        // On rcode 0 the success row is logged with result 1 and errorType equal
                        // to that rcode, so always 0 here.
                        AnalyticsEvents.logEvent2Pairs("EVENT_ACCOUNT_REGISTER_AREACODE_FAILURE_RESULT",
                                "result", "1",
                                "errorType", result.getResp().getRcode());
                        view.renderArea(result.getResp().getArea(), result.getResp().getAreaListList());
                    }
                    // The reply's area and area list are saved to AreaManager whether or not a
                    // view is attached.
                    AreaManager.getInstance().setSelectedArea(result.getResp().getArea());
                    AreaManager.getInstance().setAreaList(result.getResp().getAreaListList());
                } else {
                    // A nonzero rcode is logged as a failure, and the view is told the load
                    // failed.
                    AnalyticsEvents.logEvent2Pairs("EVENT_ACCOUNT_REGISTER_AREACODE_FAILURE_RESULT",
                            "result", "0",
                            "errorType", result.getResp().getRcode());
                    if (view != null) {
                        view.renderLoadFail();
                    }
                }
                BlockTracer2.exit(61719);
            }
        });
        BlockTracer2.exit(33038);
    }
}
