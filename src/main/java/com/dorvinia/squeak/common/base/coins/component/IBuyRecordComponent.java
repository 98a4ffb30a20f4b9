/*
 * Declares the view, model and presenter contracts for a paged list of transaction records. The
 * presenter asks for a first page or the next page through an isRefresh flag. The model answers
 * through its nested ICallback with records plus a last-page flag, or with a network error. The
 * view takes that same list-and-flag pair for rendering.
 */
package com.dorvinia.squeak.common.base.coins.component;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.coins.model.bean.TransationRecordBean;

import java.util.List;

public interface IBuyRecordComponent {

    interface IView extends IBaseView {


        void renderProductList(List<TransationRecordBean> recordList, boolean isLastPage);//渲染列表

        void showToast(String s);
    }

    interface IModel extends IBaseModel {

        void requestBuyRecords(boolean isRefresh);

        public interface ICallback {

            /**
             * BuyRecordModel passes its whole accumulated list here, not just the page that just
             * arrived.
             */
            void onGetRecords(List<TransationRecordBean> records, boolean isLastPage);

            void onNetworkError();
        }
    }


    interface IPresenter extends IBasePresenter {

        void getRecordList(boolean isRefresh);//获取交易记录

    }

}
