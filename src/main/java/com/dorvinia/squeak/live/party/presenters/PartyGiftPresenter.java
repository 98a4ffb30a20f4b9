/*
 * Connects the party gift panel to a PartyGiftModel. The view asks for gift groups with a load
 * type and sends a chosen product to a user, and the model answers through callbacks that this
 * class relays to the view. Gift lists come back on separate local and network paths, each with
 * its own empty case, plus a network error case. Send results return as onGiveGiftSuccess,
 * onUpdateWallet, onBalanceLack or onGiveGiftFailed. Every relay checks iView for null first.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyGiftComponent;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.squeak.live.party.models.model.PartyGiftModel;

import java.util.List;

public class PartyGiftPresenter implements IPartyGiftComponent.IPresenter, IPartyGiftComponent.IModel.ICallback{

    private IPartyGiftComponent.IView iView;
    private IPartyGiftComponent.IModel iModel;

    public PartyGiftPresenter(IPartyGiftComponent.IView iView){
        this.iView = iView;
        iModel = new PartyGiftModel(this);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void requestGiftGroup(int loadType) {
        // loadType passes unchanged; its meaning belongs to the model.
        iModel.requestGiftGroup(loadType);
    }

    @Override
    public void requestSendGift(PartyGiftProduct partyGiftProduct, long giftUserId, int type) {
        // The product, the user id and the type go to the model unchanged; the outcome arrives
        // later through the callbacks below, not as a return value.
        iModel.requestSendGift(partyGiftProduct, giftUserId, type);
    }

    @Override
    public void onShowLocalGift(List<PartyGiftGroup> cacheGift) {
        if(null != iView) {
            iView.onShowLocalGift(cacheGift);
        }
    }

    @Override
    public void onShowLocalNoGift() {
        if(null != iView) {
            iView.onShowLocalNoGift();
        }
    }

    @Override
    public void onShowNetGift(List<PartyGiftGroup> cacheGift) {
        if(null != iView) {
            iView.onShowNetGift(cacheGift);
        }
    }

    @Override
    public void onShowNetNoGift() {
        if(null != iView) {
            iView.onShowNetNoGift();
        }
    }

    @Override
    public void onShowNetError() {
        if(null != iView) {
            iView.onShowNetError();
        }
    }

    @Override
    public void onGiveGiftSuccess() {
        if(null != iView) {
            iView.onGiveGiftSuccess();
        }
    }

    @Override
    public void onUpdateWallet(Wallet wallet) {
        if(null != iView) {
            iView.onUpdateWallet(wallet);
        }
    }

    @Override
    public void onBalanceLack(Wallet wallet) {
        // The wallet travels with the balance-lack notice, so the view can show the current
        // balance next to the message.
        if(null != iView) {
            iView.onBalanceLack(wallet);
        }
    }

    @Override
    public void onGiveGiftFailed(String desc) {
        if(null != iView) {
            iView.onGiveGiftFailed(desc);
        }
    }

}
