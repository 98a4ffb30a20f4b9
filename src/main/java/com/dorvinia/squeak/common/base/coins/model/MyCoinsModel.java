/*
 * Supplies the coin top-up screen with its data through an ICallback. Construction immediately
 * reports the locally stored coin balance and the current session's user. sendGetMyWalletScene
 * then fetches the live wallet, stores it locally, broadcasts the new coin count on the default
 * EventBus and reports it. requestCoinProductList fetches the purchasable coin products and
 * preselects the first one. Each request reports only on success with result code 0; failures and
 * empty responses produce no callback.
 */
package com.dorvinia.squeak.common.base.coins.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCount;
import com.dorvinia.lizhifm.pay.order.pay.OnMoneyPayListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.common.base.coins.component.IMyCoinsComponent;
import com.dorvinia.squeak.common.base.event.MyWalletEvent;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.dao.wallet.MyWalletDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCoinsModel implements IMyCoinsComponent.IModel, OnMoneyPayListener {

    private IMyCoinsComponent.IModel.ICallback mCallback;

    /**
     * The callback is used without a null check, so it must be non-null. It receives two calls
     * before the constructor returns, meaning any state the callback reads must already be set up
     * before the model is built.
     */
    public MyCoinsModel(IMyCoinsComponent.IModel.ICallback callback) {
        mCallback = callback;
        // The cached balance is reported with isBuyCoinFinish false, since it is not the result of
        // a purchase.
        int myWallet = MyWalletDao.getInstance().getMyCoin();
        mCallback.onGetMyCoin(false, myWallet);

        // Looks up the user by the current session's uid and passes the result on as returned,
        // with no null check.
        User user = UserDao.getInstance().getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
        mCallback.onGetUserInfo(user);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void sendGetMyWalletScene(boolean isBuyCoinFinish) {
        CommonSceneWrapper.getInstance().sendITRequestMyWallet().asObservable()
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseMyWallet>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseMyWallet> result) {
                        if (result == null || result.getResp() == null) {
                            return;
                        }
                        if (result.getResp().getRcode() == 0) {
                            ZYPartyBusinessPtlbuf.ResponseMyWallet response = result.getResp();
                            // Order on success: the wallet is first saved to the local store, then
                            // the coin count is posted as a MyWalletEvent, and last the callback
                            // gets the balance with the caller's flag echoed back.
                            MyWalletDao.getInstance().saveWallet(new Wallet(response.getWallet()));
                            EventBus.getDefault().post(new MyWalletEvent(new Wallet(response.getWallet()).coin));
                            // The coin count here is read straight from the response wallet, the
                            // same source the saved Wallet was built from.
                            mCallback.onGetMyCoin(isBuyCoinFinish, response.getWallet().getCoin());
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        // A failed wallet request gives no callback, so the screen keeps whatever
                        // balance it last showed.
                        super.onFailed(e);
                    }

                    @Override
                    public void onComplete(QuasaFenSceneBase sceneBase) {
                        super.onComplete(sceneBase);
                    }
                });
    }

    @Override
    public void requestCoinProductList() {
        // Unlike the other requests here, no subscribeOn or observeOn scheduler is set on this
        // chain.
        CommonSceneWrapper.getInstance().sendITRequestCoinProducts().asObservable().subscribe(new SceneObserver<SceneResult<ZYPaymentBusinessPtlbuf.ResponseCoinProducts>>() {

            @Override
            public void onSucceed(SceneResult<ZYPaymentBusinessPtlbuf.ResponseCoinProducts> result) {
                if (null == result || null == result.getResp()) {
                    return;
                }
                ZYPaymentBusinessPtlbuf.ResponseCoinProducts resp = result.getResp();
                switch (resp.getRcode()) {
                    case 0:
                        if (resp.getProductsCount() > 0) {
                            // The first product becomes the current selection; for example,
                            // products [A, B, C] give current product A. An empty list gives no
                            // callback.
                            mCallback.onGetCoinList(resp.getProductsList(), resp.getProductsList().get(0));
                        }
                        break;

                    default:
                        break;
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

    @Override
    public void requestPay(ZYPaymentModelPtlbuf.coinProduct productItem, ZYPaymentModelPtlbuf.paymentMethod paymentItem) {

    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    public void pay(int what, int payment, List<ProductIdCount> productIdCountList) {
        Ln.d("LZPayActivity pay what=%s,payment=%s", what, payment);
    }

    @Override
    public void onMoneyPaySuccess() {

    }

    @Override
    public void onMoneyPayFail() {

    }
}
