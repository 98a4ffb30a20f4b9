/*
 * Declares the view, model and presenter contracts for the coin top-up screen. The model reports
 * to its ICallback: the product list with a preselected product, the user's coin balance and the
 * current user. The isBuyCoinFinish flag passed to sendGetMyWalletScene comes back unchanged in
 * onGetMyCoin, so a balance refresh after a purchase can be told apart from a plain balance load.
 * The presenter's methods mirror user actions: loading products, picking a product or payment
 * method, and paying.
 */
package com.dorvinia.squeak.common.base.coins.component;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.util.List;

public class IMyCoinsComponent {

    public interface IView extends IBaseView {


        void renderProductList(List<ZYPaymentModelPtlbuf.coinProduct> productList, ZYPaymentModelPtlbuf.coinProduct currentProduct);//渲染金币列表

        void renderPaymentList(List<ZYPaymentModelPtlbuf.paymentMethod> paymentList, ZYPaymentModelPtlbuf.paymentMethod currentPaymentMethod);//渲染充值方式列表

        void renderPrice(String price);//渲染价格

        void renderMyCoinsCount(String coinsCount);//渲染我的金币数量

        void renderUserInfo(User user);//渲染用户信息

        void buyCoinFinishSuccess();

        void showToast(String s);
    }

    public interface IModel extends IBaseModel {

        /**
         * A true value marks the request as following a finished purchase; the model only carries
         * it through to the callback.
         */
        void sendGetMyWalletScene(boolean isBuyCoinFinish);

        void requestCoinProductList();

        void requestPay(ZYPaymentModelPtlbuf.coinProduct productItem, ZYPaymentModelPtlbuf.paymentMethod paymentItem);

        public interface ICallback {
            /**
             * MyCoinsModel passes the first product of the list as currentProduct.
             */
            void onGetCoinList(List<ZYPaymentModelPtlbuf.coinProduct> productList, ZYPaymentModelPtlbuf.coinProduct currentProduct);

            void onGetCoinFail(boolean isBuyCoinFinish);

            void onGetMyCoin(boolean isBuyCoinFinish, int coin);

            void onGetUserInfo(User user);
        }
    }


    public interface IPresenter extends IBasePresenter {

        void getCoinProducts();//获取商品

        void onClickProductItem(ZYPaymentModelPtlbuf.coinProduct productItem);//点击商品item

        void getMyCoin(boolean isBuyCoinFinish);

        void onClickPaymentMethodItem(ZYPaymentModelPtlbuf.paymentMethod paymentItem);//点击支付方式，切换支付方式

        void onClickPay(ZYPaymentModelPtlbuf.coinProduct productItem, ZYPaymentModelPtlbuf.paymentMethod paymentItem);//点击价格

    }

}
