/*
 * Links the purchase-record view to BuyRecordModel: the view asks for a page through
 * getRecordList, and the model answers through this presenter's callback methods, which pass the
 * results or an error on to the view. The presenter passes itself to the model as its callback, so
 * results from the model reach mView.
 */
package com.dorvinia.squeak.common.base.coins.presenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.coins.component.IBuyRecordComponent;
import com.dorvinia.squeak.common.base.coins.model.BuyRecordModel;
import com.dorvinia.squeak.common.base.coins.model.bean.TransationRecordBean;

import java.util.List;

public class BuyRecordPresenter implements IBuyRecordComponent.IPresenter, IBuyRecordComponent.IModel.ICallback {
    private IBuyRecordComponent.IView mView;
    private IBuyRecordComponent.IModel mModel;

    public BuyRecordPresenter(IBuyRecordComponent.IView view) {
        mView = view;
        mModel = new BuyRecordModel(this);
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void getRecordList(boolean isFirstLoad) {
        // isFirstLoad goes to the model unchanged; the model decides whether to start from the
        // first page.
        mModel.requestBuyRecords(isFirstLoad);
    }

    @Override
    public void onGetRecords(List<TransationRecordBean> records,boolean isLastPage) {
        // isLastPage is passed through so the view can tell whether more pages remain to be
        // loaded.
        mView.renderProductList(records,isLastPage);
    }

    @Override
    public void onNetworkError() {
        // The toast text is a fixed network-error message in Chinese.
        mView.showToast("网络异常");
    }
}
