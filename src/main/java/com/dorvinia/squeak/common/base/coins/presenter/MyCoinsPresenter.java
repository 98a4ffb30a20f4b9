/*
 * Drives the coin top-up screen. View actions such as listing products, reading the wallet balance
 * or paying are forwarded to MyCoinsModel, which reports back through the callback methods here.
 * The presenter then formats prices and balances into strings for the view. The model is built in
 * the constructor with this presenter as its callback and is released in onDestroy.
 */
package com.dorvinia.squeak.common.base.coins.presenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.coins.component.IMyCoinsComponent;
import com.dorvinia.squeak.common.base.coins.model.MyCoinsModel;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.text.DecimalFormat;
import java.util.List;

public class MyCoinsPresenter implements IMyCoinsComponent.IPresenter, IMyCoinsComponent.IModel.ICallback {

    private IMyCoinsComponent.IView mView;
    private IMyCoinsComponent.IModel mModel;

    public MyCoinsPresenter(IMyCoinsComponent.IView mView) {
        this.mView = mView;
        this.mModel = new MyCoinsModel(this);
    }

    @Override
    public void getCoinProducts() {
        mModel.requestCoinProductList();
    }

    @Override
    public void getMyCoin(boolean afterBuyCoin) {
        // afterBuyCoin comes back unchanged in onGetMyCoin, which lets that callback tell a
        // refresh after a purchase apart from an ordinary balance load.
        mModel.sendGetMyWalletScene(afterBuyCoin);
    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {
        if(mModel != null){
            mModel.onDestroy();
        }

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
    public void onClickPay(ZYPaymentModelPtlbuf.coinProduct product, ZYPaymentModelPtlbuf.paymentMethod method) {
        if(mModel != null){
            mModel.requestPay(product,method);
        }
    }

    @Override
    public void onClickProductItem(ZYPaymentModelPtlbuf.coinProduct coinProduct) {
        //勾选相应的支付方式
        if(coinProduct.getPaymentsList() != null && coinProduct.getPaymentsList().size() > 0){
            // The first payment method in the product's list is passed as the one to show as
            // selected; when the list is empty, the payment list is not rendered at all.
            mView.renderPaymentList(coinProduct.getPaymentsList(), coinProduct.getPaymentsList().get(0));
        }
        //显示相应的价格
        int price = coinProduct.getProduct().getFee();
        // The fee is divided by 100 for display: a whole result drops the decimals and any other
        // keeps two, so 600 shows "6" and 650 shows "6.50".
        if(price % 100 == 0){
            float realPrice = (float)price / 100;
            mView.renderPrice(String.format("%.0f", realPrice));
        }else {
            float realPrice = (float)price/ 100;
            mView.renderPrice(String.format("%.2f",realPrice));
        }
    }

    @Override
    public void onClickPaymentMethodItem(ZYPaymentModelPtlbuf.paymentMethod method) {

    }

    @Override
    public void onGetCoinList(List<ZYPaymentModelPtlbuf.coinProduct> coinProductList, ZYPaymentModelPtlbuf.coinProduct defaultCoinProduct) {
        mView.renderProductList(coinProductList, defaultCoinProduct);
    }

    @Override
    public void onGetUserInfo(User user) {
        mView.renderUserInfo(user);
    }

    @Override
    public void onGetMyCoin(boolean afterBuyCoin, int coinCount) {
        // Both branches show the balance the same way; only a refresh after a purchase also tells
        // the view that buying finished and shows a payment-success toast.
        if (afterBuyCoin) {
            mView.buyCoinFinishSuccess();
            mView.showToast("支付成功");
            // The ",###" pattern groups digits in threes, so 12345 becomes "12,345".
            DecimalFormat decimalFormat = new DecimalFormat(",###");
            String coinStr = decimalFormat.format(coinCount);
            mView.renderMyCoinsCount(coinStr);
        }else {
            DecimalFormat decimalFormat =new DecimalFormat(",###");
            String coinStr = decimalFormat.format(coinCount);
            mView.renderMyCoinsCount(coinStr);
        }
    }

    @Override
    public void onGetCoinFail(boolean afterBuyCoin) {

    }
}
