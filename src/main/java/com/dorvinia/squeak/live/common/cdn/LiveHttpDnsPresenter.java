/*
 * Presenter built by LiveHttpDnsManager with the view callback whose onUpdateData starts HTTP DNS
 * resolution. getModel returns iModel, and onDestroy runs the base class teardown, then destroys
 * iModel when it is non-null.
 */
package com.dorvinia.squeak.live.common.cdn;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.BasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.common.component.LiveHttpDnsComponent;

public class LiveHttpDnsPresenter extends BasePresenter {
    /**
     * Callback supplied by LiveHttpDnsManager.
     */
    private LiveHttpDnsComponent.IView iView;
    private LiveHttpDnsComponent.IModel iModel;

    public LiveHttpDnsPresenter(LiveHttpDnsComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void init(Context context) {

    }

    public void requestLiveHttpDns(boolean isDirect) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iModel != null) {
            iModel.onDestroy();
        }
    }
}
