package com.dorvinia.squeak.live.party.components;

import android.view.View;

import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.listener.OnGiftPopupHandleListener;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.squeak.live.party.presenters.PartyGiftPresenter;
import com.dorvinia.squeak.live.party.utils.RechargeDialogUtil;
import com.dorvinia.squeak.live.party.views.gift.PartyGiftPopup;

import java.util.List;

public class PartyGiftComponent extends BaseMvpComponent implements IPartyGiftComponent.IView {

    private PartyGiftPopup mPartyGiftPopup;
    private OnGiftPopupHandleListener mOnPartyGiftItemClickListener;

    private int mSource = -1;
    private int mScene = -1;
    private User mUSer;

    private PartyGiftProduct mSendPartyGiftProduct;

    private IPartyProcessComponent.IView mRootComponent;

    private IPartyGiftComponent.IPresenter mIPartyGiftPresenter;
    private View mRootView;

    public PartyGiftComponent(IPartyProcessComponent.IView rootComponent,View rootView) {
        mRootComponent = rootComponent;
        mRootView = rootView;
        initView(rootView);
        initListener();
        mIPartyGiftPresenter = new PartyGiftPresenter(this);
    }

    private void initView(View rootView) {


    }

    private void initListener() {

        mOnPartyGiftItemClickListener = new OnGiftPopupHandleListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onRequestGiftGroup() {
                if (mIPartyGiftPresenter != null && mSource != -1) {
                    mIPartyGiftPresenter.requestGiftGroup(mSource);
                }
            }

            @Override
            public void onRequestSendGift(PartyGiftProduct partyGiftProduct) {
                mSendPartyGiftProduct = partyGiftProduct;
                if (mIPartyGiftPresenter != null && mUSer != null && mScene != -1) {
                    showSendingLoading();
                    mIPartyGiftPresenter.requestSendGift(partyGiftProduct, mUSer.getUserId(), mScene);
                }
            }

            @Override
            public void savePosition(long selectedId, long productId) {

            }

            @Override
            public void onUserInfo(User user) {
                if (mRootComponent != null && user != null) {
                    mRootComponent.showUserInfoDialog(user);
                }
            }
        };
    }

    private void showSendingLoading() {
        if (mRootComponent != null) {
            mRootComponent.showProgressDialog();
        }
    }

    private void closeSendingDialog() {
        if (mRootComponent != null) {
            mRootComponent.hideProgressDialog();
        }
    }

    @Override
    public void showGiftPopup(User user, int source, int scene) {
        mUSer = user;
        mSource = source;
        mScene = scene;
        initGiftPopup();
        mPartyGiftPopup.renderUserIcon(user);
        mPartyGiftPopup.showPopup();

    }

    @Override
    public void onShowLocalGift(List<PartyGiftGroup> partyGiftGroups) {
        if (mPartyGiftPopup != null) {
            mPartyGiftPopup.onShowGiftGroup(partyGiftGroups);
        }
    }

    @Override
    public void onShowLocalNoGift() {
        if (mPartyGiftPopup != null) {
            mPartyGiftPopup.showLoadingView();
            mPartyGiftPopup.hideRefreshView();
        }
    }

    @Override
    public void onShowNetGift(List<PartyGiftGroup> partyGiftGroups) {
        if (mPartyGiftPopup != null) {
            mPartyGiftPopup.onShowGiftGroup(partyGiftGroups);
        }
    }

    @Override
    public void onShowNetNoGift() {
        if (mPartyGiftPopup != null) {
            mPartyGiftPopup.hideLoadingView();
            mPartyGiftPopup.showRefreshView();
        }
    }

    @Override
    public void onShowNetError() {
        if (mPartyGiftPopup != null) {
            mPartyGiftPopup.onGetGiftError();
        }

    }

    @Override
    public boolean isShowGiftPopup() {
        return mPartyGiftPopup != null ? mPartyGiftPopup.isShowing() : false;
    }

    private void initGiftPopup(){
        if(mPartyGiftPopup == null){
            mPartyGiftPopup = new PartyGiftPopup(mRootComponent.getActivityContext(), mRootView, R.id.live_fragment_root_layout_wrapper);
            mPartyGiftPopup.setOnGiftPopupHandleListener(mOnPartyGiftItemClickListener);
        } else {
            mPartyGiftPopup.resetPopup();
        }
    }

    @Override
    public void dismissGiftPopup() {
        if (mPartyGiftPopup != null) {
            mPartyGiftPopup.dismissPopup(null);
        }
    }

    @Override
    public void onGiveGiftSuccess() {
        closeSendingDialog();
        dismissGiftPopup();
    }

    @Override
    public void onUpdateWallet(Wallet wallet) {
        if (mPartyGiftPopup != null && wallet != null) {
            mPartyGiftPopup.renderCoin(wallet.coin);
        }
    }

    @Override
    public void onBalanceLack(Wallet wallet) {
        closeSendingDialog();
        if (mRootComponent != null && mRootComponent.getActivityContext() != null && mSendPartyGiftProduct != null) {
            RechargeDialogUtil.showRechargeDialog((BaseActivity) mRootComponent.getActivityContext(), mSendPartyGiftProduct.productId);
        }
        onUpdateWallet(wallet);
    }

    @Override
    public void onGiveGiftFailed(String tip) {
        if (mRootComponent != null) {
            mRootComponent.showToast(tip);
        }
        closeSendingDialog();
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mIPartyGiftPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
    }
}
